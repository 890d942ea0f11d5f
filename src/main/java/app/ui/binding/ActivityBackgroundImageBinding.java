/*
 * Binds the views of the activity_background_image layout to typed fields, so callers reach the
 * app bar, the list container, the image, the RecyclerView and the toolbar without repeated
 * lookups. Both inflate overloads build the view tree and end in bind, and bind can also take a
 * tree inflated elsewhere. bind checks five child ids in a fixed order and builds an instance only
 * when all of them are present. Otherwise it throws, naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The constructor is private, so instances come only from bind, and by then every public field has
 * been found non-null.
 */
public final class ActivityBackgroundImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout containerBackgroundList;

  @NonNull
  public final AppCompatImageView imgBackgroundFirebase;

  @NonNull
  public final RecyclerView recycleBackgroundList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBackgroundImageBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout containerBackgroundList,
      @NonNull AppCompatImageView imgBackgroundFirebase,
      @NonNull RecyclerView recycleBackgroundList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.containerBackgroundList = containerBackgroundList;
    this.imgBackgroundFirebase = imgBackgroundFirebase;
    this.recycleBackgroundList = recycleBackgroundList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackgroundImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-based layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackgroundImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done by hand below. Passing parent still lets
    // the root's layout params be built for it. If attachToParent is true while parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_background_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackgroundImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.container_background_list;
      ConstraintLayout containerBackgroundList = ViewBindings.findChildViewById(rootView, id);
      if (containerBackgroundList == null) {
        break missingId;
      }

      id = R.id.imgBackgroundFirebase;
      AppCompatImageView imgBackgroundFirebase = ViewBindings.findChildViewById(rootView, id);
      if (imgBackgroundFirebase == null) {
        break missingId;
      }

      id = R.id.recycle_background_list;
      RecyclerView recycleBackgroundList = ViewBindings.findChildViewById(rootView, id);
      if (recycleBackgroundList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityBackgroundImageBinding((FrameLayout) rootView, appBar,
          containerBackgroundList, imgBackgroundFirebase, recycleBackgroundList, toolbar);
    }
    // Reached only through break, with id holding the first missing id. For example, if appbar is
    // found but container_background_list is not, the message names container_background_list in
    // its package:type/name resource form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

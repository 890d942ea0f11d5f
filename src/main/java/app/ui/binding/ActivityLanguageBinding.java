/*
 * Wraps the activity_language layout in typed fields for its OK image, an initialize layout with a
 * progress bar, a MySmallNativeView, a RecyclerView, a toolbar and two text views. Both inflate
 * overloads end in bind, and bind can also be called on a tree inflated elsewhere. bind resolves
 * eight ids one after another and returns an instance only when each is found. Otherwise it throws
 * a NullPointerException naming the first missing id, and the ids after it are not checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.azmobile.adsmodule.MySmallNativeView;
import com.elrelin.edge.lighting.colors.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView okButton;

  @NonNull
  public final ConstraintLayout initializeLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MySmallNativeView nativeView;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView languageText;

  @NonNull
  public final AppCompatTextView titleText;

  private ActivityLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView okButton, @NonNull ConstraintLayout initializeLayout,
      @NonNull ProgressBar progressBar, @NonNull MySmallNativeView nativeView,
      @NonNull RecyclerView languageList, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView languageText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.initializeLayout = initializeLayout;
    this.progressBar = progressBar;
    this.nativeView = nativeView;
    this.languageList = languageList;
    this.toolbar = toolbar;
    this.languageText = languageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so this overload never touches a parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; attaching happens below only when asked. In that case
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in the order btnOK, layout_initialize, lp_progress_bar, native_view,
    // rv_language, toolbar, tv_language, tv_title, and only the first missing one is reported.
    missingId: {
      id = R.id.btnOK;
      AppCompatImageView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.layout_initialize;
      ConstraintLayout initializeLayout = ViewBindings.findChildViewById(rootView, id);
      if (initializeLayout == null) {
        break missingId;
      }

      id = R.id.lp_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.native_view;
      MySmallNativeView nativeView = ViewBindings.findChildViewById(rootView, id);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.rv_language;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_language;
      AppCompatTextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityLanguageBinding((ConstraintLayout) rootView, okButton, initializeLayout,
          progressBar, nativeView, languageList, toolbar, languageText, titleText);
    }
    // Only reached by break. id holds the id that failed, and its resource name becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

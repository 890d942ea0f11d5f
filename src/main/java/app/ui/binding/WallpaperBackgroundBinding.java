/*
 * Binds R.layout.activity_wallpaper_background to twelve typed references: the FrameLayout root
 * and eleven required descendants, among them an AppBarLayout, TabLayout, CropImageView and
 * MyBannerView. inflate builds the hierarchy and hands its root to bind. bind resolves the eleven
 * ids in fixed order, stops at the first one absent and throws a NullPointerException naming it.
 * Only when every lookup succeeds does it call the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.azmobile.adsmodule.MyBannerView;
import com.canhub.cropper.CropImageView;
import com.elrelin.edge.lighting.colors.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class WallpaperBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up with R.id.appbar; the field name differs from the id in capitalisation.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as MyBannerView, so the lookup's generic result is cast to that class on assignment.
   */
  @NonNull
  public final MyBannerView banner;

  @NonNull
  public final ConstraintLayout containerBackgroundList;

  @NonNull
  public final AppCompatImageView imgBackgroundFirebase;

  @NonNull
  public final CropImageView imgCrop;

  @NonNull
  public final LinearLayout lnCrop;

  @NonNull
  public final RecyclerView recycleBackgroundList;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtNoCrop;

  @NonNull
  public final TextView txtYesCrop;

  /**
   * Twelve arguments in the same order as the fields. bind supplies them by position, so
   * same-typed views such as txtNoCrop and txtYesCrop would be swapped without any error if the
   * two orders drifted apart.
   */
  private WallpaperBackgroundBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MyBannerView banner, @NonNull ConstraintLayout containerBackgroundList,
      @NonNull AppCompatImageView imgBackgroundFirebase, @NonNull CropImageView imgCrop,
      @NonNull LinearLayout lnCrop, @NonNull RecyclerView recycleBackgroundList,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView txtNoCrop,
      @NonNull TextView txtYesCrop) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.banner = banner;
    this.containerBackgroundList = containerBackgroundList;
    this.imgBackgroundFirebase = imgBackgroundFirebase;
    this.imgCrop = imgCrop;
    this.lnCrop = lnCrop;
    this.recycleBackgroundList = recycleBackgroundList;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.txtNoCrop = txtNoCrop;
    this.txtYesCrop = txtYesCrop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attachToRoot false keeps the inflated FrameLayout as
    // the return value. addView is called only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_wallpaper_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // There are eleven lookups, each assigning id before searching. For example, when only toolbar
    // is missing, the eight earlier lookups succeed and the message names toolbar, leaving
    // txtNoCrop and txtYesCrop unchecked.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner;
      MyBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Snake-case resource ids, here and at recycle_background_list, map to camel-case fields;
      // the error message shows the snake-case name.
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

      id = R.id.imgCrop;
      CropImageView imgCrop = ViewBindings.findChildViewById(rootView, id);
      if (imgCrop == null) {
        break missingId;
      }

      id = R.id.lnCrop;
      LinearLayout lnCrop = ViewBindings.findChildViewById(rootView, id);
      if (lnCrop == null) {
        break missingId;
      }

      id = R.id.recycle_background_list;
      RecyclerView recycleBackgroundList = ViewBindings.findChildViewById(rootView, id);
      if (recycleBackgroundList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtNoCrop;
      TextView txtNoCrop = ViewBindings.findChildViewById(rootView, id);
      if (txtNoCrop == null) {
        break missingId;
      }

      id = R.id.txtYesCrop;
      TextView txtYesCrop = ViewBindings.findChildViewById(rootView, id);
      if (txtYesCrop == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a root that isn't a FrameLayout surfaces as
      // ClassCastException only when every child exists.
      return new WallpaperBackgroundBinding((FrameLayout) rootView, appBar, banner,
          containerBackgroundList, imgBackgroundFirebase, imgCrop, lnCrop, recycleBackgroundList,
          tabLayout, toolbar, txtNoCrop, txtYesCrop);
    }
    // getResourceName yields the full package:id/name form for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

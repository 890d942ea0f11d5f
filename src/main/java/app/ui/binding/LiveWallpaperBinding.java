/*
 * Binds the views of the fragment_live_wallpaper layout to typed final fields, so callers reach
 * each widget without their own lookups. Instances come from inflate, which inflates the layout
 * and hands the new tree to bind, or from bind on a tree already inflated elsewhere. bind looks up
 * each field's id under the root and throws a NullPointerException naming the first id it cannot
 * find. Otherwise it casts the root to RelativeLayout and passes every found view to the private
 * constructor. The included more-app section is kept as its own nested binding, not as a plain
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.azmobile.adsmodule.MyNativeView;
import com.canhub.cropper.CropImageView;
import com.elrelin.edge.lighting.colors.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveWallpaperBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind casts the incoming view to RelativeLayout, so
   * it is only as valid as that cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPreview;

  @NonNull
  public final ImageView imageEditMagicalLive;

  @NonNull
  public final ImageView imageMagicalLive;

  @NonNull
  public final ImageView imageWallpaper;

  /**
   * Typed as the cropper library's view, so bind fails with a ClassCastException rather than a
   * null check if imgCrop is declared as a different widget class.
   */
  @NonNull
  public final CropImageView imgCrop;

  @NonNull
  public final ImageView imgEditWallpaper;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final Switch ivMagicalLive;

  @NonNull
  public final Switch ivWallpaper;

  /**
   * Holds a binding object for the included section, not a View; reach its widgets through this
   * binding's own fields.
   */
  @NonNull
  public final MoreAppLayoutBinding layoutMoreApp;

  @NonNull
  public final MyNativeView lnAds1;

  @NonNull
  public final LinearLayout lnBackground;

  @NonNull
  public final LinearLayout lnCrop;

  @NonNull
  public final LinearLayout lnEditWallpaper;

  @NonNull
  public final LinearLayout rlEditMagicalLive;

  @NonNull
  public final LinearLayout rlMagicalLive;

  @NonNull
  public final LinearLayout rlWallpaper;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvEditMagicalLive;

  @NonNull
  public final TextView tvMagicalLive;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvWallpaper;

  @NonNull
  public final TextView txtNoCrop;

  @NonNull
  public final TextView txtYesCrop;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument and
   * so makes the NonNull annotations hold.
   */
  private LiveWallpaperBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPreview,
      @NonNull ImageView imageEditMagicalLive, @NonNull ImageView imageMagicalLive,
      @NonNull ImageView imageWallpaper, @NonNull CropImageView imgCrop,
      @NonNull ImageView imgEditWallpaper, @NonNull ImageView imgPreview,
      @NonNull Switch ivMagicalLive, @NonNull Switch ivWallpaper,
      @NonNull MoreAppLayoutBinding layoutMoreApp, @NonNull MyNativeView lnAds1,
      @NonNull LinearLayout lnBackground, @NonNull LinearLayout lnCrop,
      @NonNull LinearLayout lnEditWallpaper, @NonNull LinearLayout rlEditMagicalLive,
      @NonNull LinearLayout rlMagicalLive, @NonNull LinearLayout rlWallpaper,
      @NonNull ScrollView scrollView, @NonNull TextView tvEditMagicalLive,
      @NonNull TextView tvMagicalLive, @NonNull TextView tvStatus, @NonNull TextView tvWallpaper,
      @NonNull TextView txtNoCrop, @NonNull TextView txtYesCrop) {
    this.rootView = rootView;
    this.btnPreview = btnPreview;
    this.imageEditMagicalLive = imageEditMagicalLive;
    this.imageMagicalLive = imageMagicalLive;
    this.imageWallpaper = imageWallpaper;
    this.imgCrop = imgCrop;
    this.imgEditWallpaper = imgEditWallpaper;
    this.imgPreview = imgPreview;
    this.ivMagicalLive = ivMagicalLive;
    this.ivWallpaper = ivWallpaper;
    this.layoutMoreApp = layoutMoreApp;
    this.lnAds1 = lnAds1;
    this.lnBackground = lnBackground;
    this.lnCrop = lnCrop;
    this.lnEditWallpaper = lnEditWallpaper;
    this.rlEditMagicalLive = rlEditMagicalLive;
    this.rlMagicalLive = rlMagicalLive;
    this.rlWallpaper = rlWallpaper;
    this.scrollView = scrollView;
    this.tvEditMagicalLive = tvEditMagicalLive;
    this.tvMagicalLive = tvMagicalLive;
    this.tvStatus = tvStatus;
    this.tvWallpaper = tvWallpaper;
    this.txtNoCrop = txtNoCrop;
    this.txtYesCrop = txtYesCrop;
  }

  /**
   * Returns the same RelativeLayout that bind received, for example to return from a fragment's
   * onCreateView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach, so the root gets no layout
   * params from a container.
   */
  @NonNull
  public static LiveWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static LiveWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still lets the
    // inflater build layout params for the root, and attaching is left to the explicit addView
    // below so bind receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_live_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on a tree inflated elsewhere; it throws if any required id is missing or if the
   * root is not a RelativeLayout.
   */
  @NonNull
  public static LiveWallpaperBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it, and a full
    // success returns from inside it. The throw is therefore reached only when a view is missing,
    // with id still holding that view's resource id.
    missingId: {
      // Lookup order decides which id is reported: if both tvStatus and txtNoCrop are missing,
      // tvStatus is checked first and is the one named.
      id = R.id.btnPreview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.imageEditMagicalLive;
      ImageView imageEditMagicalLive = ViewBindings.findChildViewById(rootView, id);
      if (imageEditMagicalLive == null) {
        break missingId;
      }

      id = R.id.imageMagicalLive;
      ImageView imageMagicalLive = ViewBindings.findChildViewById(rootView, id);
      if (imageMagicalLive == null) {
        break missingId;
      }

      id = R.id.imageWallpaper;
      ImageView imageWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (imageWallpaper == null) {
        break missingId;
      }

      id = R.id.imgCrop;
      CropImageView imgCrop = ViewBindings.findChildViewById(rootView, id);
      if (imgCrop == null) {
        break missingId;
      }

      id = R.id.imgEditWallpaper;
      ImageView imgEditWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (imgEditWallpaper == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.ivMagicalLive;
      Switch ivMagicalLive = ViewBindings.findChildViewById(rootView, id);
      if (ivMagicalLive == null) {
        break missingId;
      }

      id = R.id.ivWallpaper;
      Switch ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      // The include is found by the id layout_more_app, while its field is named layoutMoreApp.
      id = R.id.layout_more_app;
      View layoutMoreApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreApp == null) {
        break missingId;
      }
      // The raw included view is wrapped by MoreAppLayoutBinding.bind, and the constructor
      // receives this nested binding instead of the View.
      MoreAppLayoutBinding binding_layoutMoreApp = MoreAppLayoutBinding.bind(layoutMoreApp);

      id = R.id.lnAds1;
      MyNativeView lnAds1 = ViewBindings.findChildViewById(rootView, id);
      if (lnAds1 == null) {
        break missingId;
      }

      id = R.id.lnBackground;
      LinearLayout lnBackground = ViewBindings.findChildViewById(rootView, id);
      if (lnBackground == null) {
        break missingId;
      }

      id = R.id.lnCrop;
      LinearLayout lnCrop = ViewBindings.findChildViewById(rootView, id);
      if (lnCrop == null) {
        break missingId;
      }

      id = R.id.lnEditWallpaper;
      LinearLayout lnEditWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (lnEditWallpaper == null) {
        break missingId;
      }

      id = R.id.rlEditMagicalLive;
      LinearLayout rlEditMagicalLive = ViewBindings.findChildViewById(rootView, id);
      if (rlEditMagicalLive == null) {
        break missingId;
      }

      id = R.id.rlMagicalLive;
      LinearLayout rlMagicalLive = ViewBindings.findChildViewById(rootView, id);
      if (rlMagicalLive == null) {
        break missingId;
      }

      id = R.id.rlWallpaper;
      LinearLayout rlWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (rlWallpaper == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvEditMagicalLive;
      TextView tvEditMagicalLive = ViewBindings.findChildViewById(rootView, id);
      if (tvEditMagicalLive == null) {
        break missingId;
      }

      id = R.id.tvMagicalLive;
      TextView tvMagicalLive = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicalLive == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvWallpaper;
      TextView tvWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvWallpaper == null) {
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

      // Reached only after all checks pass. Every argument is non-null here, and the cast ties
      // this binding to layouts whose root is a RelativeLayout.
      return new LiveWallpaperBinding((RelativeLayout) rootView, btnPreview, imageEditMagicalLive,
          imageMagicalLive, imageWallpaper, imgCrop, imgEditWallpaper, imgPreview, ivMagicalLive,
          ivWallpaper, binding_layoutMoreApp, lnAds1, lnBackground, lnCrop, lnEditWallpaper,
          rlEditMagicalLive, rlMagicalLive, rlWallpaper, scrollView, tvEditMagicalLive,
          tvMagicalLive, tvStatus, tvWallpaper, txtNoCrop, txtYesCrop);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, so a missing
    // imgCrop is reported with a name ending in id/imgCrop rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

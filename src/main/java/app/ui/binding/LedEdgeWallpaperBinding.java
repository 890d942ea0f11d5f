/*
 * Holds typed references to nine views under the root of the fragment_led_edge_wallpaper layout,
 * among them a crop image view, a tab layout, a recycler for a background list and three text
 * views. Both inflate overloads build the view tree and pass its root to bind. bind looks up each
 * required child by id and either returns an instance holding all of them or throws naming the
 * first one absent. Fields are final, so an instance never changes after bind builds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.elrelin.edge.lighting.colors.R;
import com.google.android.material.tabs.TabLayout;

public final class LedEdgeWallpaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout containerBackgroundList;

  /**
   * Found under the layout id imgCrop, not an id matching this field's name, so renaming either
   * the id or the field means editing the matching lookup in bind.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout lnCrop;

  @NonNull
  public final RecyclerView recycleBackgroundList;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Filled from the id textView2.
   */
  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView txtNoCrop;

  @NonNull
  public final TextView txtYesCrop;

  private LedEdgeWallpaperBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout containerBackgroundList, @NonNull CropImageView cropImageView,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout lnCrop,
      @NonNull RecyclerView recycleBackgroundList, @NonNull TabLayout tabLayout,
      @NonNull TextView headerText, @NonNull TextView txtNoCrop, @NonNull TextView txtYesCrop) {
    this.rootView = rootView;
    this.containerBackgroundList = containerBackgroundList;
    this.cropImageView = cropImageView;
    this.linearLayout = linearLayout;
    this.lnCrop = lnCrop;
    this.recycleBackgroundList = recycleBackgroundList;
    this.tabLayout = tabLayout;
    this.headerText = headerText;
    this.txtNoCrop = txtNoCrop;
    this.txtYesCrop = txtYesCrop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LedEdgeWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LedEdgeWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the inflater uses parent only to build layout params;
    // attaching happens in the explicit addView below. parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_led_edge_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LedEdgeWallpaperBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view; id then names it in the exception.
    int id;
    // Lookups run in field order, so if both imgCrop and tabLayout were missing, only imgCrop
    // would be reported. A successful pass returns from inside the block and never reaches the
    // throw.
    missingId: {
      id = R.id.container_background_list;
      ConstraintLayout containerBackgroundList = ViewBindings.findChildViewById(rootView, id);
      if (containerBackgroundList == null) {
        break missingId;
      }

      id = R.id.imgCrop;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.lnCrop;
      ConstraintLayout lnCrop = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.textView2;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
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

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException, after all nine children were already found.
      return new LedEdgeWallpaperBinding((RelativeLayout) rootView, containerBackgroundList,
          cropImageView, linearLayout, lnCrop, recycleBackgroundList, tabLayout, headerText,
          txtNoCrop, txtYesCrop);
    }
    // getResourceName returns the full package:type/entry form, so a missing lnCrop yields a
    // message ending in id/lnCrop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

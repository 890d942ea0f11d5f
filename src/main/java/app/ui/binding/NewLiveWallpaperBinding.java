/*
 * Binds the views of the fragment_new_live_wallpaper layout to typed final fields. bind reads the
 * two ad views without requiring them, then requires tabLedEdge, tabMagical, tabs and viewPager in
 * that order. It throws a NullPointerException naming the first one it cannot find, and otherwise
 * casts the root to ConstraintLayout. inflate inflates the layout and hands the new root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.azmobile.adsmodule.MyBannerView;
import com.azmobile.adsmodule.MyNativeView;
import com.elrelin.edge.lighting.colors.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewLiveWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null when the inflated layout has no banner id, so callers must check before use; the
   * same holds for nativeAds.
   */
  @Nullable
  public final MyBannerView banner;

  @Nullable
  public final MyNativeView nativeAds;

  @NonNull
  public final TextView tabLedEdge;

  @NonNull
  public final TextView tabMagical;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  private NewLiveWallpaperBinding(@NonNull ConstraintLayout rootView,
      @Nullable MyBannerView banner, @Nullable MyNativeView nativeAds,
      @NonNull TextView tabLedEdge, @NonNull TextView tabMagical, @NonNull LinearLayout tabs,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.banner = banner;
    this.nativeAds = nativeAds;
    this.tabLedEdge = tabLedEdge;
    this.tabMagical = tabMagical;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLiveWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLiveWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_live_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLiveWallpaperBinding bind(@NonNull View rootView) {
    // Ad views are optional; each required view is looked up in turn and the first missing one
    // is reported by its resource name.
    int id;
    missingId: {
      // Looked up with the id passed inline, not through id, so a missing banner neither breaks
      // out of the block nor changes which id an error would report.
      MyBannerView banner = ViewBindings.findChildViewById(rootView, R.id.banner);

      MyNativeView nativeAds = ViewBindings.findChildViewById(rootView, R.id.nativeAds);

      // Required checks begin here, so a missing tabLedEdge is reported even when both ad views
      // are also absent.
      id = R.id.tabLedEdge;
      TextView tabLedEdge = ViewBindings.findChildViewById(rootView, id);
      if (tabLedEdge == null) {
        break missingId;
      }

      id = R.id.tabMagical;
      TextView tabMagical = ViewBindings.findChildViewById(rootView, id);
      if (tabMagical == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // banner and nativeAds may be null here, unlike the four required views.
      return new NewLiveWallpaperBinding((ConstraintLayout) rootView, banner, nativeAds,
          tabLedEdge, tabMagical, tabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

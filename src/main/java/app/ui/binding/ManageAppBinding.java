/*
 * Binds the activity_manage_app layout: nine required views under a RelativeLayout root, among
 * them a banner, a main frame, back and control rows, a list view, a search view and two text
 * views. inflate creates the tree and delegates to bind. bind either returns a complete instance
 * or throws naming the first absent id, so no field of a returned instance is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.azmobile.adsmodule.MyBannerView;
import com.elrelin.edge.lighting.colors.R;

public final class ManageAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyBannerView banner;

  @NonNull
  public final FrameLayout layoutMain;

  @NonNull
  public final LinearLayout lnBack;

  @NonNull
  public final LinearLayout lnControl;

  @NonNull
  public final ListView manageAppListView;

  @NonNull
  public final RelativeLayout manageAppTitleContainer;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView txtBack;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument.
   */
  private ManageAppBinding(@NonNull RelativeLayout rootView, @NonNull MyBannerView banner,
      @NonNull FrameLayout layoutMain, @NonNull LinearLayout lnBack,
      @NonNull LinearLayout lnControl, @NonNull ListView manageAppListView,
      @NonNull RelativeLayout manageAppTitleContainer, @NonNull SearchView searchView,
      @NonNull TextView tvCount, @NonNull TextView txtBack) {
    this.rootView = rootView;
    this.banner = banner;
    this.layoutMain = layoutMain;
    this.lnBack = lnBack;
    this.lnControl = lnControl;
    this.manageAppListView = manageAppListView;
    this.manageAppTitleContainer = manageAppTitleContainer;
    this.searchView = searchView;
    this.tvCount = tvCount;
    this.txtBack = txtBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached and gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false; parent only supplies layout params
    // here. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_manage_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageAppBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view; id then names it in the exception.
    int id;
    // Which id is reported depends on this order: if banner and search_view were both missing, the
    // message would name banner.
    missingId: {
      id = R.id.banner;
      MyBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      FrameLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.lnBack;
      LinearLayout lnBack = ViewBindings.findChildViewById(rootView, id);
      if (lnBack == null) {
        break missingId;
      }

      id = R.id.lnControl;
      LinearLayout lnControl = ViewBindings.findChildViewById(rootView, id);
      if (lnControl == null) {
        break missingId;
      }

      // Field names and ids differ in style, so manageAppListView comes from manage_app_list_view
      // and searchView from search_view. Only these lookups tie the two together.
      id = R.id.manage_app_list_view;
      ListView manageAppListView = ViewBindings.findChildViewById(rootView, id);
      if (manageAppListView == null) {
        break missingId;
      }

      id = R.id.manage_app_title_container;
      RelativeLayout manageAppTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (manageAppTitleContainer == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.txtBack;
      TextView txtBack = ViewBindings.findChildViewById(rootView, id);
      if (txtBack == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout. Passing a view of another type
      // throws ClassCastException even though every child was found.
      return new ManageAppBinding((RelativeLayout) rootView, banner, layoutMain, lnBack, lnControl,
          manageAppListView, manageAppTitleContainer, searchView, tvCount, txtBack);
    }
    // The resource name carries the package and type prefix, not just the bare id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

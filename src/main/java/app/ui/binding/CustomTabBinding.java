/*
 * Wraps an inflated R.layout.custom_tab, a LinearLayout root holding an ImageView and a TextView,
 * in a binding with typed fields. inflate builds the view and passes it to bind, which checks that
 * both children exist before constructing the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

/**
 * Binding for the custom_tab layout.
 */
public final class CustomTabBinding implements androidx.viewbinding.ViewBinding {

  @NonNull private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView; bind fills both fields from a cast of one root.
   */
  @NonNull public final LinearLayout tabLayout;

  @NonNull public final ImageView imgTab;

  @NonNull public final TextView tvTabName;

  private CustomTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabLayout,
      @NonNull ImageView imgTab, @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.imgTab = imgTab;
    this.tvTabName = tvTabName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout parameters; the
    // optional addView below does the attaching.
    View root = inflater.inflate(R.layout.custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view message.
      LinearLayout tabLayout = (LinearLayout) rootView;

      id = R.id.imgTab;
      ImageView imgTab = ViewBindings.findChildViewById(rootView, id);
      if (imgTab == null) {
        break missingId;
      }

      id = R.id.tvTabName;
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      return new CustomTabBinding((LinearLayout) rootView, tabLayout, imgTab, tvTabName);
    }
    // Reached only through a break, with id holding the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

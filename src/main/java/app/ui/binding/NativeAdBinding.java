/*
 * Binds R.layout.amd_layout_my_native, a FrameLayout root holding one required FrameLayout child,
 * to typed fields. inflate passes the new root to bind, which either wraps both views or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class NativeAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adsContent;

  private NativeAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adsContent) {
    this.rootView = rootView;
    this.adsContent = adsContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the FrameLayout root, not parent, is returned; parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.amd_layout_my_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed; the id constant is used directly in both
    // the lookup and the error message.
    FrameLayout adsContent = ViewBindings.findChildViewById(rootView, R.id.adsContent);
    if (adsContent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.adsContent);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the check, so a root that isn't a FrameLayout throws ClassCastException
    // only once adsContent was found.
    return new NativeAdBinding((FrameLayout) rootView, adsContent);
  }
}

/*
 * Wraps the app_exit_native layout, whose root view is itself a MyNativeView. inflate builds the
 * hierarchy and hands the root to bind, which casts it and stores it as both rootView and
 * nativeView, so the two fields reference the same object. The one-argument inflate passes no
 * parent and no attachment to the three-argument version.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrelin.edge.lighting.colors.R;

public final class AppExitNativeBinding implements androidx.viewbinding.ViewBinding {

  @NonNull private final com.azmobile.adsmodule.MyNativeView rootView;

  @NonNull public final com.azmobile.adsmodule.MyNativeView nativeView;

  private AppExitNativeBinding(@NonNull com.azmobile.adsmodule.MyNativeView rootView,
      @NonNull com.azmobile.adsmodule.MyNativeView nativeView) {
    this.rootView = rootView;
    this.nativeView = nativeView;
  }

  @Override
  @NonNull
  public com.azmobile.adsmodule.MyNativeView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppExitNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppExitNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent without adding the view; attachment happens on the next lines instead.
    View root = inflater.inflate(R.layout.app_exit_native, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppExitNativeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MyNativeView makes this cast throw ClassCastException.
    com.azmobile.adsmodule.MyNativeView nativeView = (com.azmobile.adsmodule.MyNativeView) rootView;

    return new AppExitNativeBinding((com.azmobile.adsmodule.MyNativeView) rootView, nativeView);
  }
}

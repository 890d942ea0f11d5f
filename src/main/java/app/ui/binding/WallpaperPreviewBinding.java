/*
 * Binds R.layout.activity_wallpaper_preview, a ConstraintLayout root with a back image, a text
 * button, an EdgeLightView and a SurfaceView, to typed fields. inflate creates the hierarchy and
 * passes the root to bind. bind resolves the four children in order and throws a
 * NullPointerException naming the first missing one. The root is exposed twice, through getRoot
 * and through the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.views.EdgeLightView;

public final class WallpaperPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * An AppCompatTextView rather than a Button widget, bound from the id btn_set_wallpaper.
   */
  @NonNull
  public final AppCompatTextView btnSetWallpaper;

  @NonNull
  public final EdgeLightView elvColorLight;

  /**
   * Same ConstraintLayout as rootView; bind casts the root for it instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SurfaceView surfaceView;

  private WallpaperPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatTextView btnSetWallpaper,
      @NonNull EdgeLightView elvColorLight, @NonNull ConstraintLayout container,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSetWallpaper = btnSetWallpaper;
    this.elvColorLight = elvColorLight;
    this.container = container;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the preview root. parent, if any, gives layout
    // params and receives the root through addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wallpaper_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_set_wallpaper;
      AppCompatTextView btnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWallpaper == null) {
        break missingId;
      }

      id = R.id.elvColorLight;
      EdgeLightView elvColorLight = ViewBindings.findChildViewById(rootView, id);
      if (elvColorLight == null) {
        break missingId;
      }

      // This sits between lookups but sets no id, so a failure at surface_view still reports
      // surface_view. A root of the wrong type fails here with ClassCastException before the
      // SurfaceView is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      return new WallpaperPreviewBinding((ConstraintLayout) rootView, btnBack, btnSetWallpaper,
          elvColorLight, container, surfaceView);
    }
    // id holds the failed lookup's resource, for example btn_set_wallpaper when btnBack was found
    // but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

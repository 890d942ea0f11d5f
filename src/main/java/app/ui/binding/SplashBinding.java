/*
 * Binds R.layout.activity_splash, a ConstraintLayout root with an image, a progress bar and two
 * text views, to public final fields. inflate creates the hierarchy and passes the root to bind.
 * bind resolves the four children in order and either constructs the binding or throws a
 * NullPointerException. The exception message holds the resource name of the first child it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgArtBoard;

  /**
   * Backed by the resource id progress_circular; the field name is its camel-case form.
   */
  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView tvLedEdge;

  @NonNull
  public final TextView tvPro;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgArtBoard,
      @NonNull ProgressBar progressCircular, @NonNull TextView tvLedEdge, @NonNull TextView tvPro) {
    this.rootView = rootView;
    this.imgArtBoard = imgArtBoard;
    this.progressCircular = progressCircular;
    this.tvLedEdge = tvLedEdge;
    this.tvPro = tvPro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so it returns the splash root that bind needs. With
    // attachToParent true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgArtBoard;
      ImageView imgArtBoard = ViewBindings.findChildViewById(rootView, id);
      if (imgArtBoard == null) {
        break missingId;
      }

      // A snake-case id, so the error message reports progress_circular, not progressCircular.
      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.tvLedEdge;
      TextView tvLedEdge = ViewBindings.findChildViewById(rootView, id);
      if (tvLedEdge == null) {
        break missingId;
      }

      id = R.id.tvPro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      // The root is cast last; if its type differs, the resulting ClassCastException is separate
      // from the missing-view error.
      return new SplashBinding((ConstraintLayout) rootView, imgArtBoard, progressCircular,
          tvLedEdge, tvPro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

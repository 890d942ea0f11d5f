/*
 * Binds the views of the activity_permission layout to typed final fields. inflate inflates the
 * layout and hands the new root to bind. bind requires eight views, throws a NullPointerException
 * naming the first one it cannot find, and then reads verticalGuideline without requiring it. On
 * success it casts the root to ConstraintLayout and passes every view, with the guideline possibly
 * null, to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.views.EdgeLightView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EdgeLightView elvColorLight;

  @NonNull
  public final ImageView imgArtBoard;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView tvLedEdge;

  @NonNull
  public final TextView tvPermitContent;

  @NonNull
  public final TextView tvPermitTitle;

  @NonNull
  public final TextView tvPro;

  /**
   * Null when the inflated layout has no vertical_guideline, so callers must null-check it.
   */
  @Nullable
  public final Guideline verticalGuideline;

  private PermissionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull EdgeLightView elvColorLight, @NonNull ImageView imgArtBoard,
      @NonNull ProgressBar progressCircular, @NonNull TextView tvLedEdge,
      @NonNull TextView tvPermitContent, @NonNull TextView tvPermitTitle, @NonNull TextView tvPro,
      @Nullable Guideline verticalGuideline) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.elvColorLight = elvColorLight;
    this.imgArtBoard = imgArtBoard;
    this.progressCircular = progressCircular;
    this.tvLedEdge = tvLedEdge;
    this.tvPermitContent = tvPermitContent;
    this.tvPermitTitle = tvPermitTitle;
    this.tvPro = tvPro;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind receives the layout's own root; attaching, when
    // asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The field is btnOk but the resource id is btnOK; renaming either side does not rename the
      // other.
      id = R.id.btnOK;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.elvColorLight;
      EdgeLightView elvColorLight = ViewBindings.findChildViewById(rootView, id);
      if (elvColorLight == null) {
        break missingId;
      }

      id = R.id.imgArtBoard;
      ImageView imgArtBoard = ViewBindings.findChildViewById(rootView, id);
      if (imgArtBoard == null) {
        break missingId;
      }

      // Found by the snake_case id progress_circular but stored in the camelCase field
      // progressCircular.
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

      id = R.id.tvPermitContent;
      TextView tvPermitContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPermitContent == null) {
        break missingId;
      }

      id = R.id.tvPermitTitle;
      TextView tvPermitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermitTitle == null) {
        break missingId;
      }

      id = R.id.tvPro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      // Optional view, absent in some layout variants
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, R.id.vertical_guideline);

      // The ConstraintLayout cast runs only after all eight required checks pass, so a wrong root
      // type shows up as a ClassCastException, not a missing-view error.
      return new PermissionBinding((ConstraintLayout) rootView, btnOk, elvColorLight, imgArtBoard,
          progressCircular, tvLedEdge, tvPermitContent, tvPermitTitle, tvPro, verticalGuideline);
    }
    // id still holds the value set just before the failed lookup, so the message names that view;
    // the optional guideline never reaches here because it does not set id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_wallpaper layout under a ConstraintLayout root. It gives typed fields for a card,
 * an inner ConstraintLayout, an EdgeLightView, three ImageViews, an AppCompatImageView, a plain
 * View and a TextView. inflate creates the views and hands the root to bind. bind finds the nine
 * children in the order their fields are declared and builds the binding only after every one is
 * found. A missing child ends the lookups and throws a NullPointerException carrying the name of
 * that child's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.views.EdgeLightView;

public final class ItemWallpaperBinding implements androidx.viewbinding.ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final CardView cardView;

  /**
   * Found by id below the root, so it is separate from rootView despite the shared type.
   */
  @NonNull public final ConstraintLayout constraintImage;

  @NonNull public final EdgeLightView elvColorLight;

  @NonNull public final ImageView imgBackgroundImage;

  @NonNull public final ImageView imgColor;

  @NonNull public final ImageView imgDownloadImage;

  @NonNull public final AppCompatImageView imgPro;

  /**
   * Typed only as View, so any widget with this id satisfies the lookup.
   */
  @NonNull public final View shadow;

  @NonNull public final TextView tvBackgroundName;

  private ItemWallpaperBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintImage, @NonNull EdgeLightView elvColorLight,
      @NonNull ImageView imgBackgroundImage, @NonNull ImageView imgColor,
      @NonNull ImageView imgDownloadImage, @NonNull AppCompatImageView imgPro, @NonNull View shadow,
      @NonNull TextView tvBackgroundName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintImage = constraintImage;
    this.elvColorLight = elvColorLight;
    this.imgBackgroundImage = imgBackgroundImage;
    this.imgColor = imgColor;
    this.imgDownloadImage = imgDownloadImage;
    this.imgPro = imgPro;
    this.shadow = shadow;
    this.tvBackgroundName = tvBackgroundName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wallpaper, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    missingId: {
      id = R.id.cardView;
      // A view with this id that is not a CardView throws ClassCastException at this assignment,
      // not the missing-view error.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintImage;
      ConstraintLayout constraintImage = ViewBindings.findChildViewById(rootView, id);
      if (constraintImage == null) {
        break missingId;
      }

      id = R.id.elvColorLight;
      // Found like the platform widgets; its type must match for the assignment to succeed.
      EdgeLightView elvColorLight = ViewBindings.findChildViewById(rootView, id);
      if (elvColorLight == null) {
        break missingId;
      }

      id = R.id.imgBackgroundImage;
      ImageView imgBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (imgBackgroundImage == null) {
        break missingId;
      }

      id = R.id.imgColor;
      ImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.imgDownloadImage;
      ImageView imgDownloadImage = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadImage == null) {
        break missingId;
      }

      id = R.id.imgPro;
      // Declared as AppCompatImageView rather than ImageView, so a plain ImageView object with
      // this id fails the cast.
      AppCompatImageView imgPro = ViewBindings.findChildViewById(rootView, id);
      if (imgPro == null) {
        break missingId;
      }

      id = R.id.shadow;
      // For example, if only shadow is absent, the first seven lookups succeed, id is shadow when
      // the block is left, and tvBackgroundName is never looked up.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tvBackgroundName;
      TextView tvBackgroundName = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundName == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The root is cast, so a root that
      // is not a ConstraintLayout throws ClassCastException.
      return new ItemWallpaperBinding((ConstraintLayout) rootView, cardView, constraintImage,
          elvColorLight, imgBackgroundImage, imgColor, imgDownloadImage, imgPro, shadow,
          tvBackgroundName);
    }
    // Reached only through a break, so id names exactly the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

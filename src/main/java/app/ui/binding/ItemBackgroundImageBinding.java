/*
 * Holds typed references into R.layout.item_background_image, a ConstraintLayout root with nine
 * required descendants, including a custom EdgeLightView. inflate builds the hierarchy and passes
 * its root to bind. bind looks up the nine ids one after another and constructs the binding only
 * when all are present. Otherwise it stops at the first absent view and throws a
 * NullPointerException carrying that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.views.EdgeLightView;

public final class ItemBackgroundImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id as a child, so unlike GridItemBinding's cardView it is a different object from
   * rootView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintImage;

  @NonNull
  public final EdgeLightView elvColorLight;

  @NonNull
  public final ImageView imgBackgroundImage;

  @NonNull
  public final ImageView imgColor;

  @NonNull
  public final ImageView imgDownloadImage;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvBackgroundName;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The argument order matches the field order, and bind passes the views in that same sequence.
   * Adding a view means updating the field, this signature and the call in bind together.
   */
  private ItemBackgroundImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout constraintImage,
      @NonNull EdgeLightView elvColorLight, @NonNull ImageView imgBackgroundImage,
      @NonNull ImageView imgColor, @NonNull ImageView imgDownloadImage, @NonNull View shadow,
      @NonNull TextView tvBackgroundName, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintImage = constraintImage;
    this.elvColorLight = elvColorLight;
    this.imgBackgroundImage = imgBackgroundImage;
    this.imgColor = imgColor;
    this.imgDownloadImage = imgDownloadImage;
    this.shadow = shadow;
    this.tvBackgroundName = tvBackgroundName;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackgroundImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackgroundImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the item root itself. With
    // attachToParent true, the root is added to parent afterwards, and parent then has to be
    // non-null.
    View root = inflater.inflate(R.layout.item_background_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackgroundImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups follow the order of the constructor arguments. For example, if imgColor and tvEmpty
    // are both missing, the block stops at imgColor and tvEmpty is never checked.
    missingId: {
      id = R.id.cardView;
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
      // The generic lookup result is cast to EdgeLightView on assignment, so a view of another
      // class with this id fails with ClassCastException instead of the missing-view message.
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

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tvBackgroundName;
      TextView tvBackgroundName = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundName == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ItemBackgroundImageBinding((ConstraintLayout) rootView, cardView,
          constraintImage, elvColorLight, imgBackgroundImage, imgColor, imgDownloadImage, shadow,
          tvBackgroundName, tvEmpty);
    }
    // id here is the last one assigned before the break, that is, the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_app_layout layout: a LinearLayout root holding a checkbox container and image, an
 * icon container and image, and a name text. The inflate overloads take an optional parent and end
 * in bind. bind casts the root first, then looks up five ids in order. It throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class RowAppLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appLayout;

  @NonNull
  public final FrameLayout cbContainer;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView cbImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  private RowAppLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appLayout,
      @NonNull FrameLayout cbContainer, @NonNull FrameLayout iconContainer,
      @NonNull ImageView cbImage, @NonNull ImageView iconImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.cbContainer = cbContainer;
    this.iconContainer = iconContainer;
    this.cbImage = cbImage;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params even when attachToParent is false. When it is true, parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.row_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAppLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before id is first assigned, so it lies outside the missing-id path. A root
      // that is not a LinearLayout throws ClassCastException, never the NullPointerException
      // below.
      LinearLayout appLayout = (LinearLayout) rootView;

      id = R.id.row_app_layout_cb_container;
      FrameLayout cbContainer = ViewBindings.findChildViewById(rootView, id);
      if (cbContainer == null) {
        break missingId;
      }

      id = R.id.row_app_layout_icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.row_app_layout_iv_cb;
      ImageView cbImage = ViewBindings.findChildViewById(rootView, id);
      if (cbImage == null) {
        break missingId;
      }

      id = R.id.row_app_layout_iv_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.row_app_layout_tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new RowAppLayoutBinding((LinearLayout) rootView, appLayout, cbContainer, iconContainer,
          cbImage, iconImage, nameText);
    }
    // Reached only when a lookup returns null, with id set to that lookup's id, which is then
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

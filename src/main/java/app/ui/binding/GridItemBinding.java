/*
 * Wraps the R.layout.grid_item_layout hierarchy, whose root is a CardView, in typed final fields.
 * The inflate overloads pass the new root to bind. bind checks the two required children in order
 * and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class GridItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintColor;

  @NonNull
  public final TextView txtColorSetName;

  private GridItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintColor, @NonNull TextView txtColorSetName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintColor = constraintColor;
    this.txtColorSetName = txtColorSetName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the inflated card rather than parent, and
    // parent only shapes its layout params. addView runs only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // This runs before any id is set, which is allowed because every break below follows an id
      // assignment. A root that isn't a CardView throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      id = R.id.constraintColor;
      ConstraintLayout constraintColor = ViewBindings.findChildViewById(rootView, id);
      if (constraintColor == null) {
        break missingId;
      }

      id = R.id.txtColorSetName;
      TextView txtColorSetName = ViewBindings.findChildViewById(rootView, id);
      if (txtColorSetName == null) {
        break missingId;
      }

      return new GridItemBinding((CardView) rootView, cardView, constraintColor, txtColorSetName);
    }
    // id names the failed lookup, for example txtColorSetName when constraintColor was found but
    // the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

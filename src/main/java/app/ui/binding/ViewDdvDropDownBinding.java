/*
 * Binds the view_ddv_drop_down layout, which is inflated straight into a parent the caller
 * supplies, and exposes its container, header and empty-space views. The binding's root is that
 * parent itself, so getRoot returns the view the caller passed in. bind checks three ids in order
 * and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class ViewDdvDropDownBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view was passed to bind; through inflate, that is
   * the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout dropDownContainer;

  @NonNull
  public final RelativeLayout dropDownHeader;

  @NonNull
  public final View emptyDropDownSpace;

  private ViewDdvDropDownBinding(@NonNull View rootView, @NonNull LinearLayout dropDownContainer,
      @NonNull RelativeLayout dropDownHeader, @NonNull View emptyDropDownSpace) {
    this.rootView = rootView;
    this.dropDownContainer = dropDownContainer;
    this.dropDownHeader = dropDownHeader;
    this.emptyDropDownSpace = emptyDropDownSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDdvDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Because the inflated views are added to parent and parent becomes the root, a null parent is
    // rejected with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind then searches parent
    // for the ids.
    inflater.inflate(R.layout.view_ddv_drop_down, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDdvDropDownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.drop_down_container;
      LinearLayout dropDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (dropDownContainer == null) {
        break missingId;
      }

      id = R.id.drop_down_header;
      RelativeLayout dropDownHeader = ViewBindings.findChildViewById(rootView, id);
      if (dropDownHeader == null) {
        break missingId;
      }

      id = R.id.empty_drop_down_space;
      View emptyDropDownSpace = ViewBindings.findChildViewById(rootView, id);
      if (emptyDropDownSpace == null) {
        break missingId;
      }

      // No cast is made, so any View type is accepted as the root.
      return new ViewDdvDropDownBinding(rootView, dropDownContainer, dropDownHeader,
          emptyDropDownSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the battery setting dialog layout: two buttons, a title, a
 * seek bar with its title and count text, their containers and a content LinearLayout. inflate
 * builds the layout and passes its root to bind. bind finds each child by id in a fixed order and
 * builds the binding only when all nine are present. The root LinearLayout is held twice, as
 * rootView and as contentRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

/**
 * Battery Setting
 */
public final class DialogBatterySettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as contentRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RelativeLayout onLengthContainer;

  @NonNull
  public final TextView onLengthCount;

  @NonNull
  public final RelativeLayout onLengthFirstContainer;

  @NonNull
  public final SeekBar onLengthSeekBar;

  @NonNull
  public final TextView onLengthTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Not looked up by id; bind sets it to the cast root view.
   */
  @NonNull
  public final LinearLayout contentRoot;

  private DialogBatterySettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull RelativeLayout onLengthContainer,
      @NonNull TextView onLengthCount, @NonNull RelativeLayout onLengthFirstContainer,
      @NonNull SeekBar onLengthSeekBar, @NonNull TextView onLengthTitle,
      @NonNull TextView title, @NonNull LinearLayout llContent,
      @NonNull LinearLayout contentRoot) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.onLengthContainer = onLengthContainer;
    this.onLengthCount = onLengthCount;
    this.onLengthFirstContainer = onLengthFirstContainer;
    this.onLengthSeekBar = onLengthSeekBar;
    this.onLengthTitle = onLengthTitle;
    this.title = title;
    this.llContent = llContent;
    this.contentRoot = contentRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatterySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatterySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so layout params fit it; with attachToRoot false
    // the view is not added yet.
    View root = inflater.inflate(R.layout.dialog_battery_setting, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatterySettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    // Each lookup either stores a view or breaks out of this labelled block. Only a complete run
    // reaches the return, so the code after the block runs only when some view was not found.
    missingId: {
      id = R.id.battery_setting_bt_cancel;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no view has the id.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.battery_setting_bt_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.battery_setting_on_length_container;
      RelativeLayout onLengthContainer = ViewBindings.findChildViewById(rootView, id);
      if (onLengthContainer == null) {
        break missingId;
      }

      id = R.id.battery_setting_on_length_count;
      TextView onLengthCount = ViewBindings.findChildViewById(rootView, id);
      if (onLengthCount == null) {
        break missingId;
      }

      id = R.id.battery_setting_on_length_first_container;
      RelativeLayout onLengthFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (onLengthFirstContainer == null) {
        break missingId;
      }

      id = R.id.battery_setting_on_length_seek_bar;
      // For example, if the layout has no seek bar, the first five lookups succeed and id is left
      // at battery_setting_on_length_seek_bar. The title and llContent lookups never run, so only
      // the first missing view is reported.
      SeekBar onLengthSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (onLengthSeekBar == null) {
        break missingId;
      }

      id = R.id.battery_setting_on_length_title;
      TextView onLengthTitle = ViewBindings.findChildViewById(rootView, id);
      if (onLengthTitle == null) {
        break missingId;
      }

      id = R.id.battery_setting_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // The root is cast rather than found by id; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout contentRoot = (LinearLayout) rootView;

      return new DialogBatterySettingBinding((LinearLayout) rootView, btnCancel, btnOk,
          onLengthContainer, onLengthCount, onLengthFirstContainer, onLengthSeekBar,
          onLengthTitle, title, llContent, contentRoot);
    }
    // Turns the int id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

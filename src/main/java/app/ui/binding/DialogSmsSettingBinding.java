/*
 * Gives typed access to the views of the dialog_sms_setting layout: a content LinearLayout, title
 * texts, cancel, OK and test text views, and the times row with its containers, count text and
 * SeekBar. Either inflate overload ends in bind. bind resolves nine child ids in a fixed order and
 * throws a NullPointerException naming the first one that is absent. The root LinearLayout is
 * exposed twice, through getRoot and through the rootLayout field. Reading or changing the views
 * is left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class DialogSmsSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Not looked up by id; bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView testButton;

  @NonNull
  public final RelativeLayout timesContainer;

  @NonNull
  public final TextView timesCount;

  @NonNull
  public final RelativeLayout timesFirstContainer;

  @NonNull
  public final SeekBar timesSeekBar;

  @NonNull
  public final TextView timesTitle;

  @NonNull
  public final TextView title;

  private DialogSmsSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
      @NonNull LinearLayout rootLayout, @NonNull TextView cancelButton, @NonNull TextView okButton,
      @NonNull TextView testButton, @NonNull RelativeLayout timesContainer,
      @NonNull TextView timesCount, @NonNull RelativeLayout timesFirstContainer,
      @NonNull SeekBar timesSeekBar, @NonNull TextView timesTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.testButton = testButton;
    this.timesContainer = timesContainer;
    this.timesCount = timesCount;
    this.timesFirstContainer = timesFirstContainer;
    this.timesSeekBar = timesSeekBar;
    this.timesTitle = timesTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent for layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does it when asked, and throws
    // NullPointerException if parent is null at that point.
    View root = inflater.inflate(R.layout.dialog_sms_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmsSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // id still holds llContent's id here, but this cast cannot break out of the block. A root of
      // another type throws ClassCastException rather than the missing-view error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.sms_setting_bt_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.sms_setting_bt_ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.sms_setting_bt_test;
      TextView testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      id = R.id.sms_setting_times_container;
      RelativeLayout timesContainer = ViewBindings.findChildViewById(rootView, id);
      if (timesContainer == null) {
        break missingId;
      }

      id = R.id.sms_setting_times_count;
      TextView timesCount = ViewBindings.findChildViewById(rootView, id);
      if (timesCount == null) {
        break missingId;
      }

      id = R.id.sms_setting_times_first_container;
      RelativeLayout timesFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (timesFirstContainer == null) {
        break missingId;
      }

      id = R.id.sms_setting_times_seek_bar;
      SeekBar timesSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timesSeekBar == null) {
        break missingId;
      }

      id = R.id.sms_setting_times_title;
      TextView timesTitle = ViewBindings.findChildViewById(rootView, id);
      if (timesTitle == null) {
        break missingId;
      }

      id = R.id.sms_setting_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogSmsSettingBinding((LinearLayout) rootView, llContent, rootLayout, cancelButton,
          okButton, testButton, timesContainer, timesCount, timesFirstContainer,
          timesSeekBar, timesTitle, title);
    }
    // For example, with llContent and sms_setting_bt_cancel present but sms_setting_bt_ok missing,
    // id is sms_setting_bt_ok's id and the message carries its resource name. The ids after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

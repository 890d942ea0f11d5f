/*
 * Holds typed references to the views of the activity_charging_lock_screen layout: an
 * EdgeLightView, an arrow image, a time layout and five text views, plus the root RelativeLayout
 * itself. The inflate overloads build the view tree and pass it to bind. bind looks up eight child
 * ids in a fixed order and constructs the object only when every one of them exists. A missing id
 * ends binding with a NullPointerException that names it. Callers read the public fields after
 * binding, and nothing here changes the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.views.EdgeLightView;

public final class ActivityChargingLockScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EdgeLightView edgeLightView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView chargingText;

  @NonNull
  public final TextView chargingLevelText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView unlockText;

  private ActivityChargingLockScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull EdgeLightView edgeLightView, @NonNull ImageView arrowImage,
      @NonNull RelativeLayout containerLayout, @NonNull LinearLayout timeLayout,
      @NonNull TextView chargingText, @NonNull TextView chargingLevelText,
      @NonNull TextView dateText, @NonNull TextView timeText, @NonNull TextView unlockText) {
    this.rootView = rootView;
    this.edgeLightView = edgeLightView;
    this.arrowImage = arrowImage;
    this.containerLayout = containerLayout;
    this.timeLayout = timeLayout;
    this.chargingText = chargingText;
    this.chargingLevelText = chargingLevelText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.unlockText = unlockText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargingLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-based layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargingLockScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true it is added with
    // addView, which needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_charging_lock_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargingLockScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call with id still set
    // to the view that was missing.
    missingId: {
      id = R.id.edvLightColorWindow;
      EdgeLightView edgeLightView = ViewBindings.findChildViewById(rootView, id);
      if (edgeLightView == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // containerLayout is the root itself, so no id is looked up for it, and id still holds
      // imgArrow's id here. A root that is not a RelativeLayout fails this cast with
      // ClassCastException instead of the missing-view error.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.txtCharging;
      TextView chargingText = ViewBindings.findChildViewById(rootView, id);
      if (chargingText == null) {
        break missingId;
      }

      id = R.id.txtChargingLevel;
      TextView chargingLevelText = ViewBindings.findChildViewById(rootView, id);
      if (chargingLevelText == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.txt_unlock;
      TextView unlockText = ViewBindings.findChildViewById(rootView, id);
      if (unlockText == null) {
        break missingId;
      }

      return new ActivityChargingLockScreenBinding((RelativeLayout) rootView, edgeLightView,
          arrowImage, containerLayout, timeLayout, chargingText, chargingLevelText, dateText,
          timeText, unlockText);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message. For
    // example, a layout lacking txt_date but having every view checked before it reports txt_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

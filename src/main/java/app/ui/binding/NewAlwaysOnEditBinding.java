/*
 * Binds activity_new_always_on_edit under a ConstraintLayout root: fifteen required views, among
 * them a back button, a custom preview, an edge-light view, a clock recycler, a scroll view and an
 * enable switch, plus one optional guideline. bind looks each required view up in a fixed order
 * and throws on the first one absent. The guideline lookup at the end has no check, so a layout
 * lacking it still binds and leaves verticalGuideline null. inflate builds the view tree and
 * passes its root to bind, and getRoot returns that same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.views.EdgeLightView;
import com.elrelin.edgelightingalert.notificationalert.alwayson.activities.AlwaysOnCustomViewPreview;

public final class NewAlwaysOnEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final FrameLayout colorExpand;

  @NonNull
  public final AlwaysOnCustomViewPreview customView;

  /**
   * Filled from the id elvColorLight; the field name does not follow the id, so renaming either
   * side needs the lookup in bind updated.
   */
  @NonNull
  public final EdgeLightView edgeLightView;

  @NonNull
  public final ImageView imageCharging;

  @NonNull
  public final ImageView imageHelp;

  @NonNull
  public final LinearLayout lnEnable;

  @NonNull
  public final LinearLayout rlChargingState;

  @NonNull
  public final LinearLayout rlMiui;

  @NonNull
  public final RecyclerView rvClock;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Switch swEnable;

  @NonNull
  public final TextView tvChargingState;

  @NonNull
  public final TextView tvEdgeLightingLabel;

  @NonNull
  public final TextView tvEnableOverlay;

  /**
   * The only nullable field: bind stores whatever the guideline lookup returns, null included, so
   * callers must check it before use.
   */
  @Nullable
  public final Guideline verticalGuideline;

  private NewAlwaysOnEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull FrameLayout colorExpand,
      @NonNull AlwaysOnCustomViewPreview customView, @NonNull EdgeLightView edgeLightView,
      @NonNull ImageView imageCharging, @NonNull ImageView imageHelp,
      @NonNull LinearLayout lnEnable, @NonNull LinearLayout rlChargingState,
      @NonNull LinearLayout rlMiui, @NonNull RecyclerView rvClock, @NonNull NestedScrollView scrollView,
      @NonNull Switch swEnable, @NonNull TextView tvChargingState,
      @NonNull TextView tvEdgeLightingLabel, @NonNull TextView tvEnableOverlay,
      @Nullable Guideline verticalGuideline) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.colorExpand = colorExpand;
    this.customView = customView;
    this.edgeLightView = edgeLightView;
    this.imageCharging = imageCharging;
    this.imageHelp = imageHelp;
    this.lnEnable = lnEnable;
    this.rlChargingState = rlChargingState;
    this.rlMiui = rlMiui;
    this.rvClock = rvClock;
    this.scrollView = scrollView;
    this.swEnable = swEnable;
    this.tvChargingState = tvChargingState;
    this.tvEdgeLightingLabel = tvEdgeLightingLabel;
    this.tvEnableOverlay = tvEnableOverlay;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAlwaysOnEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAlwaysOnEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; parent only shapes layout params. Attaching is done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_always_on_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAlwaysOnEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view; id then names it in the exception.
    int id;
    // Fifteen checks run in field order, so with both customView and rvClock missing the message
    // names customView only.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.color_expand;
      FrameLayout colorExpand = ViewBindings.findChildViewById(rootView, id);
      if (colorExpand == null) {
        break missingId;
      }

      id = R.id.customView;
      AlwaysOnCustomViewPreview customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      // The id elvColorLight fills edgeLightView, so this is the place to change if the layout id
      // is renamed.
      id = R.id.elvColorLight;
      EdgeLightView edgeLightView = ViewBindings.findChildViewById(rootView, id);
      if (edgeLightView == null) {
        break missingId;
      }

      id = R.id.imageCharging;
      ImageView imageCharging = ViewBindings.findChildViewById(rootView, id);
      if (imageCharging == null) {
        break missingId;
      }

      id = R.id.imageHelp;
      ImageView imageHelp = ViewBindings.findChildViewById(rootView, id);
      if (imageHelp == null) {
        break missingId;
      }

      id = R.id.lnEnable;
      LinearLayout lnEnable = ViewBindings.findChildViewById(rootView, id);
      if (lnEnable == null) {
        break missingId;
      }

      id = R.id.rlChargingState;
      LinearLayout rlChargingState = ViewBindings.findChildViewById(rootView, id);
      if (rlChargingState == null) {
        break missingId;
      }

      id = R.id.rlMiui;
      LinearLayout rlMiui = ViewBindings.findChildViewById(rootView, id);
      if (rlMiui == null) {
        break missingId;
      }

      id = R.id.rvClock;
      RecyclerView rvClock = ViewBindings.findChildViewById(rootView, id);
      if (rvClock == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swEnable;
      Switch swEnable = ViewBindings.findChildViewById(rootView, id);
      if (swEnable == null) {
        break missingId;
      }

      id = R.id.tvChargingState;
      TextView tvChargingState = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingState == null) {
        break missingId;
      }

      id = R.id.tvEdgeLightingLabel;
      TextView tvEdgeLightingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEdgeLightingLabel == null) {
        break missingId;
      }

      id = R.id.tvEnableOverlay;
      TextView tvEnableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableOverlay == null) {
        break missingId;
      }

      // No null check: a missing guideline never breaks out of the block, so it can never be the
      // id named in the exception. The last id a failure can report is tvEnableOverlay.
      id = R.id.vertical_guideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);

      // The cast needs a ConstraintLayout root. Another root type throws ClassCastException here,
      // after all required children were found.
      return new NewAlwaysOnEditBinding((ConstraintLayout) rootView, btnBack, colorExpand,
          customView, edgeLightView, imageCharging, imageHelp, lnEnable, rlChargingState, rlMiui,
          rvClock, scrollView, swEnable, tvChargingState, tvEdgeLightingLabel, tvEnableOverlay,
          verticalGuideline);
    }
    // getResourceName yields the full package:type/entry form of whichever required id failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

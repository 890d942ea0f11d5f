/*
 * Holds typed references to the views of the fragment_edge_lighting layout, so callers can reach
 * each switch, row, label and icon without their own lookups. A caller either passes an existing
 * root to bind, or calls one of the inflate methods, which inflate the layout and hand its root to
 * bind. bind looks up each id under that root in a fixed order. The first required id it cannot
 * find stops the lookups and raises a NullPointerException that names that id. Three views
 * (adsNativeView, smallNativeView and verticalGuideline) are looked up without a check and may be
 * null; every other lookup must succeed before an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.azmobile.adsmodule.MyNativeView;
import com.azmobile.adsmodule.MySmallNativeView;
import com.elrelin.edge.lighting.colors.R;

/**
 * Every field is final and holds the reference bind found, so a binding stays tied to the one view
 * tree it was made from. Inflating the layout again needs a new binding, because the old one keeps
 * pointing at the old views.
 */
public final class EdgeLightingBinding implements ViewBinding {
    /**
     * The view passed to bind, or the inflated layout root when the binding comes from inflate. It
     * is private and reachable only through getRoot, unlike the public child-view fields below.
     */
    @NonNull
    private final View rootView;

    /**
     * Each AppCompatImageView field from here through imgNotificationTime is found under the id of
     * the same name. bind null-checks each one, so none of them is null on a built instance.
     */
    @NonNull
    public final AppCompatImageView btnInfoChargingColor;

    @NonNull
    public final AppCompatImageView btnInfoDefaultColor;

    @NonNull
    public final AppCompatImageView imageAppSetting;

    @NonNull
    public final AppCompatImageView imageBattery;

    @NonNull
    public final AppCompatImageView imageCall;

    @NonNull
    public final AppCompatImageView imageDNDEnd;

    @NonNull
    public final AppCompatImageView imageDNDStart;

    @NonNull
    public final AppCompatImageView imageEdgeLighting;

    @NonNull
    public final AppCompatImageView imageEnableEdge;

    @NonNull
    public final AppCompatImageView imageEnableOverlay;

    @NonNull
    public final AppCompatImageView imageFlash;

    @NonNull
    public final AppCompatImageView imageHideContent;

    @NonNull
    public final AppCompatImageView imageNormal;

    @NonNull
    public final AppCompatImageView imageOtherApps;

    @NonNull
    public final AppCompatImageView imageScreenOff;

    @NonNull
    public final AppCompatImageView imageScreenOn;

    @NonNull
    public final AppCompatImageView imageShowCharging;

    @NonNull
    public final AppCompatImageView imageShowOnLockScreen;

    @NonNull
    public final AppCompatImageView imageSilent;

    @NonNull
    public final AppCompatImageView imageSms;

    @NonNull
    public final AppCompatImageView imageVibration;

    @NonNull
    public final AppCompatImageView imgMore;

    @NonNull
    public final AppCompatImageView imgNotificationTime;

    /**
     * The Switch fields from here through vibrateModeSwitch come from ids with an iv prefix, not
     * from ids matching their names. For example, appSettingSwitch is found under ivAppSetting and
     * smsOnOffSwitch under ivSMSOnOff. Search the layout by those ids when editing it.
     */
    @NonNull
    public final Switch appSettingSwitch;

    @NonNull
    public final Switch callOnOffSwitch;

    @NonNull
    public final Switch dndTitleSwitch;

    @NonNull
    public final Switch enableEdgeSwitch;

    @NonNull
    public final Switch enableOverlaySwitch;

    @NonNull
    public final Switch flashOnOffSwitch;

    @NonNull
    public final Switch hideContentSwitch;

    @NonNull
    public final Switch normalModeSwitch;

    @NonNull
    public final Switch smsOnOffSwitch;

    @NonNull
    public final Switch screenOffSwitch;

    @NonNull
    public final Switch screenOnSwitch;

    @NonNull
    public final Switch showChargingSwitch;

    @NonNull
    public final Switch showOnLockScreenSwitch;

    @NonNull
    public final Switch silentModeSwitch;

    @NonNull
    public final Switch vibrateModeSwitch;

    /**
     * This is not a view but a nested binding, built by MoreAppLayoutBinding.bind from the view
     * with id layout_more_app. The subtree under that id is reached through this object rather
     * than through fields of this class.
     */
    @NonNull
    public final MoreAppLayoutBinding moreAppBinding;

    /**
     * Found under llDNDSetting, the only field here whose id has an ll prefix.
     */
    @NonNull
    public final LinearLayout dndSettingLayout;

    /**
     * Looked up under lnAds1 without a null check, so it is null whenever the bound tree has no
     * child with that id. Code that uses it must test for null first.
     */
    @Nullable
    public final MyNativeView adsNativeView;

    /**
     * The LinearLayout fields appLayout through whenChargingLayout come from ids with an ln
     * prefix. For example, appLayout comes from lnApp and previewLayout from lnPreview.
     */
    @NonNull
    public final LinearLayout appLayout;

    @NonNull
    public final LinearLayout batteryLayout;

    @NonNull
    public final LinearLayout edgeLightingLayout;

    @NonNull
    public final LinearLayout flashLayout;

    @NonNull
    public final LinearLayout modeLayout;

    @NonNull
    public final LinearLayout previewLayout;

    @NonNull
    public final LinearLayout whenChargingLayout;

    /**
     * Found under rbChargingColor; defaultColorRadio below is found under rbDefaultColor.
     */
    @NonNull
    public final RadioButton chargingColorRadio;

    @NonNull
    public final RadioButton defaultColorRadio;

    /**
     * Found under rdgChargingColor. bind does not check whether the two RadioButton fields above
     * sit inside this group; each is looked up on its own from the root.
     */
    @NonNull
    public final RadioGroup chargingColorGroup;

    /**
     * The rows appSettingRow through vibrateModeRow come from ids with an rl prefix but are typed
     * LinearLayout here. The layout must declare them as LinearLayout or a subclass, or the cast
     * in bind fails. flashOnOffRow is found under rlFLashOnOff, with that capitalization.
     */
    @NonNull
    public final LinearLayout appSettingRow;

    @NonNull
    public final LinearLayout batteryRow;

    @NonNull
    public final LinearLayout callOnOffRow;

    @NonNull
    public final LinearLayout dndEndRow;

    @NonNull
    public final LinearLayout dndStartRow;

    @NonNull
    public final LinearLayout edgeLightingRow;

    @NonNull
    public final LinearLayout enableEdgeRow;

    @NonNull
    public final LinearLayout enableOverlayRow;

    @NonNull
    public final LinearLayout flashOnOffRow;

    @NonNull
    public final LinearLayout hideContentRow;

    @NonNull
    public final LinearLayout normalModeRow;

    @NonNull
    public final LinearLayout notificationTimeRow;

    @NonNull
    public final LinearLayout otherAppsRow;

    @NonNull
    public final LinearLayout smsOnOffRow;

    @NonNull
    public final LinearLayout screenOffRow;

    @NonNull
    public final LinearLayout screenOnRow;

    @NonNull
    public final LinearLayout showChargingRow;

    @NonNull
    public final LinearLayout showOnLockScreenRow;

    @NonNull
    public final LinearLayout silentModeRow;

    @NonNull
    public final LinearLayout vibrateModeRow;

    /**
     * Looked up under smallNative without a null check, so it may be null. Guard every use of it.
     */
    @Nullable
    public final MySmallNativeView smallNativeView;

    /**
     * The TextView fields from here through whenChargingText come from ids with a tv prefix.
     * edgeLightingSecondText is found under tvEdgeLighting_2nd.
     */
    @NonNull
    public final TextView appCountText;

    @NonNull
    public final TextView appSettingText;

    @NonNull
    public final TextView batteryText;

    @NonNull
    public final TextView batteryPercentText;

    @NonNull
    public final TextView batteryTitleText;

    @NonNull
    public final TextView dndEndText;

    @NonNull
    public final TextView dndEndTimeText;

    @NonNull
    public final TextView dndStartText;

    @NonNull
    public final TextView dndStartTimeText;

    @NonNull
    public final TextView dndTitleText;

    @NonNull
    public final TextView edgeLightingText;

    @NonNull
    public final TextView edgeLightingSecondText;

    @NonNull
    public final TextView edgeLightingLabelText;

    @NonNull
    public final TextView flashAlertText;

    @NonNull
    public final TextView modeSettingText;

    @NonNull
    public final TextView notificationTimeText;

    @NonNull
    public final TextView notificationTimeValueText;

    @NonNull
    public final TextView screenOffText;

    @NonNull
    public final TextView screenOnText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView whenChargingText;

    /**
     * Looked up under vertical_guideline without a null check, so it may be null like the other
     * two Nullable fields.
     */
    @Nullable
    public final Guideline verticalGuideline;

    /**
     * The constructor is private, so bind is the only way to get an instance, and bind calls it
     * only after every required lookup has succeeded. The parameter order must match the argument
     * order in bind's call exactly. Many neighbouring parameters share a type, so swapping two of
     * them still compiles but silently binds the wrong views to fields.
     */
    private EdgeLightingBinding(@NonNull View rootView, @NonNull AppCompatImageView btnInfoChargingColor,
            @NonNull AppCompatImageView btnInfoDefaultColor, @NonNull AppCompatImageView imageAppSetting,
            @NonNull AppCompatImageView imageBattery, @NonNull AppCompatImageView imageCall,
            @NonNull AppCompatImageView imageDNDEnd, @NonNull AppCompatImageView imageDNDStart,
            @NonNull AppCompatImageView imageEdgeLighting, @NonNull AppCompatImageView imageEnableEdge,
            @NonNull AppCompatImageView imageEnableOverlay, @NonNull AppCompatImageView imageFlash,
            @NonNull AppCompatImageView imageHideContent, @NonNull AppCompatImageView imageNormal,
            @NonNull AppCompatImageView imageOtherApps, @NonNull AppCompatImageView imageScreenOff,
            @NonNull AppCompatImageView imageScreenOn, @NonNull AppCompatImageView imageShowCharging,
            @NonNull AppCompatImageView imageShowOnLockScreen, @NonNull AppCompatImageView imageSilent,
            @NonNull AppCompatImageView imageSms, @NonNull AppCompatImageView imageVibration,
            @NonNull AppCompatImageView imgMore, @NonNull AppCompatImageView imgNotificationTime,
            @NonNull Switch appSettingSwitch, @NonNull Switch callOnOffSwitch,
            @NonNull Switch dndTitleSwitch, @NonNull Switch enableEdgeSwitch,
            @NonNull Switch enableOverlaySwitch, @NonNull Switch flashOnOffSwitch,
            @NonNull Switch hideContentSwitch, @NonNull Switch normalModeSwitch,
            @NonNull Switch smsOnOffSwitch, @NonNull Switch screenOffSwitch,
            @NonNull Switch screenOnSwitch, @NonNull Switch showChargingSwitch,
            @NonNull Switch showOnLockScreenSwitch, @NonNull Switch silentModeSwitch,
            @NonNull Switch vibrateModeSwitch, @NonNull MoreAppLayoutBinding moreAppBinding,
            @NonNull LinearLayout dndSettingLayout, @Nullable MyNativeView adsNativeView,
            @NonNull LinearLayout appLayout, @NonNull LinearLayout batteryLayout,
            @NonNull LinearLayout edgeLightingLayout, @NonNull LinearLayout flashLayout,
            @NonNull LinearLayout modeLayout, @NonNull LinearLayout previewLayout,
            @NonNull LinearLayout whenChargingLayout, @NonNull RadioButton chargingColorRadio,
            @NonNull RadioButton defaultColorRadio, @NonNull RadioGroup chargingColorGroup,
            @NonNull LinearLayout appSettingRow, @NonNull LinearLayout batteryRow,
            @NonNull LinearLayout callOnOffRow, @NonNull LinearLayout dndEndRow,
            @NonNull LinearLayout dndStartRow, @NonNull LinearLayout edgeLightingRow,
            @NonNull LinearLayout enableEdgeRow, @NonNull LinearLayout enableOverlayRow,
            @NonNull LinearLayout flashOnOffRow, @NonNull LinearLayout hideContentRow,
            @NonNull LinearLayout normalModeRow, @NonNull LinearLayout notificationTimeRow,
            @NonNull LinearLayout otherAppsRow, @NonNull LinearLayout smsOnOffRow,
            @NonNull LinearLayout screenOffRow, @NonNull LinearLayout screenOnRow,
            @NonNull LinearLayout showChargingRow, @NonNull LinearLayout showOnLockScreenRow,
            @NonNull LinearLayout silentModeRow, @NonNull LinearLayout vibrateModeRow,
            @Nullable MySmallNativeView smallNativeView, @NonNull TextView appCountText,
            @NonNull TextView appSettingText, @NonNull TextView batteryText,
            @NonNull TextView batteryPercentText, @NonNull TextView batteryTitleText,
            @NonNull TextView dndEndText, @NonNull TextView dndEndTimeText,
            @NonNull TextView dndStartText, @NonNull TextView dndStartTimeText,
            @NonNull TextView dndTitleText, @NonNull TextView edgeLightingText,
            @NonNull TextView edgeLightingSecondText, @NonNull TextView edgeLightingLabelText,
            @NonNull TextView flashAlertText, @NonNull TextView modeSettingText,
            @NonNull TextView notificationTimeText, @NonNull TextView notificationTimeValueText,
            @NonNull TextView screenOffText, @NonNull TextView screenOnText,
            @NonNull TextView statusText, @NonNull TextView whenChargingText,
            @Nullable Guideline verticalGuideline) {
        // These are plain reference stores with no validation. The NonNull annotations are not
        // enforced at run time, so the guarantee that these fields are set rests entirely on the
        // checks in bind.
        this.rootView = rootView;
        this.btnInfoChargingColor = btnInfoChargingColor;
        this.btnInfoDefaultColor = btnInfoDefaultColor;
        this.imageAppSetting = imageAppSetting;
        this.imageBattery = imageBattery;
        this.imageCall = imageCall;
        this.imageDNDEnd = imageDNDEnd;
        this.imageDNDStart = imageDNDStart;
        this.imageEdgeLighting = imageEdgeLighting;
        this.imageEnableEdge = imageEnableEdge;
        this.imageEnableOverlay = imageEnableOverlay;
        this.imageFlash = imageFlash;
        this.imageHideContent = imageHideContent;
        this.imageNormal = imageNormal;
        this.imageOtherApps = imageOtherApps;
        this.imageScreenOff = imageScreenOff;
        this.imageScreenOn = imageScreenOn;
        this.imageShowCharging = imageShowCharging;
        this.imageShowOnLockScreen = imageShowOnLockScreen;
        this.imageSilent = imageSilent;
        this.imageSms = imageSms;
        this.imageVibration = imageVibration;
        this.imgMore = imgMore;
        this.imgNotificationTime = imgNotificationTime;
        this.appSettingSwitch = appSettingSwitch;
        this.callOnOffSwitch = callOnOffSwitch;
        this.dndTitleSwitch = dndTitleSwitch;
        this.enableEdgeSwitch = enableEdgeSwitch;
        this.enableOverlaySwitch = enableOverlaySwitch;
        this.flashOnOffSwitch = flashOnOffSwitch;
        this.hideContentSwitch = hideContentSwitch;
        this.normalModeSwitch = normalModeSwitch;
        this.smsOnOffSwitch = smsOnOffSwitch;
        this.screenOffSwitch = screenOffSwitch;
        this.screenOnSwitch = screenOnSwitch;
        this.showChargingSwitch = showChargingSwitch;
        this.showOnLockScreenSwitch = showOnLockScreenSwitch;
        this.silentModeSwitch = silentModeSwitch;
        this.vibrateModeSwitch = vibrateModeSwitch;
        // Stores the object returned by MoreAppLayoutBinding.bind, not the layout_more_app view
        // itself.
        this.moreAppBinding = moreAppBinding;
        this.dndSettingLayout = dndSettingLayout;
        // May store null, matching the Nullable parameter.
        this.adsNativeView = adsNativeView;
        this.appLayout = appLayout;
        this.batteryLayout = batteryLayout;
        this.edgeLightingLayout = edgeLightingLayout;
        this.flashLayout = flashLayout;
        this.modeLayout = modeLayout;
        this.previewLayout = previewLayout;
        this.whenChargingLayout = whenChargingLayout;
        this.chargingColorRadio = chargingColorRadio;
        this.defaultColorRadio = defaultColorRadio;
        this.chargingColorGroup = chargingColorGroup;
        this.appSettingRow = appSettingRow;
        this.batteryRow = batteryRow;
        this.callOnOffRow = callOnOffRow;
        this.dndEndRow = dndEndRow;
        this.dndStartRow = dndStartRow;
        this.edgeLightingRow = edgeLightingRow;
        this.enableEdgeRow = enableEdgeRow;
        this.enableOverlayRow = enableOverlayRow;
        this.flashOnOffRow = flashOnOffRow;
        this.hideContentRow = hideContentRow;
        this.normalModeRow = normalModeRow;
        this.notificationTimeRow = notificationTimeRow;
        this.otherAppsRow = otherAppsRow;
        this.smsOnOffRow = smsOnOffRow;
        this.screenOffRow = screenOffRow;
        this.screenOnRow = screenOnRow;
        this.showChargingRow = showChargingRow;
        this.showOnLockScreenRow = showOnLockScreenRow;
        this.silentModeRow = silentModeRow;
        this.vibrateModeRow = vibrateModeRow;
        // May store null when smallNative was absent from the tree.
        this.smallNativeView = smallNativeView;
        this.appCountText = appCountText;
        this.appSettingText = appSettingText;
        this.batteryText = batteryText;
        this.batteryPercentText = batteryPercentText;
        this.batteryTitleText = batteryTitleText;
        this.dndEndText = dndEndText;
        this.dndEndTimeText = dndEndTimeText;
        this.dndStartText = dndStartText;
        this.dndStartTimeText = dndStartTimeText;
        this.dndTitleText = dndTitleText;
        this.edgeLightingText = edgeLightingText;
        this.edgeLightingSecondText = edgeLightingSecondText;
        this.edgeLightingLabelText = edgeLightingLabelText;
        this.flashAlertText = flashAlertText;
        this.modeSettingText = modeSettingText;
        this.notificationTimeText = notificationTimeText;
        this.notificationTimeValueText = notificationTimeValueText;
        this.screenOffText = screenOffText;
        this.screenOnText = screenOnText;
        this.statusText = statusText;
        this.whenChargingText = whenChargingText;
        // The last of the three nullable stores; it is null when vertical_guideline was not found.
        this.verticalGuideline = verticalGuideline;
    }

    /**
     * Implements ViewBinding. It returns the same view that was given to bind, which for both
     * inflate methods is the top view of fragment_edge_lighting.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Resolves every child view of rootView by id and wraps the results in a new binding. All
     * required lookups sit inside the labeled block missingId. A null result breaks out of the
     * block, skips the return and falls through to the throw below, with id still holding the id
     * that failed. Because lookups run in a fixed order, only the first missing view in that order
     * is reported when several are absent.
     */
    @NonNull
    public static EdgeLightingBinding bind(@NonNull View rootView) {
        // Set before each checked lookup so that, after a break, it names exactly the view that
        // was not found. The three unchecked lookups do not touch it, since they can never break.
        int id;
        // This is a labeled block, not a loop. break missingId leaves the block, and the block
        // cannot end normally because its last statement is a return.
        missingId: {
            id = R.id.btnInfoChargingColor;
            // ViewBindings.findChildViewById searches the children of rootView, not rootView
            // itself. It returns null when rootView is not a ViewGroup or when no descendant has
            // the id. Its result is generic, so this assignment casts it to AppCompatImageView. A
            // view of another class under this id throws ClassCastException here, not the
            // NullPointerException below.
            AppCompatImageView btnInfoChargingColor = ViewBindings.findChildViewById(rootView, id);
            // For example, if btnInfoChargingColor were absent, id stays R.id.btnInfoChargingColor
            // and control jumps to the resource-name lookup after the block. None of the later
            // lookups runs.
            if (btnInfoChargingColor == null) {
                break missingId;
            }

            id = R.id.btnInfoDefaultColor;
            AppCompatImageView btnInfoDefaultColor = ViewBindings.findChildViewById(rootView, id);
            if (btnInfoDefaultColor == null) {
                break missingId;
            }

            id = R.id.imageAppSetting;
            AppCompatImageView imageAppSetting = ViewBindings.findChildViewById(rootView, id);
            if (imageAppSetting == null) {
                break missingId;
            }

            id = R.id.imageBattery;
            AppCompatImageView imageBattery = ViewBindings.findChildViewById(rootView, id);
            if (imageBattery == null) {
                break missingId;
            }

            id = R.id.imageCall;
            AppCompatImageView imageCall = ViewBindings.findChildViewById(rootView, id);
            if (imageCall == null) {
                break missingId;
            }

            id = R.id.imageDNDEnd;
            AppCompatImageView imageDNDEnd = ViewBindings.findChildViewById(rootView, id);
            if (imageDNDEnd == null) {
                break missingId;
            }

            id = R.id.imageDNDStart;
            AppCompatImageView imageDNDStart = ViewBindings.findChildViewById(rootView, id);
            if (imageDNDStart == null) {
                break missingId;
            }

            id = R.id.imageEdgeLighting;
            AppCompatImageView imageEdgeLighting = ViewBindings.findChildViewById(rootView, id);
            if (imageEdgeLighting == null) {
                break missingId;
            }

            id = R.id.imageEnableEdge;
            AppCompatImageView imageEnableEdge = ViewBindings.findChildViewById(rootView, id);
            if (imageEnableEdge == null) {
                break missingId;
            }

            id = R.id.imageEnableOverlay;
            AppCompatImageView imageEnableOverlay = ViewBindings.findChildViewById(rootView, id);
            if (imageEnableOverlay == null) {
                break missingId;
            }

            id = R.id.imageFlash;
            AppCompatImageView imageFlash = ViewBindings.findChildViewById(rootView, id);
            if (imageFlash == null) {
                break missingId;
            }

            id = R.id.imageHideContent;
            AppCompatImageView imageHideContent = ViewBindings.findChildViewById(rootView, id);
            if (imageHideContent == null) {
                break missingId;
            }

            id = R.id.imageNormal;
            AppCompatImageView imageNormal = ViewBindings.findChildViewById(rootView, id);
            if (imageNormal == null) {
                break missingId;
            }

            id = R.id.imageOtherApps;
            AppCompatImageView imageOtherApps = ViewBindings.findChildViewById(rootView, id);
            if (imageOtherApps == null) {
                break missingId;
            }

            id = R.id.imageScreenOff;
            AppCompatImageView imageScreenOff = ViewBindings.findChildViewById(rootView, id);
            if (imageScreenOff == null) {
                break missingId;
            }

            id = R.id.imageScreenOn;
            AppCompatImageView imageScreenOn = ViewBindings.findChildViewById(rootView, id);
            if (imageScreenOn == null) {
                break missingId;
            }

            id = R.id.imageShowCharging;
            AppCompatImageView imageShowCharging = ViewBindings.findChildViewById(rootView, id);
            if (imageShowCharging == null) {
                break missingId;
            }

            id = R.id.imageShowOnLockScreen;
            AppCompatImageView imageShowOnLockScreen = ViewBindings.findChildViewById(rootView, id);
            if (imageShowOnLockScreen == null) {
                break missingId;
            }

            id = R.id.imageSilent;
            AppCompatImageView imageSilent = ViewBindings.findChildViewById(rootView, id);
            if (imageSilent == null) {
                break missingId;
            }

            id = R.id.imageSms;
            AppCompatImageView imageSms = ViewBindings.findChildViewById(rootView, id);
            if (imageSms == null) {
                break missingId;
            }

            id = R.id.imageVibration;
            AppCompatImageView imageVibration = ViewBindings.findChildViewById(rootView, id);
            if (imageVibration == null) {
                break missingId;
            }

            id = R.id.imgMore;
            AppCompatImageView imgMore = ViewBindings.findChildViewById(rootView, id);
            if (imgMore == null) {
                break missingId;
            }

            id = R.id.imgNotificationTime;
            AppCompatImageView imgNotificationTime = ViewBindings.findChildViewById(rootView, id);
            if (imgNotificationTime == null) {
                break missingId;
            }

            // The id ivAppSetting differs from the field name, so renaming the local or the field
            // does not change which view is found. The view under ivAppSetting must be a Switch or
            // a subclass, or the implicit cast throws.
            id = R.id.ivAppSetting;
            Switch appSettingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (appSettingSwitch == null) {
                break missingId;
            }

            id = R.id.ivCallOnOff;
            Switch callOnOffSwitch = ViewBindings.findChildViewById(rootView, id);
            if (callOnOffSwitch == null) {
                break missingId;
            }

            id = R.id.ivDNDTitle;
            Switch dndTitleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (dndTitleSwitch == null) {
                break missingId;
            }

            id = R.id.ivEnableEdge;
            Switch enableEdgeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enableEdgeSwitch == null) {
                break missingId;
            }

            id = R.id.ivEnableOverlay;
            Switch enableOverlaySwitch = ViewBindings.findChildViewById(rootView, id);
            if (enableOverlaySwitch == null) {
                break missingId;
            }

            id = R.id.ivFlashOnOff;
            Switch flashOnOffSwitch = ViewBindings.findChildViewById(rootView, id);
            if (flashOnOffSwitch == null) {
                break missingId;
            }

            id = R.id.ivHideContent;
            Switch hideContentSwitch = ViewBindings.findChildViewById(rootView, id);
            if (hideContentSwitch == null) {
                break missingId;
            }

            id = R.id.ivNormalMode;
            Switch normalModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (normalModeSwitch == null) {
                break missingId;
            }

            // The id uses SMS in capitals while the field uses sms, so a search by the field name
            // alone will not find this id in the layout.
            id = R.id.ivSMSOnOff;
            Switch smsOnOffSwitch = ViewBindings.findChildViewById(rootView, id);
            if (smsOnOffSwitch == null) {
                break missingId;
            }

            id = R.id.ivScreenOff;
            Switch screenOffSwitch = ViewBindings.findChildViewById(rootView, id);
            if (screenOffSwitch == null) {
                break missingId;
            }

            id = R.id.ivScreenOn;
            Switch screenOnSwitch = ViewBindings.findChildViewById(rootView, id);
            if (screenOnSwitch == null) {
                break missingId;
            }

            id = R.id.ivShowCharging;
            Switch showChargingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (showChargingSwitch == null) {
                break missingId;
            }

            id = R.id.ivShowOnLockScreen;
            Switch showOnLockScreenSwitch = ViewBindings.findChildViewById(rootView, id);
            if (showOnLockScreenSwitch == null) {
                break missingId;
            }

            id = R.id.ivSilentMode;
            Switch silentModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (silentModeSwitch == null) {
                break missingId;
            }

            id = R.id.ivVibrateMode;
            Switch vibrateModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (vibrateModeSwitch == null) {
                break missingId;
            }

            // Found as a plain View because the whole subtree is handed to its own binding class
            // below instead of being typed here.
            id = R.id.layout_more_app;
            View layoutMoreApp = ViewBindings.findChildViewById(rootView, id);
            if (layoutMoreApp == null) {
                break missingId;
            }
            // Runs only after the null check above, so this call never receives null from here.
            // Any exception thrown inside MoreAppLayoutBinding.bind propagates out of this method
            // uncaught, because the labeled block reacts only to break.
            MoreAppLayoutBinding moreAppBinding = MoreAppLayoutBinding.bind(layoutMoreApp);

            // The checked pattern resumes after the nested binding. A failure from here on reports
            // llDNDSetting or a later id, never layout_more_app.
            id = R.id.llDNDSetting;
            LinearLayout dndSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (dndSettingLayout == null) {
                break missingId;
            }

            // The id is passed inline and not stored in id, and the result is not checked. A
            // missing lnAds1 therefore leaves null here instead of aborting the bind, and an error
            // raised by a later lookup still names that later id.
            MyNativeView adsNativeView = ViewBindings.findChildViewById(rootView, R.id.lnAds1);

            // Checked lookups continue. id is reassigned here so a failure names lnApp; without
            // this line it would still hold llDNDSetting from before the unchecked lookup.
            id = R.id.lnApp;
            LinearLayout appLayout = ViewBindings.findChildViewById(rootView, id);
            if (appLayout == null) {
                break missingId;
            }

            id = R.id.lnBattery;
            LinearLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
            if (batteryLayout == null) {
                break missingId;
            }

            id = R.id.lnEdgeLighting;
            LinearLayout edgeLightingLayout = ViewBindings.findChildViewById(rootView, id);
            if (edgeLightingLayout == null) {
                break missingId;
            }

            id = R.id.lnFlash;
            LinearLayout flashLayout = ViewBindings.findChildViewById(rootView, id);
            if (flashLayout == null) {
                break missingId;
            }

            id = R.id.lnMode;
            LinearLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
            if (modeLayout == null) {
                break missingId;
            }

            id = R.id.lnPreview;
            LinearLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
            if (previewLayout == null) {
                break missingId;
            }

            id = R.id.lnWhenCharging;
            LinearLayout whenChargingLayout = ViewBindings.findChildViewById(rootView, id);
            if (whenChargingLayout == null) {
                break missingId;
            }

            id = R.id.rbChargingColor;
            // Each RadioButton is checked on its own. If only one of the pair is present, bind
            // still fails, naming whichever of rbChargingColor or rbDefaultColor is missing first
            // in this order.
            RadioButton chargingColorRadio = ViewBindings.findChildViewById(rootView, id);
            if (chargingColorRadio == null) {
                break missingId;
            }

            id = R.id.rbDefaultColor;
            RadioButton defaultColorRadio = ViewBindings.findChildViewById(rootView, id);
            if (defaultColorRadio == null) {
                break missingId;
            }

            id = R.id.rdgChargingColor;
            // The RadioGroup is resolved after both buttons. If the buttons exist but the group
            // does not, the error names rdgChargingColor.
            RadioGroup chargingColorGroup = ViewBindings.findChildViewById(rootView, id);
            if (chargingColorGroup == null) {
                break missingId;
            }

            id = R.id.rlAppSetting;
            // The rl-prefixed rows start here. Each is cast to LinearLayout, so every row in the
            // layout must be a LinearLayout or a subclass for bind to succeed.
            LinearLayout appSettingRow = ViewBindings.findChildViewById(rootView, id);
            if (appSettingRow == null) {
                break missingId;
            }

            id = R.id.rlBattery;
            LinearLayout batteryRow = ViewBindings.findChildViewById(rootView, id);
            if (batteryRow == null) {
                break missingId;
            }

            id = R.id.rlCallOnOff;
            LinearLayout callOnOffRow = ViewBindings.findChildViewById(rootView, id);
            if (callOnOffRow == null) {
                break missingId;
            }

            id = R.id.rlDNDEnd;
            LinearLayout dndEndRow = ViewBindings.findChildViewById(rootView, id);
            if (dndEndRow == null) {
                break missingId;
            }

            id = R.id.rlDNDStart;
            LinearLayout dndStartRow = ViewBindings.findChildViewById(rootView, id);
            if (dndStartRow == null) {
                break missingId;
            }

            id = R.id.rlEdgeLighting;
            LinearLayout edgeLightingRow = ViewBindings.findChildViewById(rootView, id);
            if (edgeLightingRow == null) {
                break missingId;
            }

            id = R.id.rlEnableEdge;
            LinearLayout enableEdgeRow = ViewBindings.findChildViewById(rootView, id);
            if (enableEdgeRow == null) {
                break missingId;
            }

            id = R.id.rlEnableOverlay;
            LinearLayout enableOverlayRow = ViewBindings.findChildViewById(rootView, id);
            if (enableOverlayRow == null) {
                break missingId;
            }

            id = R.id.rlFLashOnOff;
            // Uses the id exactly as spelled, rlFLashOnOff, while the field is flashOnOffRow. A
            // layout id spelled with different capitalization would be a different id and would
            // end bind here.
            LinearLayout flashOnOffRow = ViewBindings.findChildViewById(rootView, id);
            if (flashOnOffRow == null) {
                break missingId;
            }

            id = R.id.rlHideContent;
            LinearLayout hideContentRow = ViewBindings.findChildViewById(rootView, id);
            if (hideContentRow == null) {
                break missingId;
            }

            id = R.id.rlNormalMode;
            LinearLayout normalModeRow = ViewBindings.findChildViewById(rootView, id);
            if (normalModeRow == null) {
                break missingId;
            }

            id = R.id.rlNotificationTime;
            LinearLayout notificationTimeRow = ViewBindings.findChildViewById(rootView, id);
            if (notificationTimeRow == null) {
                break missingId;
            }

            id = R.id.rlOtherApps;
            LinearLayout otherAppsRow = ViewBindings.findChildViewById(rootView, id);
            if (otherAppsRow == null) {
                break missingId;
            }

            id = R.id.rlSMSOnOff;
            LinearLayout smsOnOffRow = ViewBindings.findChildViewById(rootView, id);
            if (smsOnOffRow == null) {
                break missingId;
            }

            id = R.id.rlScreenOff;
            LinearLayout screenOffRow = ViewBindings.findChildViewById(rootView, id);
            if (screenOffRow == null) {
                break missingId;
            }

            id = R.id.rlScreenOn;
            LinearLayout screenOnRow = ViewBindings.findChildViewById(rootView, id);
            if (screenOnRow == null) {
                break missingId;
            }

            id = R.id.rlShowCharging;
            LinearLayout showChargingRow = ViewBindings.findChildViewById(rootView, id);
            if (showChargingRow == null) {
                break missingId;
            }

            id = R.id.rlShowOnLockScreen;
            LinearLayout showOnLockScreenRow = ViewBindings.findChildViewById(rootView, id);
            if (showOnLockScreenRow == null) {
                break missingId;
            }

            id = R.id.rlSilentMode;
            LinearLayout silentModeRow = ViewBindings.findChildViewById(rootView, id);
            if (silentModeRow == null) {
                break missingId;
            }

            id = R.id.rlVibrateMode;
            // This is the last row lookup. A failure here means every earlier checked view was
            // found.
            LinearLayout vibrateModeRow = ViewBindings.findChildViewById(rootView, id);
            if (vibrateModeRow == null) {
                break missingId;
            }

            // Like lnAds1 above, the id is inline with no check, so id still holds rlVibrateMode
            // and a null result simply flows into the constructor.
            MySmallNativeView smallNativeView = ViewBindings.findChildViewById(rootView, R.id.smallNative);

            // The text lookups begin here and reset id, so a missing tvAppCount is reported by its
            // own name rather than rlVibrateMode.
            id = R.id.tvAppCount;
            TextView appCountText = ViewBindings.findChildViewById(rootView, id);
            if (appCountText == null) {
                break missingId;
            }

            id = R.id.tvAppSetting;
            TextView appSettingText = ViewBindings.findChildViewById(rootView, id);
            if (appSettingText == null) {
                break missingId;
            }

            id = R.id.tvBattery;
            TextView batteryText = ViewBindings.findChildViewById(rootView, id);
            if (batteryText == null) {
                break missingId;
            }

            id = R.id.tvBatteryPercent;
            TextView batteryPercentText = ViewBindings.findChildViewById(rootView, id);
            if (batteryPercentText == null) {
                break missingId;
            }

            id = R.id.tvBatteryTitle;
            TextView batteryTitleText = ViewBindings.findChildViewById(rootView, id);
            if (batteryTitleText == null) {
                break missingId;
            }

            id = R.id.tvDNDEnd;
            TextView dndEndText = ViewBindings.findChildViewById(rootView, id);
            if (dndEndText == null) {
                break missingId;
            }

            id = R.id.tvDNDEndTime;
            TextView dndEndTimeText = ViewBindings.findChildViewById(rootView, id);
            if (dndEndTimeText == null) {
                break missingId;
            }

            id = R.id.tvDNDStart;
            TextView dndStartText = ViewBindings.findChildViewById(rootView, id);
            if (dndStartText == null) {
                break missingId;
            }

            id = R.id.tvDNDStartTime;
            TextView dndStartTimeText = ViewBindings.findChildViewById(rootView, id);
            if (dndStartTimeText == null) {
                break missingId;
            }

            id = R.id.tvDNDTitle;
            TextView dndTitleText = ViewBindings.findChildViewById(rootView, id);
            if (dndTitleText == null) {
                break missingId;
            }

            id = R.id.tvEdgeLighting;
            TextView edgeLightingText = ViewBindings.findChildViewById(rootView, id);
            if (edgeLightingText == null) {
                break missingId;
            }

            id = R.id.tvEdgeLighting_2nd;
            // The id carries a _2nd suffix that the field name spells out as Second. Both refer to
            // the same view.
            TextView edgeLightingSecondText = ViewBindings.findChildViewById(rootView, id);
            if (edgeLightingSecondText == null) {
                break missingId;
            }

            id = R.id.tvEdgeLightingLabel;
            TextView edgeLightingLabelText = ViewBindings.findChildViewById(rootView, id);
            if (edgeLightingLabelText == null) {
                break missingId;
            }

            id = R.id.tvFlashAlert;
            TextView flashAlertText = ViewBindings.findChildViewById(rootView, id);
            if (flashAlertText == null) {
                break missingId;
            }

            id = R.id.tvModeSetting;
            TextView modeSettingText = ViewBindings.findChildViewById(rootView, id);
            if (modeSettingText == null) {
                break missingId;
            }

            id = R.id.tvNotificationTime;
            TextView notificationTimeText = ViewBindings.findChildViewById(rootView, id);
            if (notificationTimeText == null) {
                break missingId;
            }

            id = R.id.tvNotificationTimeValue;
            TextView notificationTimeValueText = ViewBindings.findChildViewById(rootView, id);
            if (notificationTimeValueText == null) {
                break missingId;
            }

            id = R.id.tvScreenOff;
            TextView screenOffText = ViewBindings.findChildViewById(rootView, id);
            if (screenOffText == null) {
                break missingId;
            }

            id = R.id.tvScreenOn;
            TextView screenOnText = ViewBindings.findChildViewById(rootView, id);
            if (screenOnText == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.tvWhenCharging;
            // This is the last checked lookup. Passing it means every required view is present and
            // the binding will be built.
            TextView whenChargingText = ViewBindings.findChildViewById(rootView, id);
            if (whenChargingText == null) {
                break missingId;
            }

            // Guideline is the ConstraintLayout helper view. There is no check, so
            // verticalGuideline is null when the tree lacks vertical_guideline, and id is left
            // unchanged.
            Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, R.id.vertical_guideline);

            // Reached only when every checked lookup returned a non-null view. The arguments
            // follow the constructor's parameter order one to one.
            return new EdgeLightingBinding(rootView, btnInfoChargingColor, btnInfoDefaultColor,
                    imageAppSetting, imageBattery, imageCall, imageDNDEnd, imageDNDStart,
                    imageEdgeLighting, imageEnableEdge, imageEnableOverlay, imageFlash,
                    imageHideContent, imageNormal, imageOtherApps, imageScreenOff, imageScreenOn,
                    imageShowCharging, imageShowOnLockScreen, imageSilent, imageSms, imageVibration,
                    imgMore, imgNotificationTime, appSettingSwitch, callOnOffSwitch, dndTitleSwitch,
                    enableEdgeSwitch, enableOverlaySwitch, flashOnOffSwitch, hideContentSwitch,
                    normalModeSwitch, smsOnOffSwitch, screenOffSwitch, screenOnSwitch,
                    showChargingSwitch, showOnLockScreenSwitch, silentModeSwitch, vibrateModeSwitch,
                    moreAppBinding, dndSettingLayout, adsNativeView, appLayout, batteryLayout,
                    edgeLightingLayout, flashLayout, modeLayout, previewLayout, whenChargingLayout,
                    chargingColorRadio, defaultColorRadio, chargingColorGroup, appSettingRow,
                    batteryRow, callOnOffRow, dndEndRow, dndStartRow, edgeLightingRow,
                    enableEdgeRow, enableOverlayRow, flashOnOffRow, hideContentRow, normalModeRow,
                    notificationTimeRow, otherAppsRow, smsOnOffRow, screenOffRow, screenOnRow,
                    showChargingRow, showOnLockScreenRow, silentModeRow, vibrateModeRow,
                    smallNativeView, appCountText, appSettingText, batteryText, batteryPercentText,
                    batteryTitleText, dndEndText, dndEndTimeText, dndStartText, dndStartTimeText,
                    dndTitleText, edgeLightingText, edgeLightingSecondText, edgeLightingLabelText,
                    flashAlertText, modeSettingText, notificationTimeText, notificationTimeValueText,
                    screenOffText, screenOnText, statusText, whenChargingText, verticalGuideline);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full name in
        // the form package:type/entry, so the message names the view rather than a number. It
        // throws Resources.NotFoundException instead if the id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is returned. Callers of bind and of both inflate methods see this
        // exception whenever the tree lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This form has no parent. The root is inflated without layout params from a container and is
     * never attached, so the caller must place getRoot() into a hierarchy itself.
     */
    @NonNull
    public static EdgeLightingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_edge_lighting and binds it. When parent is non-null, the inflater uses it
     * to build the root's layout params even though attachment is handled separately below. When
     * attachToParent is true, parent must not be null, because addView is called on it directly.
     */
    @NonNull
    public static EdgeLightingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent. With true it would return parent, and bind would then search among the parent's
        // children instead of this layout's.
        View root = inflater.inflate(R.layout.fragment_edge_lighting, parent, false);
        if (attachToParent) {
            // The root is added only after inflation, which keeps root pointing at the layout's
            // top view. addView with one argument places it as the last child of parent.
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing required view throws only after root has
        // already been added to parent.
        return bind(root);
    }
}

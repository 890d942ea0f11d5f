/*
 * Wraps the children of one inflated layout in a holder of final, typed references, so callers
 * reach each child without doing their own lookups. Callers either inflate the layout through one
 * of the two inflate methods or pass an existing root to bind. Both paths end in bind, which finds
 * each child by ID in a fixed order and throws on the first one that is absent. Only after every
 * lookup succeeds does it call the private constructor. The more-app section is held as its own
 * binding object, built from the child found under its ID, so that binding's checks run inside
 * this bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.azmobile.adsmodule.MyNativeView;
import com.elrelin.edge.lighting.colors.R;

public final class AlwaysOnFragmentBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the bound root to that type; a root of any other
     * type fails there with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView imageCharging;

    @NonNull
    public final ImageView imageHelp;

    @NonNull
    public final ImageView imageStyle;

    @NonNull
    public final ImageView imageWallpaper;

    @NonNull
    public final Switch ivAlwaysOn;

    /**
     * A nested binding rather than a view: its own fields reach the children of that section, and
     * it was built by MoreAppLayoutBinding.bind during this class's bind.
     */
    @NonNull
    public final MoreAppLayoutBinding layoutMoreApp;

    @NonNull
    public final MyNativeView lnAds1;

    @NonNull
    public final LinearLayout rlChargingState;

    @NonNull
    public final LinearLayout rlMiui;

    @NonNull
    public final LinearLayout rlStyle;

    @NonNull
    public final LinearLayout rlWallpaper;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvAlwaysOnStyle;

    @NonNull
    public final TextView tvChargingState;

    @NonNull
    public final TextView tvEnableOverlay;

    @NonNull
    public final TextView tvStatus;

    /**
     * Private, so instances come only from bind, after all sixteen lookups have returned non-null
     * views.
     */
    private AlwaysOnFragmentBinding(@NonNull RelativeLayout root, @NonNull ImageView imageCharging,
                                    @NonNull ImageView imageHelp, @NonNull ImageView imageStyle,
                                    @NonNull ImageView imageWallpaper, @NonNull Switch ivAlwaysOn,
                                    @NonNull MoreAppLayoutBinding layoutMoreApp, @NonNull MyNativeView lnAds1,
                                    @NonNull LinearLayout rlChargingState, @NonNull LinearLayout rlMiui,
                                    @NonNull LinearLayout rlStyle, @NonNull LinearLayout rlWallpaper,
                                    @NonNull ScrollView scrollView, @NonNull TextView tvAlwaysOnStyle,
                                    @NonNull TextView tvChargingState, @NonNull TextView tvEnableOverlay,
                                    @NonNull TextView tvStatus) {
        this.root = root;
        this.imageCharging = imageCharging;
        this.imageHelp = imageHelp;
        this.imageStyle = imageStyle;
        this.imageWallpaper = imageWallpaper;
        this.ivAlwaysOn = ivAlwaysOn;
        this.layoutMoreApp = layoutMoreApp;
        this.lnAds1 = lnAds1;
        this.rlChargingState = rlChargingState;
        this.rlMiui = rlMiui;
        this.rlStyle = rlStyle;
        this.rlWallpaper = rlWallpaper;
        this.scrollView = scrollView;
        this.tvAlwaysOnStyle = tvAlwaysOnStyle;
        this.tvChargingState = tvChargingState;
        this.tvEnableOverlay = tvEnableOverlay;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static AlwaysOnFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater and attaches afterwards with addView; a given parent still
     * shapes the root's layout params during inflation. attachToParent true with a null parent
     * throws a NullPointerException at addView.
     */
    @NonNull
    public static AlwaysOnFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_always_on, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each failed check breaks out of the labeled block to the shared error path below it, so the
     * constructor call at the end is reached only when nothing was missing.
     */
    @NonNull
    public static AlwaysOnFragmentBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so after a break it still holds the ID of the view that was
        // not found.
        int id;
        missingId: {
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

            id = R.id.imageStyle;
            ImageView imageStyle = ViewBindings.findChildViewById(rootView, id);
            if (imageStyle == null) {
                break missingId;
            }

            id = R.id.imageWallpaper;
            ImageView imageWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (imageWallpaper == null) {
                break missingId;
            }

            id = R.id.ivAlwaysOn;
            Switch ivAlwaysOn = ViewBindings.findChildViewById(rootView, id);
            if (ivAlwaysOn == null) {
                break missingId;
            }

            id = R.id.layout_more_app;
            View layoutMoreApp = ViewBindings.findChildViewById(rootView, id);
            if (layoutMoreApp == null) {
                break missingId;
            }
            // MoreAppLayoutBinding.bind does its own checks. A child missing there is thrown from
            // this call, not reported by the message at the end of this method.
            MoreAppLayoutBinding binding_layoutMoreApp = MoreAppLayoutBinding.bind(layoutMoreApp);

            // Lookups resume only after the nested bind has returned, so a failure inside the
            // more-app section surfaces before any of the remaining IDs are checked.
            id = R.id.lnAds1;
            MyNativeView lnAds1 = ViewBindings.findChildViewById(rootView, id);
            if (lnAds1 == null) {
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

            id = R.id.rlStyle;
            LinearLayout rlStyle = ViewBindings.findChildViewById(rootView, id);
            if (rlStyle == null) {
                break missingId;
            }

            id = R.id.rlWallpaper;
            LinearLayout rlWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (rlWallpaper == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tvAlwaysOnStyle;
            TextView tvAlwaysOnStyle = ViewBindings.findChildViewById(rootView, id);
            if (tvAlwaysOnStyle == null) {
                break missingId;
            }

            id = R.id.tvChargingState;
            TextView tvChargingState = ViewBindings.findChildViewById(rootView, id);
            if (tvChargingState == null) {
                break missingId;
            }

            id = R.id.tvEnableOverlay;
            TextView tvEnableOverlay = ViewBindings.findChildViewById(rootView, id);
            if (tvEnableOverlay == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The cast of rootView here throws a ClassCastException if the root is not a
            // RelativeLayout, even though every child was found.
            return new AlwaysOnFragmentBinding((RelativeLayout) rootView, imageCharging, imageHelp,
                    imageStyle, imageWallpaper, ivAlwaysOn, binding_layoutMoreApp, lnAds1,
                    rlChargingState, rlMiui, rlStyle, rlWallpaper, scrollView, tvAlwaysOnStyle,
                    tvChargingState, tvEnableOverlay, tvStatus);
        }
        // Example: if imageCharging is found but imageHelp is not, id equals R.id.imageHelp at the
        // break, so the message ends with that resource's package-qualified name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

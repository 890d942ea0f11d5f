/*
 * Maps R.layout.more_app_layout, a ConstraintLayout root, to typed fields. These are five sets of
 * views that share a name suffix (Electric, FluidWallpaper, GlitterWallpaper, LedKeyboard,
 * LedSMS), each made of a ConstraintLayout, an ImageView and a TextView, plus one LinearLayout and
 * one more TextView. inflate creates the view tree and feeds it to bind, which runs seventeen
 * child lookups and one root cast before calling the private constructor. If any lookup finds
 * nothing, the block is left early and the exception reports that id, so a constructed instance
 * has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class MoreAppLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageElectric;

    @NonNull
    public final ImageView imageFluidWallpaper;

    @NonNull
    public final ImageView imageGlitterWallpaper;

    @NonNull
    public final ImageView imageLedKeyboard;

    @NonNull
    public final ImageView imageLedSMS;

    @NonNull
    public final LinearLayout llMoreApp;

    /**
     * Same object as the private rootView; bind assigns both from casts of the one root.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final ConstraintLayout rlElectric;

    @NonNull
    public final ConstraintLayout rlFluidWallpaper;

    @NonNull
    public final ConstraintLayout rlGlitterWallpaper;

    @NonNull
    public final ConstraintLayout rlLedKeyboard;

    @NonNull
    public final ConstraintLayout rlLedSMS;

    @NonNull
    public final TextView tvElectric;

    @NonNull
    public final TextView tvFluidWallpaper;

    @NonNull
    public final TextView tvGlitterWallpaper;

    @NonNull
    public final TextView tvLedKeyboard;

    @NonNull
    public final TextView tvLedSMS;

    @NonNull
    public final TextView tvMoreApp;

    /**
     * The parameter order matches the field order, and bind passes the root first, then the views
     * in the same sequence. Swapping two arguments of the same type, such as two TextViews, would
     * still compile and bind the wrong view to a field.
     */
    private MoreAppLayoutBinding(
            @NonNull ConstraintLayout rootView, @NonNull ImageView imageElectric,
            @NonNull ImageView imageFluidWallpaper, @NonNull ImageView imageGlitterWallpaper,
            @NonNull ImageView imageLedKeyboard, @NonNull ImageView imageLedSMS,
            @NonNull LinearLayout llMoreApp, @NonNull ConstraintLayout rootContainer,
            @NonNull ConstraintLayout rlElectric, @NonNull ConstraintLayout rlFluidWallpaper,
            @NonNull ConstraintLayout rlGlitterWallpaper, @NonNull ConstraintLayout rlLedKeyboard,
            @NonNull ConstraintLayout rlLedSMS, @NonNull TextView tvElectric,
            @NonNull TextView tvFluidWallpaper, @NonNull TextView tvGlitterWallpaper,
            @NonNull TextView tvLedKeyboard, @NonNull TextView tvLedSMS, @NonNull TextView tvMoreApp
    ) {
        this.rootView = rootView;
        this.imageElectric = imageElectric;
        this.imageFluidWallpaper = imageFluidWallpaper;
        this.imageGlitterWallpaper = imageGlitterWallpaper;
        this.imageLedKeyboard = imageLedKeyboard;
        this.imageLedSMS = imageLedSMS;
        this.llMoreApp = llMoreApp;
        this.rootContainer = rootContainer;
        this.rlElectric = rlElectric;
        this.rlFluidWallpaper = rlFluidWallpaper;
        this.rlGlitterWallpaper = rlGlitterWallpaper;
        this.rlLedKeyboard = rlLedKeyboard;
        this.rlLedSMS = rlLedSMS;
        this.tvElectric = tvElectric;
        this.tvFluidWallpaper = tvFluidWallpaper;
        this.tvGlitterWallpaper = tvGlitterWallpaper;
        this.tvLedKeyboard = tvLedKeyboard;
        this.tvLedSMS = tvLedSMS;
        this.tvMoreApp = tvMoreApp;
    }

    /**
     * Returns the ConstraintLayout root itself; rootContainer refers to the same view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the inflater only uses the parent for layout parameters.
        // Attaching is left to the addView call, which needs a non-null parent when the flag is
        // true.
        View root = inflater.inflate(R.layout.more_app_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreAppLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. Every step assigns it before searching, so the
        // exception after the block can name the view that was not found.
        int id;
        missingId: {
            // Lookups run in field order, and the first null ends the block, so later views are
            // not searched. If imageLedSMS and tvMoreApp were both absent, the first four images
            // would be found, id would be R.id.imageLedSMS at the break, and only that name would
            // appear in the message.
            id = R.id.imageElectric;
            ImageView imageElectric = ViewBindings.findChildViewById(rootView, id);
            if (imageElectric == null) {
                break missingId;
            }

            id = R.id.imageFluidWallpaper;
            ImageView imageFluidWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (imageFluidWallpaper == null) {
                break missingId;
            }

            id = R.id.imageGlitterWallpaper;
            ImageView imageGlitterWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (imageGlitterWallpaper == null) {
                break missingId;
            }

            id = R.id.imageLedKeyboard;
            ImageView imageLedKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (imageLedKeyboard == null) {
                break missingId;
            }

            id = R.id.imageLedSMS;
            ImageView imageLedSMS = ViewBindings.findChildViewById(rootView, id);
            if (imageLedSMS == null) {
                break missingId;
            }

            id = R.id.llMoreApp;
            LinearLayout llMoreApp = ViewBindings.findChildViewById(rootView, id);
            if (llMoreApp == null) {
                break missingId;
            }

            // The root cast sits between the lookups. A root that is not a ConstraintLayout
            // therefore throws ClassCastException only after the six lookups above succeed, and a
            // missing child among those six is reported first.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.rlElectric;
            ConstraintLayout rlElectric = ViewBindings.findChildViewById(rootView, id);
            if (rlElectric == null) {
                break missingId;
            }

            id = R.id.rlFluidWallpaper;
            ConstraintLayout rlFluidWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (rlFluidWallpaper == null) {
                break missingId;
            }

            id = R.id.rlGlitterWallpaper;
            ConstraintLayout rlGlitterWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (rlGlitterWallpaper == null) {
                break missingId;
            }

            id = R.id.rlLedKeyboard;
            ConstraintLayout rlLedKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (rlLedKeyboard == null) {
                break missingId;
            }

            id = R.id.rlLedSMS;
            ConstraintLayout rlLedSMS = ViewBindings.findChildViewById(rootView, id);
            if (rlLedSMS == null) {
                break missingId;
            }

            id = R.id.tvElectric;
            TextView tvElectric = ViewBindings.findChildViewById(rootView, id);
            if (tvElectric == null) {
                break missingId;
            }

            id = R.id.tvFluidWallpaper;
            TextView tvFluidWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (tvFluidWallpaper == null) {
                break missingId;
            }

            id = R.id.tvGlitterWallpaper;
            TextView tvGlitterWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (tvGlitterWallpaper == null) {
                break missingId;
            }

            id = R.id.tvLedKeyboard;
            TextView tvLedKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (tvLedKeyboard == null) {
                break missingId;
            }

            id = R.id.tvLedSMS;
            TextView tvLedSMS = ViewBindings.findChildViewById(rootView, id);
            if (tvLedSMS == null) {
                break missingId;
            }

            id = R.id.tvMoreApp;
            TextView tvMoreApp = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreApp == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView argument; rootContainer was cast
            // from the same object, so both fields hold one reference.
            return new MoreAppLayoutBinding((ConstraintLayout) rootView, imageElectric,
                    imageFluidWallpaper, imageGlitterWallpaper, imageLedKeyboard, imageLedSMS,
                    llMoreApp, rootContainer, rlElectric, rlFluidWallpaper, rlGlitterWallpaper,
                    rlLedKeyboard, rlLedSMS, tvElectric, tvFluidWallpaper, tvGlitterWallpaper,
                    tvLedKeyboard, tvLedSMS, tvMoreApp);
        }
        // Reached only by a break. getResourceName converts the stored int id into its full
        // resource name, and the failure surfaces as a NullPointerException with that name
        // appended.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the children of the drawer layout: a close button, four image views,
 * five linear layouts and a title text, all found below a ScrollView root. The inflate methods
 * build the view tree and hand its root to bind. bind looks up each child by ID in a fixed order
 * and builds the holder only when none is missing. MainActivityBinding also calls bind on its
 * drawer child, so a missing child here aborts that outer bind as well.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class DrawerViewBinding implements ViewBinding {
    /**
     * Cast from the bound view in bind; a root that is not a ScrollView fails there with a
     * ClassCastException.
     */
    @NonNull
    private final ScrollView root;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final ImageView imageMoreApps;

    @NonNull
    public final ImageView imagePremium;

    @NonNull
    public final ImageView imageRate;

    @NonNull
    public final ImageView imageShare;

    @NonNull
    public final LinearLayout llContainerNav;

    @NonNull
    public final LinearLayout moreApp;

    @NonNull
    public final LinearLayout premium;

    @NonNull
    public final LinearLayout rate;

    @NonNull
    public final LinearLayout share;

    @NonNull
    public final TextView tvAboutTitle;

    /**
     * Only bind calls this, after all eleven lookups have returned non-null views.
     */
    private DrawerViewBinding(@NonNull ScrollView rootView, @NonNull AppCompatImageView btnClose,
                              @NonNull ImageView imageMoreApps, @NonNull ImageView imagePremium,
                              @NonNull ImageView imageRate, @NonNull ImageView imageShare,
                              @NonNull LinearLayout llContainerNav, @NonNull LinearLayout moreApp,
                              @NonNull LinearLayout premium, @NonNull LinearLayout rate,
                              @NonNull LinearLayout share, @NonNull TextView tvAboutTitle) {
        this.root = rootView;
        this.btnClose = btnClose;
        this.imageMoreApps = imageMoreApps;
        this.imagePremium = imagePremium;
        this.imageRate = imageRate;
        this.imageShare = imageShare;
        this.llContainerNav = llContainerNav;
        this.moreApp = moreApp;
        this.premium = premium;
        this.rate = rate;
        this.share = share;
        this.tvAboutTitle = tvAboutTitle;
    }

    /**
     * Inflates with no parent and no attachment, leaving placement to the caller.
     */
    @NonNull
    public static DrawerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach; addView does that afterwards when requested.
     * attachToParent true requires a non-null parent, or addView throws a NullPointerException.
     */
    @NonNull
    public static DrawerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.drawer_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Follows the same labeled-block pattern: id tracks the lookup in progress, a null result
     * breaks out, and the code after the block turns id into a resource name for the exception.
     */
    @NonNull
    public static DrawerViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnClose;
            AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.imageMoreApps;
            ImageView imageMoreApps = ViewBindings.findChildViewById(rootView, id);
            if (imageMoreApps == null) {
                break missingId;
            }

            id = R.id.imagePremium;
            ImageView imagePremium = ViewBindings.findChildViewById(rootView, id);
            if (imagePremium == null) {
                break missingId;
            }

            id = R.id.imageRate;
            ImageView imageRate = ViewBindings.findChildViewById(rootView, id);
            if (imageRate == null) {
                break missingId;
            }

            id = R.id.imageShare;
            ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
            if (imageShare == null) {
                break missingId;
            }

            id = R.id.llContainerNav;
            LinearLayout llContainerNav = ViewBindings.findChildViewById(rootView, id);
            if (llContainerNav == null) {
                break missingId;
            }

            // The resource ID is more_app while the field is moreApp, so a missing-view message
            // names more_app.
            id = R.id.more_app;
            LinearLayout moreApp = ViewBindings.findChildViewById(rootView, id);
            if (moreApp == null) {
                break missingId;
            }

            id = R.id.premium;
            LinearLayout premium = ViewBindings.findChildViewById(rootView, id);
            if (premium == null) {
                break missingId;
            }

            id = R.id.rate;
            LinearLayout rate = ViewBindings.findChildViewById(rootView, id);
            if (rate == null) {
                break missingId;
            }

            id = R.id.share;
            LinearLayout share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.tvAboutTitle;
            TextView tvAboutTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAboutTitle == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast of rootView is the last point at
            // which bind can still fail.
            return new DrawerViewBinding((ScrollView) rootView, btnClose, imageMoreApps, imagePremium,
                    imageRate, imageShare, llContainerNav, moreApp, premium, rate, share, tvAboutTitle);
        }
        // Example: if every lookup through share succeeds and tvAboutTitle is absent, id still
        // equals R.id.tvAboutTitle, so the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }
}

/*
 * Gives typed access to the views of a permission dialog layout: an OK button, an inner
 * ConstraintLayout, two images and six text labels. bind resolves ten child views by id, nesting
 * each check inside the previous one, so lookups stop at the first missing view and a
 * NullPointerException names it. Only a complete set reaches the private constructor. The inflate
 * overloads inflate the layout and pass its root to bind, and getRoot returns that root, which
 * must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class DialogMiuiPermissionBinding implements ViewBinding {

    @NonNull
    public final Button okButton;

    @NonNull
    public final ConstraintLayout permissionLayout;

    /**
     * Private and returned only by getRoot; it is the view passed to bind, not one found by id.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView appNameText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView lockScreenText1;

    @NonNull
    public final TextView lockScreenText2;

    @NonNull
    public final TextView popupText1;

    @NonNull
    public final TextView popupText2;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView titleText;

    /**
     * Several parameters share a type (six TextViews, two ImageViews), so the compiler cannot
     * catch arguments passed in the wrong order; they follow the lookup order in bind, not the
     * field order.
     */
    private DialogMiuiPermissionBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button okButton,
                                        @NonNull ConstraintLayout permissionLayout, @NonNull ImageView iconView,
                                        @NonNull ImageView secondImage, @NonNull TextView appNameText,
                                        @NonNull TextView lockScreenText1, @NonNull TextView lockScreenText2,
                                        @NonNull TextView popupText1, @NonNull TextView popupText2,
                                        @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.okButton = okButton;
        this.permissionLayout = permissionLayout;
        this.iconView = iconView;
        this.secondImage = secondImage;
        this.appNameText = appNameText;
        this.lockScreenText1 = lockScreenText1;
        this.lockScreenText2 = lockScreenText2;
        this.popupText1 = popupText1;
        this.popupText2 = popupText2;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogMiuiPermissionBinding bind(@NonNull View rootView) {
        // Declared before the nested checks and assigned only after okButton and clPermission have
        // been found.
        ImageView iconView;
        // id always holds the view being looked up. If a lookup fails, the message names that view
        // rather than a later one.
        int id = R.id.btnOK;
        Button okButton = ViewBindings.findChildViewById(rootView, R.id.btnOK);
        if (okButton != null) {
            id = R.id.clPermission;
            ConstraintLayout permissionLayout = ViewBindings.findChildViewById(rootView, R.id.clPermission);
            if (permissionLayout != null) {
                id = R.id.imageView;
                // imageView and imageView2 are both ImageView ids, so swapping them would still
                // compile and bind each image to the other field.
                iconView = ViewBindings.findChildViewById(rootView, R.id.imageView);
                if (iconView != null) {
                    id = R.id.imageView2;
                    ImageView secondImage = ViewBindings.findChildViewById(rootView, R.id.imageView2);
                    if (secondImage != null) {
                        id = R.id.tvAppName;
                        TextView appNameText = ViewBindings.findChildViewById(rootView, R.id.tvAppName);
                        if (appNameText != null) {
                            id = R.id.tvLockScreen1;
                            TextView lockScreenText1 = ViewBindings.findChildViewById(rootView, R.id.tvLockScreen1);
                            if (lockScreenText1 != null) {
                                id = R.id.tvLockScreen2;
                                TextView lockScreenText2 = ViewBindings.findChildViewById(rootView, R.id.tvLockScreen2);
                                if (lockScreenText2 != null) {
                                    id = R.id.tvPopup1;
                                    TextView popupText1 = ViewBindings.findChildViewById(rootView, R.id.tvPopup1);
                                    if (popupText1 != null) {
                                        id = R.id.tvPopup2;
                                        TextView popupText2 = ViewBindings.findChildViewById(rootView, R.id.tvPopup2);
                                        if (popupText2 != null) {
                                            id = R.id.tvTitle;
                                            // tvTitle is checked last, so its absence is reported
                                            // only when all nine earlier views exist.
                                            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                                            if (titleText != null) {
                                                // The cast of rootView runs after all ten lookups
                                                // and throws ClassCastException if the root is not a
                                                // ConstraintLayout.
                                                return new DialogMiuiPermissionBinding((ConstraintLayout) rootView, okButton, permissionLayout, iconView, secondImage, appNameText, lockScreenText1, lockScreenText2, popupText1, popupText2, titleText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with clPermission absent, okButton is found, id becomes R.id.clPermission, that
        // lookup returns null, control drops here and the message names clPermission; no later
        // view is looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DialogMiuiPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMiuiPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root, not parent, is returned for bind; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.dialog_miui_permission, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}

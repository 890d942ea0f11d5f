/*
 * Binds R.layout.dialog_overlay_permission to typed final fields: a ConstraintLayout root, a
 * Button, a CardView, an ImageView and two TextViews. inflate creates the view tree and hands it
 * to bind. bind checks each required child in turn and builds the instance only when all five are
 * present; otherwise it throws with the name of the first id not found. Its lookups use the ids
 * btnOK, cardView, imgIcon, tvAppName and tvTitle, which do not match every field name.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class OverlayPermissionDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button okButton;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView appNameText;

    @NonNull
    public final TextView titleText;

    /**
     * The constructor is private, so instances come only from bind, which reaches this call only
     * after each child lookup returned a non-null view.
     */
    private OverlayPermissionDialogBinding(
            @NonNull ConstraintLayout rootView, @NonNull Button okButton, @NonNull CardView cardView,
            @NonNull ImageView iconImage, @NonNull TextView appNameText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.appNameText = appNameText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attaching to the check below; the parent, if any, is still used to
        // build the root's layout parameters.
        View root = inflater.inflate(R.layout.dialog_overlay_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayPermissionDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow a fixed order ending at tvTitle, and the first null breaks out with id
        // still set to that lookup. For a layout missing only tvAppName, the message names
        // tvAppName after three successful finds.
        missingId: {
            id = R.id.btnOK;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.imgIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView appNameText = ViewBindings.findChildViewById(rootView, id);
            if (appNameText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new OverlayPermissionDialogBinding((ConstraintLayout) rootView, okButton,
                    cardView, iconImage, appNameText, titleText);
        }
        // getResourceName needs id to be a real resource. That holds here because id only ever
        // takes R.id values assigned in the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

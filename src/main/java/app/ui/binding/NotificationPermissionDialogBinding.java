/*
 * Binds R.layout.dialog_notification_permission, a ConstraintLayout root with a Button, a
 * CardView, an ImageView and two TextViews, to typed final fields. inflate produces the root and
 * passes it to bind. bind searches for each child by id in turn and either constructs the binding
 * or throws with the id it could not find. Field names differ from the layout ids: for example,
 * okButton is looked up under btnOK and titleText under tvTitle.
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

public final class NotificationPermissionDialogBinding implements ViewBinding {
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

    private NotificationPermissionDialogBinding(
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
    public static NotificationPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it shapes the root's layout parameters, but the inflater does
        // not attach the root to it. The check that follows attaches it only when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.dialog_notification_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationPermissionDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its search, so a break out of this block leaves id on the
        // failed lookup. With btnOK present but cardView missing, id is R.id.cardView at the
        // break, and the message names cardView, not btnOK.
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

            // rootView is cast to ConstraintLayout only here, after all five children were found.
            // A root of another type therefore passes every lookup and then throws
            // ClassCastException.
            return new NotificationPermissionDialogBinding((ConstraintLayout) rootView, okButton,
                    cardView, iconImage, appNameText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

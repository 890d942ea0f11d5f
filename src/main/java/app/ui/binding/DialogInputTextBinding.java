/*
 * Gives typed access to the views of the text-input dialog layout: two buttons, an edit field,
 * title and warning labels, and an inner ConstraintLayout. bind looks these six up by id in a
 * fixed order and builds the binding only if all exist, otherwise throwing a NullPointerException
 * naming the first absent one. The inflate overloads inflate the layout and hand its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class DialogInputTextBinding implements ViewBinding {

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatEditText inputText;

    @NonNull
    public final Button okButton;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView warningText;

    private DialogInputTextBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button cancelButton,
                                   @NonNull Button okButton, @NonNull ConstraintLayout contentLayout,
                                   @NonNull AppCompatEditText inputText, @NonNull TextView titleText,
                                   @NonNull TextView warningText) {
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.contentLayout = contentLayout;
        this.inputText = inputText;
        this.titleText = titleText;
        this.warningText = warningText;
    }

    @NonNull
    public static DialogInputTextBinding bind(@NonNull View rootView) {
        // Declared ahead of the nested checks; each is assigned only once the earlier lookups have
        // succeeded.
        Button okButton;
        AppCompatEditText inputText;
        TextView titleText;

        TextView warningText;

        // id always holds the view currently being looked up. When a lookup returns null, the thrown
        // message names exactly that view.
        int id = R.id.btnCancel;
        Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.btnCancel);
        if (cancelButton != null) {
            id = R.id.btnOK;

            // findChildViewById's result is cast unchecked to the declared type, so a view of
            // another class under btnOK throws ClassCastException here instead of yielding null.
            okButton = ViewBindings.findChildViewById(rootView, R.id.btnOK);
            if (okButton != null) {
                id = R.id.constraintLayout2;
                // This is a nested layout matched by id, distinct from rootLayout; the root itself
                // is never matched because only descendants are searched.
                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.constraintLayout2);
                if (contentLayout != null) {
                    id = R.id.edtInputText;
                    inputText = ViewBindings.findChildViewById(rootView, R.id.edtInputText);
                    if (inputText != null) {
                        id = R.id.tvTitle;
                        titleText = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                        if (titleText != null) {
                            id = R.id.tvWarning;

                            warningText = ViewBindings.findChildViewById(rootView, R.id.tvWarning);
                            if (warningText != null) {
                                // rootView is cast to ConstraintLayout here, so a root of another
                                // type fails with ClassCastException after every lookup has
                                // passed.
                                return new DialogInputTextBinding((ConstraintLayout) rootView, cancelButton, okButton, contentLayout, inputText, titleText, warningText);
                            }
                        }
                    }
                }
            }
        }
        // Example: if tvTitle is absent, id was just set to R.id.tvTitle, so the message ends with
        // that entry and tvWarning is never looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root, which bind
        // needs, while parent still supplies layout params.
        View root = inflater.inflate(R.layout.dialog_input_text, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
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

/*
 * Wraps R.layout.radio_button, whose root view is itself a RadioButton, so the binding has no
 * child lookups: bind only checks for null and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrelin.edge.lighting.colors.R;

public final class RadioButtonBinding implements ViewBinding {
    @NonNull
    private final RadioButton rootView;

    /**
     * Refers to the same RadioButton as rootView; both fields come from the one root.
     */
    @NonNull
    public final RadioButton radioButton;

    private RadioButtonBinding(@NonNull RadioButton rootView, @NonNull RadioButton radioButton) {
        this.rootView = rootView;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; addView then attaches only when requested, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.radio_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioButtonBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView. A non-null root that
        // is not a RadioButton throws ClassCastException on the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RadioButton radioButton = (RadioButton) rootView;

        return new RadioButtonBinding((RadioButton) rootView, radioButton);
    }
}

/*
 * Typed view holder for the new_custom_tab layout. inflate builds the views and passes the root to
 * bind. bind checks that the root is a LinearLayout and finds the tvTabName TextView inside it.
 * The binding keeps the same root twice: as rootView, returned by getRoot, and as the public
 * rootContainer. It also keeps tabNameText, so callers use these fields instead of looking the
 * views up again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class NewCustomTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final TextView tabNameText;

    private NewCustomTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootContainer,
            @NonNull TextView tabNameText) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
        this.tabNameText = tabNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewCustomTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root itself, since false is passed. Attaching, when asked,
        // is done by addView below, so bind always sees a root built the same way.
        View root = inflater.inflate(R.layout.new_custom_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewCustomTabBinding bind(@NonNull View rootView) {
        // The root is cast before the lookup, so a wrong root type fails with ClassCastException
        // before a missing tvTabName is reported. rootContainer and rootView are the same view.
        LinearLayout rootContainer = (LinearLayout) rootView;

        // With a single required child there is no labelled block; a missing tvTabName throws
        // right away.
        int id = R.id.tvTabName;
        TextView tabNameText = ViewBindings.findChildViewById(rootView, id);
        if (tabNameText == null) {
            // getResourceName gives the full name of the id, so the message names the view the
            // layout lacks.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new NewCustomTabBinding((LinearLayout) rootView, rootContainer, tabNameText);
    }
}

/*
 * Binds the activity_aod layout to typed fields so callers reach its views without repeated
 * lookups. inflate reads R.layout.activity_aod, optionally adds the result to a parent, and hands
 * the root to bind. bind resolves three required children by id and wraps them, with the root, in
 * one immutable instance. A lookup that comes back null ends the process with an exception naming
 * the missing id, so a binding object never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.views.EdgeLightView;
import com.elrelin.edgelightingalert.notificationalert.alwayson.activities.AlwaysOnCustomView;
import com.elrelin.edgelightingalert.notificationalert.alwayson.custom.CustomFrameLayout;
import com.elrelin.edgelightingalert.notificationalert.alwayson.custom.CustomImageView;

public final class AodActivityBinding implements ViewBinding {
    @NonNull
    private final CustomFrameLayout rootView;

    @NonNull
    public final AlwaysOnCustomView customView;

    @NonNull
    public final EdgeLightView edgeLightView;

    @NonNull
    public final CustomImageView fingerprintIcon;

    /**
     * The same object as rootView: bind casts the root once to fill this field and again for
     * rootView, so this is a public handle on the private root.
     */
    @NonNull
    public final CustomFrameLayout rootContainer;

    private AodActivityBinding(
            @NonNull CustomFrameLayout rootView, @NonNull AlwaysOnCustomView customView,
            @NonNull EdgeLightView edgeLightView, @NonNull CustomImageView fingerprintIcon,
            @NonNull CustomFrameLayout rootContainer) {
        this.rootView = rootView;
        this.customView = customView;
        this.edgeLightView = edgeLightView;
        this.fingerprintIcon = fingerprintIcon;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public CustomFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AodActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AodActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when a parent is given, so the parent only supplies
        // layout parameters. Attaching happens in the next step, only when asked, and that step
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_aod, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AodActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when a break leaves the block, id still
        // names the view that failed. If fingerprintIcn is absent, customView and elvColorLightAOD
        // are found first, id is R.id.fingerprintIcn at the break, and the message ends with that
        // entry name.
        missingId: {
            id = R.id.customView;
            AlwaysOnCustomView customView = ViewBindings.findChildViewById(rootView, id);
            if (customView == null) {
                break missingId;
            }

            id = R.id.elvColorLightAOD;
            EdgeLightView edgeLightView = ViewBindings.findChildViewById(rootView, id);
            if (edgeLightView == null) {
                break missingId;
            }

            id = R.id.fingerprintIcn;
            CustomImageView fingerprintIcon = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintIcon == null) {
                break missingId;
            }

            CustomFrameLayout rootContainer = (CustomFrameLayout) rootView;

            return new AodActivityBinding((CustomFrameLayout) rootView, customView, edgeLightView,
                    fingerprintIcon, rootContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

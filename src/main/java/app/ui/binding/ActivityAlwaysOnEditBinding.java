/*
 * Gives typed access to the views of the always-on edit layout. Both inflate overloads end in
 * bind, which resolves six child views by id in a fixed order and calls the private constructor
 * only when every one is found. If any is missing, bind throws a NullPointerException naming that
 * view's resource. The inflated root must itself be a ConstraintLayout, and getRoot returns that
 * same instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.views.EdgeLightView;
import com.elrelin.edgelightingalert.notificationalert.alwayson.activities.AlwaysOnCustomViewPreview;

public final class ActivityAlwaysOnEditBinding implements ViewBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final FrameLayout colorExpand;

    @NonNull
    public final EdgeLightView colorLightView;

    @NonNull
    public final RecyclerView clockList;

    @NonNull
    public final AlwaysOnCustomViewPreview previewView;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Private and reached only through getRoot; it is the object handed to bind, not a child found
     * by id.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    private ActivityAlwaysOnEditBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView backButton,
                                        @NonNull FrameLayout colorExpand, @NonNull AlwaysOnCustomViewPreview previewView,
                                        @NonNull EdgeLightView colorLightView, @NonNull RecyclerView clockList,
                                        @NonNull NestedScrollView scrollView) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.colorExpand = colorExpand;
        this.previewView = previewView;
        this.colorLightView = colorLightView;
        this.clockList = clockList;
        this.scrollView = scrollView;
    }

    @NonNull
    public static ActivityAlwaysOnEditBinding bind(@NonNull View rootView) {
        // id follows each lookup so the thrown message names the first missing view.
        int id = R.id.btnBack;
        // findChildViewById searches the descendants of rootView, not rootView itself, and returns
        // null when rootView is not a ViewGroup, so such a root fails here with the btnBack name.
        ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.btnBack);
        if (backButton != null) {
            id = R.id.color_expand;
            FrameLayout colorExpand = ViewBindings.findChildViewById(rootView, R.id.color_expand);
            if (colorExpand != null) {
                id = R.id.customView;
                // The assignment fails if the layout declares a different class under this id.
                AlwaysOnCustomViewPreview previewView = ViewBindings.findChildViewById(rootView, R.id.customView);
                if (previewView != null) {
                    id = R.id.elvColorLight;
                    EdgeLightView colorLightView = ViewBindings.findChildViewById(rootView, R.id.elvColorLight);
                    if (colorLightView != null) {
                        id = R.id.rvClock;
                        RecyclerView clockList = ViewBindings.findChildViewById(rootView, R.id.rvClock);
                        if (clockList != null) {
                            id = R.id.scrollView;
                            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
                            if (scrollView != null) {
                                // The cast runs only after all six lookups succeed and throws
                                // ClassCastException if the root is not a ConstraintLayout.
                                return new ActivityAlwaysOnEditBinding((ConstraintLayout) rootView, backButton, colorExpand, previewView, colorLightView, clockList, scrollView);
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; getResourceName turns the id into a package:type/entry
        // string for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityAlwaysOnEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlwaysOnEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout's own root rather than
        // parent; parent is still used to generate layout params, and attaching happens separately
        // below.
        View root = inflater.inflate(R.layout.activity_always_on_edit, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this call throws
            // NullPointerException.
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

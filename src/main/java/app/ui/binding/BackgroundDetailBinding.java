/*
 * Gives typed access to the five required child views of R.layout.activity_background_detail,
 * whose root is a FrameLayout. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. bind looks up the children in a fixed order
 * and stops at the first one that is missing, throwing an exception that names its resource.
 * Otherwise it stores every view in the final fields of a new instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;
import com.google.android.material.appbar.AppBarLayout;

public final class BackgroundDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout backgroundDetailContainer;

    @NonNull
    public final AppCompatImageView backgroundImage;

    @NonNull
    public final RecyclerView backgroundRecycler;

    @NonNull
    public final Toolbar toolbar;

    private BackgroundDetailBinding(
            @NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ConstraintLayout backgroundDetailContainer,
            @NonNull AppCompatImageView backgroundImage,
            @NonNull RecyclerView backgroundRecycler, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backgroundDetailContainer = backgroundDetailContainer;
        this.backgroundImage = backgroundImage;
        this.backgroundRecycler = backgroundRecycler;
        this.toolbar = toolbar;
    }

    /**
     * Narrows the interface's View return type, so callers get the FrameLayout without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BackgroundDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the inflater builds no parent layout
        // parameters for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BackgroundDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_background_detail, parent, false);
        if (attachToParent) {
            // Adds the root to the parent only when attachToParent is true; a true flag with a
            // null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BackgroundDetailBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order fixes which id is reported when several are missing. With both appbar
        // and toolbar absent, the break happens at appbar first, so only appbar is named.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.container_background_detail;
            ConstraintLayout backgroundDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (backgroundDetailContainer == null) {
                break missingId;
            }

            id = R.id.imgBackgroundDetail;
            AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.recycle_background_detail;
            RecyclerView backgroundRecycler = ViewBindings.findChildViewById(rootView, id);
            if (backgroundRecycler == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new BackgroundDetailBinding((FrameLayout) rootView, appBar, backgroundDetailContainer,
                    backgroundImage, backgroundRecycler, toolbar);
        }
        // getResourceName turns the int id into its full resource name for the message. The
        // failure surfaces as a NullPointerException, not as a resource error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

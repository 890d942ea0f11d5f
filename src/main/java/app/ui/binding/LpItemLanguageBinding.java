/*
 * Gives typed access to the views of a list-item layout for a language entry: a card, a check
 * image, an icon, an inner RelativeLayout and a name label. bind looks the five up by id in order
 * and throws a NullPointerException naming the first missing one. Unlike the other bindings here,
 * the root must be a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class LpItemLanguageBinding implements ViewBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView checkbox;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final TextView name;

    /**
     * Typed FrameLayout because the layout's root is cast to it in bind; getRoot returns it with
     * that type.
     */
    @NonNull
    private final FrameLayout rootLayout;

    private LpItemLanguageBinding(@NonNull FrameLayout rootLayout, @NonNull CardView cardView,
                                  @NonNull AppCompatImageView checkbox, @NonNull AppCompatImageView icon,
                                  @NonNull RelativeLayout itemLayout, @NonNull TextView name) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.checkbox = checkbox;
        this.icon = icon;
        this.itemLayout = itemLayout;
        this.name = name;
    }

    @NonNull
    public static LpItemLanguageBinding bind(@NonNull View rootView) {
        AppCompatImageView checkbox;
        // id tracks the view being looked up, so the error can name the first missing view.
        int id = R.id.cardView;
        // cardView is the first lookup, so a root with no children, or one that is not a
        // ViewGroup, is reported under this id.
        CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
        if (cardView != null) {
            id = R.id.checkbox;
            checkbox = ViewBindings.findChildViewById(rootView, R.id.checkbox);
            if (checkbox != null) {
                id = R.id.imgIcon;
                AppCompatImageView icon = ViewBindings.findChildViewById(rootView, R.id.imgIcon);
                if (icon != null) {
                    id = R.id.rlItem;
                    RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, R.id.rlItem);
                    if (itemLayout != null) {
                        id = R.id.tvName;
                        TextView name = ViewBindings.findChildViewById(rootView, R.id.tvName);
                        if (name != null) {
                            // The FrameLayout cast happens after all five lookups and throws
                            // ClassCastException for any other root type.
                            return new LpItemLanguageBinding((FrameLayout) rootView, cardView, checkbox, icon, itemLayout, name);
                        }
                    }
                }
            }
        }
        // Example: if imgIcon is missing, id holds R.id.imgIcon, so the message names imgIcon and
        // rlItem and tvName are never looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LpItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater cannot build layout params, so the root's layout_ attributes
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LpItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the item root; parent, when given, only supplies
        // layout params.
        View root = inflater.inflate(R.layout.lp_item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull

    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}

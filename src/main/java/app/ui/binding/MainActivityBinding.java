/*
 * Collects the views of the main layout under a DrawerLayout root, including a nested
 * DrawerViewBinding for the drawer section. The inflate methods create the view tree and hand its
 * root to bind. bind looks up the children by ID, throws naming the first required one that is
 * absent, and otherwise returns the holder. Two lookups, banner and clMain, are stored even when
 * null, so callers must check those fields before using them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.azmobile.adsmodule.MyCollapsibleBannerView;
import com.elrelin.edge.lighting.colors.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigationrail.NavigationRailView;

public final class MainActivityBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout root;

    /**
     * Nullable because bind stores the lookup result without a check, so a layout lacking this ID
     * still binds.
     */
    @Nullable
    public final MyCollapsibleBannerView banner;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final AppCompatImageView btnPro;

    /**
     * Nullable for the same reason as banner: bind keeps the lookup result without a check.
     */
    @Nullable
    public final ConstraintLayout clMain;

    @NonNull
    public final ConstraintLayout contentMain;

    @NonNull
    public final DrawerViewBinding drawer;

    /**
     * Same object as root, taken by casting the bound view rather than by an ID lookup.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationRailView navigationRail;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    private MainActivityBinding(@NonNull DrawerLayout rootView, @Nullable MyCollapsibleBannerView banner,
                                @NonNull BottomNavigationView bottomNavigation, @NonNull AppCompatImageView btnPro,
                                @Nullable ConstraintLayout clMain, @NonNull ConstraintLayout contentMain,
                                @NonNull DrawerViewBinding drawer, @NonNull DrawerLayout drawerLayout,
                                @NonNull NavigationRailView navigationRail, @NonNull Toolbar toolbar,
                                @NonNull TextView tvTitle) {
        this.root = rootView;
        this.banner = banner;
        this.bottomNavigation = bottomNavigation;
        this.btnPro = btnPro;
        this.clMain = clMain;
        this.contentMain = contentMain;
        this.drawer = drawer;
        this.drawerLayout = drawerLayout;
        this.navigationRail = navigationRail;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // No null check follows, so a missing banner leaves the field null instead of breaking
            // out. id is overwritten by the next assignment, so this ID never appears in the
            // exception.
            id = R.id.banner;
            MyCollapsibleBannerView banner = ViewBindings.findChildViewById(rootView, id);

            id = R.id.bottom_navigation_view;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.btnPro;
            AppCompatImageView btnPro = ViewBindings.findChildViewById(rootView, id);
            if (btnPro == null) {
                break missingId;
            }

            // Also unchecked: a missing cl_main yields a null clMain and binding continues.
            id = R.id.cl_main;
            ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);

            id = R.id.contentMain;
            ConstraintLayout contentMain = ViewBindings.findChildViewById(rootView, id);
            if (contentMain == null) {
                break missingId;
            }

            id = R.id.drawer;
            View drawer = ViewBindings.findChildViewById(rootView, id);
            if (drawer == null) {
                break missingId;
            }
            // Nested bind on the drawer child. A missing child inside it throws from
            // DrawerViewBinding with that child's ID, and the lookups after this line are never
            // reached.
            DrawerViewBinding drawerBinding = DrawerViewBinding.bind(drawer);

            // Cast before the remaining lookups run; a root that is not a DrawerLayout fails here
            // with a ClassCastException.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.navigation_rail;
            NavigationRailView navigationRail = ViewBindings.findChildViewById(rootView, id);
            if (navigationRail == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new MainActivityBinding((DrawerLayout) rootView, banner, bottomNavigation, btnPro,
                    clMain, contentMain, drawerBinding, drawerLayout, navigationRail, toolbar, tvTitle);
        }
        // Example: if navigation_rail is absent, id equals R.id.navigation_rail at the break, and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return root;
    }
}

/*
 * Holds the home screen's views: the root view itself as the drawer, the navigation view inside
 * it, and a nested HomeContentBinding for the included content layout.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.navigation.NavigationView;

/** Binding of layout/home_activity.xml: the drawer, its navigation view and the home content inside it. */
public class HomeActivityBinding extends ViewDataBinding {
    public final DrawerLayout homeNavigationDrawer;
    public final NavigationView homeNavigationView;
    public final HomeContentBinding homeViewContent;

    protected HomeActivityBinding(View root) {
        super(root);
        // The layout's root must be a DrawerLayout, or this cast throws.
        homeNavigationDrawer = (DrawerLayout) root;
        homeNavigationView = root.findViewById(R.id.home_navigation_view);
        homeViewContent = HomeContentBinding.bind(root.findViewById(R.id.home_view_content));
    }

    /**
     * Inflates unattached so the binding wraps the layout's own root, then adds it to parent only
     * when attachToParent is true, which needs a non-null parent.
     */
    public static HomeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static HomeActivityBinding bind(View view) {
        return new HomeActivityBinding(view);
    }
}

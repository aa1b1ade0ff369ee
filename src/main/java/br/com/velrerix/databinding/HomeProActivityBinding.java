/*
 * Exposes the pro home screen's fragment container and bottom navigation, each found once by id;
 * nothing here connects the navigation to the container.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Binding of layout/home_pro_activity.xml: the tab container and the bottom navigation. */
public class HomeProActivityBinding extends ViewDataBinding {
    public final FrameLayout homeFragmentContainer;
    public final BottomNavigationView bottomNavigation;

    protected HomeProActivityBinding(View root) {
        super(root);
        homeFragmentContainer = root.findViewById(R.id.home_fragment_container);
        bottomNavigation = root.findViewById(R.id.bottom_navigation);
    }

    /**
     * Inflated unattached so the binding wraps the layout's root; it joins parent only when
     * attachToParent is true.
     */
    public static HomeProActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_pro_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static HomeProActivityBinding bind(View view) {
        return new HomeProActivityBinding(view);
    }
}

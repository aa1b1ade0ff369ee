/*
 * Finds the home content views by id once, when the binding is built, and exposes them as public
 * fields; it sets no data and adds no listeners, so callers fill the toolbar, tabs and pager
 * themselves.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.tabs.TabLayout;

/** Binding of layout/home_content.xml: the drawer home's toolbar (logo, notification count), tabs and pages. */
public class HomeContentBinding extends ViewDataBinding {
    public final Toolbar homeContentToolbar;
    public final ImageView homeContentLogo;
    public final TextView homeContentNotifications;
    public final TabLayout homeContentTabs;
    public final ViewPager homeContentPagerContent;

    /**
     * Each field holds whatever findViewById returns under root, so an id missing from the layout
     * leaves that field null.
     */
    protected HomeContentBinding(View root) {
        super(root);
        homeContentToolbar = root.findViewById(R.id.home_content_toolbar);
        homeContentLogo = root.findViewById(R.id.home_content_logo);
        homeContentNotifications = root.findViewById(R.id.home_content_notifications);
        homeContentTabs = root.findViewById(R.id.home_content_tabs);
        homeContentPagerContent = root.findViewById(R.id.home_content_pager_content);
    }

    /**
     * The layout is inflated unattached and added to parent only when attachToParent is true; true
     * needs a non-null parent.
     */
    public static HomeContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_content, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static HomeContentBinding bind(View view) {
        return new HomeContentBinding(view);
    }
}

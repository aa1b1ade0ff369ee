/*
 * Wraps the donation tab layout, caching its toolbar and binding the included donation home
 * through its own binding class, which callers reach via view.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/fragment_home_pro_donations.xml: the home's donation tab, its toolbar over the donation home. */
public class FragmentHomeProDonationsBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final FragmentDonationsBinding view;

    protected FragmentHomeProDonationsBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        // The include's root is looked up by id and handed to FragmentDonationsBinding.bind, so
        // that binding's views are taken from within this layout.
        view = FragmentDonationsBinding.bind(root.findViewById(R.id.view));
    }

    /**
     * Only the three-argument inflate exists here; pass a null parent with attachToParent false to
     * get a detached root.
     */
    public static FragmentHomeProDonationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_pro_donations, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentHomeProDonationsBinding bind(View view) {
        return new FragmentHomeProDonationsBinding(view);
    }
}

/*
 * Wraps the transaction list layout, caching only its ViewPager2. No adapter is set here, so pages
 * appear only once a caller supplies one.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/fragment_event_transaction_list.xml: the pager of a purchase's tickets. */
public class FragmentEventTransactionListBinding extends ViewDataBinding {
    public final ViewPager2 viewPager;

    protected FragmentEventTransactionListBinding(View root) {
        super(root);
        viewPager = root.findViewById(R.id.view_pager);
    }

    public static FragmentEventTransactionListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentEventTransactionListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater still uses the parent, when given, for the root's layout
        // parameters; the root is only added to it when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_event_transaction_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentEventTransactionListBinding bind(View view) {
        return new FragmentEventTransactionListBinding(view);
    }
}

/*
 * Binds activity_bank_account, looking each view up by id on the root: the toolbar include becomes
 * a nested ToolbarDefaultBinding and the list a RecyclerView. inflate with only an inflater builds
 * a detached root, and bind wraps a view that is already inflated.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/activity_bank_account.xml. */
public class ActivityBankAccountBinding extends ViewDataBinding {
    public final ToolbarDefaultBinding toolbarDefault;
    public final RecyclerView recyclerView;

    protected ActivityBankAccountBinding(View root) {
        super(root);
        // The id on an include tag replaces the included layout's root id, so this lookup finds
        // the toolbar root that ToolbarDefaultBinding.bind wraps.
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static ActivityBankAccountBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no parent to resolve against and are
        // ignored.
        return inflate(inflater, null, false);
    }

    public static ActivityBankAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bank_account, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityBankAccountBinding bind(View view) {
        return new ActivityBankAccountBinding(view);
    }
}

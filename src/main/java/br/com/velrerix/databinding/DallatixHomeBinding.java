/*
 * Holds the views of a home screen: a toolbar, a frame for highlighted content, a tab row, a
 * loading spinner, an error text and a frame for the main content. The two frames are empty
 * containers that callers fill. The binding itself only looks views up by id and sets nothing.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.tabs.TabLayout;

/** Binding of layout/dallatix_home.xml. */
public class DallatixHomeBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final FrameLayout dallatixHomeHighlighted;
    /**
     * This is a Material TabLayout; none of its tabs are created here.
     */
    public final TabLayout dallatixHomeTabs;
    public final ProgressBar dallatixHomeLoading;
    public final TextView dallatixHomeError;
    public final FrameLayout dallatixHomeContent;

    protected DallatixHomeBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        dallatixHomeHighlighted = root.findViewById(R.id.dallatix_home_highlighted);
        dallatixHomeTabs = root.findViewById(R.id.dallatix_home_tabs);
        dallatixHomeLoading = root.findViewById(R.id.dallatix_home_loading);
        dallatixHomeError = root.findViewById(R.id.dallatix_home_error);
        dallatixHomeContent = root.findViewById(R.id.dallatix_home_content);
    }

    public static DallatixHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, because addView is called on it
     * directly.
     */
    public static DallatixHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dallatix_home, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DallatixHomeBinding bind(View view) {
        return new DallatixHomeBinding(view);
    }
}

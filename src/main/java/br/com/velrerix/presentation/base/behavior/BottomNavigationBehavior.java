/*
 * Moves snackbars so they sit above the view this behavior is attached to. CoordinatorLayout asks
 * layoutDependsOn about each sibling, and when that sibling is a Snackbar layout, its
 * CoordinatorLayout params are anchored to the attached view's ID with top gravity. The superclass
 * answer is returned unchanged, so the method's result is not affected by the repositioning.
 */
package br.com.velrerix.presentation.base.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

/**
 * CoordinatorLayout Behavior para corrigir posição do snackbar na tela.
 */
public final class BottomNavigationBehavior extends CoordinatorLayout.Behavior {

    public BottomNavigationBehavior(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void updateSnackbarPosition(final View dependency, final Snackbar.SnackbarLayout child) {
        final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        // Params of any other kind cannot carry an anchor, so the snackbar is then left where it
        // is.
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            params.setAnchorId(dependency.getId());
            params.anchorGravity = Gravity.TOP;
            params.gravity = Gravity.TOP;
            child.setLayoutParams(params);
        }
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final View child, final View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            // The attached view is passed first and supplies the anchor ID; the snackbar is passed
            // second.
            updateSnackbarPosition(child, (Snackbar.SnackbarLayout) dependency);
        }

        return super.layoutDependsOn(parent, child, dependency);
    }
}

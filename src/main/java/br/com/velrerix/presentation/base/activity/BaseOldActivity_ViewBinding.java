/*
 * Binds the toolbar field of BaseOldActivity from a root view in the ButterKnife binding style,
 * and clears it again on unbind.
 */
package br.com.velrerix.presentation.base.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import br.com.velrerix.jesuscopy.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BaseOldActivity_ViewBinding implements Unbinder {
	public BaseOldActivity target;

	public BaseOldActivity_ViewBinding(BaseOldActivity pTarget, View pSource) {
		this.target = pTarget;

		// Optional lookup: a layout without the toolbar id leaves mToolbar null, which
		// setupToolbar tolerates.
		pTarget.mToolbar = Utils.findOptionalViewAsType(pSource, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
	}

	@Override
	public void unbind() {
		BaseOldActivity target = this.target;
		// A second unbind call fails fast.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbar = null;
	}
}

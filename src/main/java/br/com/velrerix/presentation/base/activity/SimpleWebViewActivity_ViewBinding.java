/*
 * Binds SimpleWebViewActivity's progress bar and web view on top of the toolbar binding inherited
 * from BaseOldActivity_ViewBinding, and clears them again on unbind.
 */
package br.com.velrerix.presentation.base.activity;

import android.view.View;
import android.widget.ProgressBar;

import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.components.AdvancedWebView;

import butterknife.internal.Utils;

public class SimpleWebViewActivity_ViewBinding extends BaseOldActivity_ViewBinding {
	public SimpleWebViewActivity target;

	public SimpleWebViewActivity_ViewBinding(SimpleWebViewActivity pTarget, View pSource) {
		// The superclass constructor binds the toolbar before the subclass views are looked up.
		super(pTarget, pSource);
		this.target = pTarget;

		// Required lookups, unlike the optional toolbar: a layout lacking either id fails at bind
		// time.
		pTarget.mPgbLoadingWebViewContent = Utils.findRequiredViewAsType(pSource, R.id.simple_web_view_pgb_loading_web_view, "field 'mPgbLoadingWebViewContent'", ProgressBar.class);
		pTarget.mWebViewContent = Utils.findRequiredViewAsType(pSource, R.id.simple_web_view_wbv_content, "field 'mWebViewContent'", AdvancedWebView.class);
	}

	@Override
	public void unbind() {
		SimpleWebViewActivity target = this.target;
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPgbLoadingWebViewContent = null;
		target.mWebViewContent = null;

		// Own fields are cleared first, then the superclass clears the toolbar and its own target
		// reference.
		super.unbind();
	}
}

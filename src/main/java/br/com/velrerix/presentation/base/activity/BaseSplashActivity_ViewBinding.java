/*
 * Binds the splash logo view into BaseSplashActivity and clears it again on unbind.
 */
package br.com.velrerix.presentation.base.activity;

import android.view.View;
import android.widget.ImageView;

import br.com.velrerix.jesuscopy.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BaseSplashActivity_ViewBinding implements Unbinder {
	public BaseSplashActivity target;

	public BaseSplashActivity_ViewBinding(BaseSplashActivity pTarget, View pSource) {
		this.target = pTarget;

        // Optional lookup, so a missing logo leaves mImgLogo null, which startLogoAnimation checks
        // for.
        pTarget.mImgLogo = Utils.findOptionalViewAsType(pSource, R.id.splash_img_logo, "field 'mImgLogo'", ImageView.class);
    }

	@Override
	public void unbind() {
		BaseSplashActivity target = this.target;
		// Unbinding twice throws, since target is nulled on the first call.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImgLogo = null;
	}
}

/*
 * Binds the VideoView field of VideoPlayerActivity and clears it again on unbind.
 */
package br.com.velrerix.presentation.base.activity;

import android.view.View;

import br.com.velrerix.jesuscopy.R;

import butterknife.Unbinder;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import butterknife.internal.Utils;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
	public VideoPlayerActivity target;

	public VideoPlayerActivity_ViewBinding(VideoPlayerActivity pTarget, View pSource) {
		this.target = pTarget;

		// Required lookup: the layout must contain this id, which covers setupControls using
		// videoView without a null check.
		pTarget.videoView = Utils.findRequiredViewAsType(pSource, R.id.video_play_video_view, "field 'videoView'", VideoView.class);
    }

	@Override
	public void unbind() {
		VideoPlayerActivity target = this.target;
		// Fails on a second unbind, since target is nulled on the first call.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.videoView = null;
	}
}

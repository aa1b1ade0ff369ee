/*
 * Holds the playback controls of an audio section: rewind, play, pause and forward buttons, a
 * loading spinner and a status text. Only the lookup by id happens here. Click handling and
 * switching between play, pause and loading are done by whoever holds the binding.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/dallatix_detail_audio.xml. */
public class DallatixDetailAudioBinding extends ViewDataBinding {
    public final ImageButton audioRewind;
    public final ImageButton audioPlay;
    public final ImageButton audioPause;
    public final ProgressBar audioLoading;
    public final ImageButton audioForward;
    public final TextView audioStatus;

    protected DallatixDetailAudioBinding(View root) {
        super(root);
        audioRewind = root.findViewById(R.id.audio_rewind);
        audioPlay = root.findViewById(R.id.audio_play);
        audioPause = root.findViewById(R.id.audio_pause);
        audioLoading = root.findViewById(R.id.audio_loading);
        audioForward = root.findViewById(R.id.audio_forward);
        audioStatus = root.findViewById(R.id.audio_status);
    }

    /**
     * With a null parent the inflater has no parent to build layout params from, so the root's
     * layout_ attributes are dropped.
     */
    public static DallatixDetailAudioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DallatixDetailAudioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dallatix_detail_audio, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DallatixDetailAudioBinding bind(View view) {
        return new DallatixDetailAudioBinding(view);
    }
}

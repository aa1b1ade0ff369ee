// Stand-in for ExoMedia's BottomViewHideShowAnimation (com.devbrackets.android:exomedia, not on the registry): the
// same fade as TopViewHideShowAnimation, for the bottom controls.
package com.devbrackets.android.exomedia.ui.animation;

import android.view.View;

public class BottomViewHideShowAnimation extends TopViewHideShowAnimation {
    public BottomViewHideShowAnimation(View view, boolean toVisible, long duration) {
        super(view, toVisible, duration);
    }
}

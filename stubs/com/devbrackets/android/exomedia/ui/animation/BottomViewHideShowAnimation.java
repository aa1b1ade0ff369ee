// Stand-in for ExoMedia's BottomViewHideShowAnimation (com.devbrackets.android:exomedia, not on the registry): fades
// a view in or out over a duration and leaves it visible or gone.
package com.devbrackets.android.exomedia.ui.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class BottomViewHideShowAnimation extends AnimationSet {
    public BottomViewHideShowAnimation(View view, boolean toVisible, long duration) {
        super(false);
        AlphaAnimation fade = new AlphaAnimation(toVisible ? 0f : 1f, toVisible ? 1f : 0f);
        fade.setDuration(duration);
        addAnimation(fade);
        setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(toVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}

// Stand-in for ExoMedia's (com.devbrackets.android:exomedia, not on the registry) prepared listener.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}

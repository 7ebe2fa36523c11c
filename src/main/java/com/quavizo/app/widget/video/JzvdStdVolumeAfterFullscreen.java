/*
 * Ties the sound to the screen mode: muted at the normal list size, full volume in full screen.
 * The volume is set when playback starts and again on each switch of mode.
 */
package com.quavizo.app.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * A list video player that plays muted, with the sound on only in full screen.
 */
public class JzvdStdVolumeAfterFullscreen extends JzvdStd {

    public JzvdStdVolumeAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdVolumeAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Playback starting in either mode gets that mode's volume.
        float volume = screen == SCREEN_FULLSCREEN ? 1f : 0f;
        mediaInterface.setVolume(volume, volume);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        // The media interface may not exist yet, before playback starts.
        if (mediaInterface != null) {
            mediaInterface.setVolume(1f, 1f);
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        if (mediaInterface != null) {
            mediaInterface.setVolume(0f, 0f);
        }
    }
}

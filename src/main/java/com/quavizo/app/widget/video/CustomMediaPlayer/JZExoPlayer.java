package com.quavizo.app.widget.video.CustomMediaPlayer;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The media interface of the list videos: the player's own, over Android's MediaPlayer.
 */
public class JZExoPlayer extends JZMediaSystem {

    public JZExoPlayer(Jzvd jzvd) {
        // Takes the player it serves, as JZMediaSystem requires. All playback is the superclass's.
        super(jzvd);
    }
}

/*
 * Reads the video URL and cover from the arguments that newInstance sets. It sets up the JzvdStd
 * player at normal size, loads the cover into the player's thumb image and starts playback as soon
 * as the view is built.
 */
package com.quavizo.app.core.view.video;

import android.os.Bundle;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.glide.GlideUtils;

/**
 * Plays one video (VideoPlayActivity): its cover shows until it plays.
 */
public class VideoPlayFragment extends BaseFragment {

    /**
     * initView reads these keys from getArguments without a null check, so the fragment has to be
     * created here.
     */
    public static VideoPlayFragment newInstance(String videoPic, String videoUrl) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("video_pic", videoPic);
        bundle.putString("video_url", videoUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        JzvdStd player = (JzvdStd) findViewById(R.id.video_player);
        // The title is left empty; SCREEN_NORMAL sets up the player at its normal, non-fullscreen
        // size.
        player.setUp(getArguments().getString("video_url"), "", Jzvd.SCREEN_NORMAL);
        // The placeholder mipmap is passed for the cover while it loads.
        GlideUtils.loadImage(_mActivity, getArguments().getString("video_pic"), player.thumbImageView, R.mipmap.img_placeholder_v_1);
        player.startVideo();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_play;
    }

    @Override
    public int getContentResId() {
        return 0;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}

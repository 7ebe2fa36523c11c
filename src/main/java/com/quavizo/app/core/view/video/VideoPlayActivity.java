/*
 * Full-screen video host that takes a video URL and cover image URL from its intent and shows them
 * in a `VideoPlayFragment`. When the activity stops, every video player is released.
 */
package com.quavizo.app.core.view.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.Jzvd;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.view.FragmentHolderActivity;

public class VideoPlayActivity extends FragmentHolderActivity {
    private String videoUrl;
    private String videoPic;


    public static void start(Activity activity, String url, String videoPic) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);

        intent.putExtra("video_url",url);
        intent.putExtra("video_pic",videoPic);

        activity.startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops and frees every player as soon as the screen is no longer visible.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra("video_url");
            videoPic = getIntent().getStringExtra("video_pic");
        }
        // The extras must be read before this call, because the fragment below is built from them.
        super.initView(savedInstanceState);
        // `newInstance` takes the picture first and the URL second, the reverse of `start`'s
        // parameters.
        loadRootFragment(R.id.content, VideoPlayFragment.newInstance(videoPic, videoUrl));

    }
}

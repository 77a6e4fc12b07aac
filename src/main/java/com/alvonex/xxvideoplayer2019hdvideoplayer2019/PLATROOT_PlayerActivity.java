/*
 * Plays the video at the shared index PLATROOT_SUtil.pos of PLATROOT_SUtil.videoPath full screen,
 * and the MediaController's next and previous buttons move that index by one. All changes go
 * through play, which ignores indices outside the list and otherwise writes the index back to
 * PLATROOT_SUtil.pos, so the index stays valid.
 */
package com.alvonex.xxvideoplayer2019hdvideoplayer2019;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

public class PLATROOT_PlayerActivity extends Activity {
    VideoView videoView;
    MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platroot_activity_player);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoView = (VideoView) findViewById(R.id.videoView);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // The first listener is Next and the second is Previous. Next on the last video does
        // nothing, because play rejects the index.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(PLATROOT_SUtil.pos + 1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(PLATROOT_SUtil.pos - 1);
            }
        });
        videoView.setMediaController(mediaController);

        play(PLATROOT_SUtil.pos);
    }

    void play(int position) {
        if (position < 0 || position >= PLATROOT_SUtil.videoPath.size()) {
            return;
        }
        PLATROOT_SUtil.pos = position;
        videoView.setVideoPath(PLATROOT_SUtil.videoPath.get(position));
        videoView.start();
    }
}

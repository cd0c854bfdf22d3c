/*
 * Plays a game video full screen from the URL passed in the "gameVideoUrl" extra, with standard
 * media controls and a spinner until playback is ready. The playback position is kept in
 * currentPosition. onPause records it, onSaveInstanceState stores it under "seekTo", and onCreate
 * reads it back after recreation. The prepared callback then seeks to it before starting, so
 * playback resumes where it stopped. A missing or empty URL only shows a toast, and the controller
 * and listeners are still attached.
 */
package com.cytabex.ppc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.R;

public class GameDetailVideoActivity extends RootActivity {
    private String videoUrl;
    private VideoView videoView;
    private int currentPosition = 0;
    private ProgressBar loadingPB;
    private MediaController mController;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i("getCurrentPosition", currentPosition + "");
        // Saves the position last recorded by onPause; on a fresh start the field stays 0, so
        // playback begins at the start.
        outState.putInt("seekTo", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail_video);

        loadingPB = (ProgressBar) findViewById(R.id.loading_pb);
        videoView = (VideoView) findViewById(R.id.video);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("seekTo");
            Log.i("currentPosition", currentPosition + "");
        }
        Intent intent = getIntent();
        if (intent != null) {
            videoUrl = intent.getStringExtra("gameVideoUrl");
            Log.e("videoUrl", String.valueOf(videoUrl));
            mController = new MediaController(this);
            // Null and empty URLs both take the toast branch and no video source is set, so the
            // prepared callback never hides the spinner.
            if (videoUrl == null || "".equals(videoUrl)) {
                ToastUtils.showToast("视频地址无法解析");
            } else {
                Uri uri = Uri.parse(videoUrl);
                if (uri != null) {
                    videoView.setVideoURI(uri);
                } else {
                    ToastUtils.showToast("视频地址无法解析");
                }
            }
            videoView.setMediaController(mController);
            mController.setAnchorView(videoView);

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    loadingPB.setVisibility(View.INVISIBLE);
                    // Hides the spinner, then seeks to the restored position (0 on a first start)
                    // before starting playback.
                    videoView.seekTo(currentPosition);
                    videoView.start();
                }
            });
            videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
            videoView.requestFocus();
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("onError", mp + "--" + what + "--" + extra);
                    // Returning false leaves the error unhandled, so VideoView's default error
                    // handling still runs after this log.
                    return false;
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read here, while the player still holds its position, because onStop stops playback
        // right after.
        currentPosition = videoView.getCurrentPosition();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getActivityName() {
        return null;
    }

    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {

    }

}

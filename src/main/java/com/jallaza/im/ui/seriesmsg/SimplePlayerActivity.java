/*
 * Shows a chat video message in a player screen. Callers open it through one of two start methods:
 * one packs a URL and cover, the other a Message plus a flag for marking it read. onCreate reads
 * only the Message extra, builds the player from the message's local file and thumbnail, and asks
 * the presenter to mark an unread message read on its first play. The player's pause, resume and
 * release follow the activity lifecycle.
 */
package com.jallaza.im.ui.seriesmsg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.video.ImVideoOptionBuilder;
import com.jallaza.im.video.ImVideoView;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;

public class SimplePlayerActivity extends BaseActivity<SimplePlayerPresenter> implements SimplePlayerPresenter.SimplePlayerView {

    private static final String TAG = "SimplePlayerActivity";
    private OrientationUtils orientationUtils;
    private ImVideoView videoPlayer;
    private static final String URL = "URL";
    private static final String COVER_URL = "COVER_URL";
    private static final String MESSAGE = "MESSAGE";
    private static final String RECODER_READ_STATE = "RECODER_READ_STATE";
    /**
     * Set once the read mark has been sent, so later onPlay callbacks on this screen instance
     * don't send it again.
     */
    private boolean hasPlay;

    @Override
    protected SimplePlayerPresenter initPresenter() {
        return new SimpePlayerPresenterImpl();
    }

    /**
     * Packs a stream URL and cover image URL; only init() reads these extras, and onCreate does
     * not call it.
     */
    public static void start(Activity activity, String url, String cover) {
        Intent intent = new Intent(activity, SimplePlayerActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(COVER_URL, cover);
        activity.startActivity(intent);
    }

    /**
     * Packs the Message and whether playing it should mark it read; onCreate reads the Message
     * extra, so this is the form the screen needs.
     */
    public static void start(Activity activity, Message message, boolean recoreder) {
        Intent intent = new Intent(activity, SimplePlayerActivity.class);
        intent.putExtra(MESSAGE, message);
        intent.putExtra(RECODER_READ_STATE, recoreder);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_player);
        init2();
    }

    /**
     * Sets up URL playback: the cover loads into a center-cropped thumbnail, the fullscreen button
     * rotates through OrientationUtils, the back button leaves the screen, and playback starts at
     * once.
     */
    private void init() {
        videoPlayer = findViewById(R.id.video_player);
        String url = getIntent().getStringExtra(URL);
        videoPlayer.setUp(url, true, "");
        String cover = getIntent().getStringExtra(COVER_URL);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        MFImageHelper.setImageView(cover, imageView);
        videoPlayer.setThumbImageView(imageView);

        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置旋转
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        videoPlayer.startPlayLogic();
    }

    /**
     * Chooses the thumbnail in priority order: the local thumb file if it exists, else the big
     * image path with the default thumb as placeholder, else the default thumb alone. For example,
     * a missing local file and an empty big image path give the default drawable.
     */
    private void init2() {
        ImageView imageView = new ImageView(this);
        Message message = getIntent().getParcelableExtra(MESSAGE);
        if (new File(message.getThumbImgPath()).exists()) {
            imageView.setImageURI(Uri.parse("file://" + message.getThumbImgPath()));
        } else if (!TextUtils.isEmpty(message.getBigImgPath())) {
            MFImageHelper.setImageView(message.getBigImgPath(), imageView, R.drawable.video_item_default_thumb);
        } else {
            imageView.setImageResource(R.drawable.video_item_default_thumb);
        }

        videoPlayer = findViewById(R.id.video_player);
        ImVideoOptionBuilder optionBuilder = new ImVideoOptionBuilder();
        // Plays the message's local path from position 0, with touch gestures off in both normal
        // and full-screen modes, auto-rotation on and landscape locked in full screen.
        optionBuilder
                .setMessage(message)
                .setIsTouchWiget(false)
                .setUrl(message.getLocalPath())
                .setPlayPosition(0)
                .setThumbImageView(imageView)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedShowWifiTip(false)
                .setIsTouchWigetFull(false)
                .setNeedLockFull(true);
        optionBuilder.build(videoPlayer);

        videoPlayer
                .getBackButton()
                .setOnClickListener(v -> {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        videoPlayer
                .setOnPlayListener(new ImVideoView.OnPlayListener() {
                    @Override
                    public void onPlay() {
                        // A missing flag reads as true, so only callers that pass false skip the
                        // read mark.
                        if (getIntent().getBooleanExtra(RECODER_READ_STATE, true)) {
                            // Both checks keep the presenter call to at most one per screen, and
                            // none for messages already read.
                            if (!hasPlay && !message.isReaded()) {
                                hasPlay = true;
                                mPresenter.readMessages(message);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // A playback error only shows a toast; the screen stays open.
                        ToastUtils.showToast(getString(R.string.chat_load_err));
                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the activity pauses the video, and onResume continues it.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by the library's shared manager. orientationUtils is created
        // only in init(), so the null check covers the case where it never ran.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void onBackPressed() {
        // Clears the player's callbacks first, so none of them reach this activity while it
        // finishes.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}

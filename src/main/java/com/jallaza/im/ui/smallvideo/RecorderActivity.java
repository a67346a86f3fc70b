/*
 * Full-screen camera screen that takes a photo on tap, or records a video on long press, shows the
 * result for review and returns it as the activity result. RecorderHolder drives the camera and
 * reports back through the presenter, which calls the RecorderView methods here (setProgress,
 * setVideoFile, setPictureBitmap, recordError, setFacingEnable). The back, switch, next, cancel
 * and edit clicks go through AspectHookManager as closures whose run calls the matching static
 * onXClick. Each onXClick performs the action and then reports the click to SensorsData. The
 * layout switches between a capture state (videoStart) and a review state (videoFinish). The
 * captured photo or video stays in mBitmap or mVideoFile until Next returns it or cancel deletes
 * it.
 */
package com.jallaza.im.ui.smallvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.BitmapUtil;
import com.jallaza.im.common.utils.FileAccessor;
import com.jallaza.im.databinding.ActivityRecorderBinding;
import com.jallaza.im.ui.smallvideo.holder.RecorderHolder;
import com.jallaza.im.view.RecordedButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.briroza.platform.common.imageedit.IMGEditCache;
import com.briroza.platform.common.imagepick.ImagePreManager;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Both static starters open this screen with startActivityForResult, because the capture paths
 * come back in the result intent.
 */
@Route(path = "/im/RecorderActivity")
public class RecorderActivity extends BaseActivity<RecorderPresenter> implements RecorderPresenter.RecorderView {

    /**
     * doNext always puts all three keys, using an empty path and a duration of 0 for the kind that
     * was not captured.
     */
    public static final String VIDEO_KEY = "video_path";
    public static final String PICTURE_KEY = "picture_path";
    public static final String VIDEO_DURATION_KEY = "video_duration";
    public static final String IS_EDIT = "isEidt";
    /**
     * When this extra is true, a long press does not record and onOver stops nothing, so only
     * photos can be taken.
     */
    private static final String JUST_PIC = "just_pic";
    private ActivityRecorderBinding mBinding;
    private boolean mJustPic = false;
    /**
     * Last value pushed by the presenter's timer, which adds 100 per 100 ms tick; setVideoFile
     * compares it with 1500 to reject short clips.
     */
    private float mProgress;
    private RecorderHolder recorderHolder;
    private File mVideoFile;
    /**
     * doNext returns the photo whenever this is set and falls back to mVideoFile only when it is
     * null.
     */
    private Bitmap mBitmap;
    /**
     * Rotation delivered with the photo; doNext applies it when saving.
     */
    private int mAngle;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private boolean isRecordOver;
    private RecorderPresenter mPresenter;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * Request code for the image editor; onActivityResult acts only on results carrying it.
     */
    private static final int editCode = 0x01;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RecorderActivity.class), requestCode);
    }

    public static void startJustPic(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RecorderActivity.class);
        intent.putExtra(JUST_PIC, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏，全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mBinding = ActivityRecorderBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initStatus0();
        // This must be read before initView, which uses it for the tip text and inside the gesture
        // handlers.
        mJustPic = getIntent().getBooleanExtra(JUST_PIC, false);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 这里检查权限
        if (!DynamicPermissionHelper.getInstance().checkPermission(Manifest.permission.CAMERA)) {
            // Reached when the CAMERA permission is no longer granted on resume; the screen closes
            // rather than run without a camera.
            ToastUtils.showToast("突然失去了权限！");
            finish();
        }
    }

    private void initView() {
        // 点击事件经由切面分发，69648 为闭包与连接点的关联标志
        mBinding.ivBack.setOnClickListener(v -> {
            try {
                // Combines the static part from initJoinPoints with this activity and the clicked
                // view. The closure's state array carries activity, view and join point, so the
                // back action runs only when the aspect invokes the closure.
                JoinPoint point = Factory.makeJP(backJoinPoint, this, this, v);
                Object[] state = {this, v, point};
                AspectHookManager.aspectOf().onLambdaClickLitener(new RecorderActivity$BackClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // rethrow lets any Throwable, checked ones included, leave the lambda unchanged;
                // the throw keyword only satisfies the compiler, because rethrow never returns.
                throw rethrow(throwable);
            }
        });
        // Same dispatch pattern as back; the closure ends in onSwitchCameraClick.
        mBinding.ivSwitchCamera.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(switchCameraJoinPoint, this, this, v);
                Object[] state = {this, v, point};
                AspectHookManager.aspectOf().onLambdaClickLitener(new RecorderActivity$SwitchCameraClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });

        // Same dispatch pattern; the closure ends in onNextClick.
        mBinding.ivNext.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(nextJoinPoint, this, this, v);
                Object[] state = {this, v, point};
                AspectHookManager.aspectOf().onLambdaClickLitener(new RecorderActivity$NextClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        // Same dispatch pattern; the closure ends in onCancelClick.
        mBinding.ivCancel.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(cancelJoinPoint, this, this, v);
                Object[] state = {this, v, point};
                AspectHookManager.aspectOf().onLambdaClickLitener(new RecorderActivity$CancelClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        // The max uses the presenter's progress scale, so 10000 corresponds to 100 ticks of 100
        // ms. The button starts disabled, and onClick drops taps until setFacingEnable enables it.
        mBinding.rbStart.setMax(10000);
        mBinding.rbStart.setEnabled(false);
        // mPresenter must already be set by initPresenter here, because the holder gets this
        // reference at construction.
        recorderHolder = new RecorderHolder(this, mBinding.camera, mPresenter);
        mBinding.tvTip.setText(mJustPic ? R.string.recorder_btn_tip2 : R.string.recorder_btn_tip);
        mBinding.rbStart.setOnGestureListener(new RecordedButton.OnGestureListener() {
            // One timestamp debounces both gestures: a tap or long press within 1000 ms of the
            // last accepted one is dropped. Example: a tap is accepted at t=0, a long press at
            // t=800 is ignored, and one at t=1200 starts recording.
            private final int FAST_CLICK_DELAY_TIME = 1000; //快速点击间隔
            private long lastClickTime = 0;

            @Override
            public void onLongClick() {
                if (!mJustPic) {
                    if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // Switching camera and going back are blocked while recording; videoStart
                    // shows the switch button again and re-enables back.
                    mBinding.ivSwitchCamera.setVisibility(View.GONE);
                    mBinding.ivBack.setEnabled(false);
                    startRecording();
                }
            }

            @Override
            public void onClick() {
                if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                if (!mBinding.rbStart.isEnabled()) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                captureImage();
            }

            @Override
            public void onOver() {
                // The flag is set in photo-only mode too, even though no recording is stopped
                // there.
                isRecordOver = true;
                if (!mJustPic) {
                    stopRecording();
                }
            }
        });
        mBinding.ivToEdit.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(toEditJoinPoint, this, this, v);
                Object[] state = {this, v, point};
                AspectHookManager.aspectOf().onLambdaClickLitener(new RecorderActivity$ToEditClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    /**
     * Moves from review back to capture. Looping playback is stopped while the player is still
     * visible, the capture controls are restored, and the held photo and video file are deleted.
     */
    private void cancel() {
        isRecordOver = false;
        stopPlay();
        videoStart();
        deleteBitmap();
        deleteVideo();
    }

    /**
     * Draws the preview drawable into a new bitmap at its intrinsic size, using ARGB_8888 unless
     * the drawable is opaque, so onToEditClick can pass a Bitmap to the editor.
     * Bitmap.createBitmap throws if the intrinsic width or height is not positive.
     */
    private Bitmap getBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void captureImage() {
        recorderHolder.captureImage();
    }

    private void stopRecording() {
        recorderHolder.stopRecording();
    }

    private void startRecording() {
        recorderHolder.startRecording();
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        // A camera switch is refused during a recording. The switch button stays dimmed until the
        // presenter's onConfigured calls setFacingEnable(true).
        if (recorderHolder.isRecording()) {
            return;
        }
        setFacingEnable(false);
        recorderHolder.switchCamera();
    }

    /**
     * Capture state: camera preview and record controls are visible, every review control is
     * hidden, and the progress ring is reset to 0.
     */
    private void videoStart() {
        mBinding.videoPlayer.setVisibility(View.GONE);
        mBinding.camera.setVisibility(View.VISIBLE);
        mBinding.rbStart.setProgress(0f);
        mBinding.ivBack.setEnabled(true);
        mBinding.ivBack.setVisibility(View.VISIBLE);
        mBinding.rbStart.setVisibility(View.VISIBLE);
        mBinding.tvTip.setVisibility(View.VISIBLE);
        mBinding.ivSwitchCamera.setVisibility(View.VISIBLE);
        mBinding.ivCancel.setVisibility(View.GONE);
        mBinding.ivNext.setVisibility(View.GONE);
        mBinding.ivPrePicture.setVisibility(View.GONE);
        mBinding.ivToEdit.setVisibility(View.GONE);
    }

    /**
     * Review state shared by photo and video: it hides the camera and capture controls and shows
     * cancel and next. setPictureBitmap then adds the preview and edit button, and playVideo shows
     * the player.
     */
    private void videoFinish() {
        mBinding.rbStart.closeButton();
        mBinding.camera.setVisibility(View.GONE);
        mBinding.ivSwitchCamera.setVisibility(View.GONE);
        mBinding.ivBack.setVisibility(View.GONE);
        mBinding.rbStart.setVisibility(View.GONE);
        mBinding.tvTip.setVisibility(View.GONE);
        mBinding.ivCancel.setVisibility(View.VISIBLE);
        mBinding.ivNext.setVisibility(View.VISIBLE);
    }

    private void deleteBitmap() {
        // The recycle check prevents recycling twice. Setting the field to null tells doNext and
        // cancel that no photo is held.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    private void deleteVideo() {
        // After deletion the file is passed to BitmapUtil.scanFile, and the field is cleared so
        // later calls do nothing.
        if (mVideoFile != null) {
            FileAccessor.delFile(mVideoFile.getAbsolutePath());
            BitmapUtil.scanFile(mVideoFile, mVideoFile.getPath());
            mVideoFile = null;
        }
    }

    /**
     * The launching intent is reused as the result data. A photo is saved with mAngle, its path is
     * sent, and the photo and any video are released. Otherwise the video path and its scaled
     * duration are sent, and the file is kept. If neither exists, both paths are empty strings and
     * the duration is 0.
     */
    private void doNext() {
        Intent intent = getIntent();
        String videoPath = "", picturePath = "";
        long durationTime = 0;
        if (mBitmap != null) {
            picturePath = BitmapUtil.saveBitmapToSDCard(mBitmap, mAngle, false);
            mBinding.ivPrePicture.setImageDrawable(null);
            deleteBitmap();
            deleteVideo();
        } else if (mVideoFile != null) {
            videoPath = mVideoFile.getAbsolutePath();
            // Multiplying by 1000L makes the product a long, so large durations cannot overflow an
            // int here.
            durationTime = recorderHolder.getVideoDuration(videoPath) * 1000L;
            BitmapUtil.scanFile(mVideoFile, mVideoFile.getPath());
        }
        intent.putExtra(PICTURE_KEY, picturePath);
        intent.putExtra(VIDEO_KEY, videoPath);
        intent.putExtra(VIDEO_DURATION_KEY, durationTime);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected RecorderPresenter initPresenter() {
        // The presenter is stored as well as returned, because initView hands mPresenter to
        // RecorderHolder.
        mPresenter = new RecorderPresenterImpl();
        return mPresenter;
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path, including back, next, the editor result and the presenter's
        // interrupted callback, gets the same exit animation and no enter animation.
        overridePendingTransition(0, R.anim.activity_finish_vertical_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteBitmap();
        // Releases all GSY video players, including the looping review player.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void setProgress(float progress) {
        // Stored for the length check in setVideoFile and drawn on the record button.
        mProgress = progress;
        mBinding.rbStart.setProgress(progress);
    }

    @Override
    public void setFacingEnable(boolean enabled) {
        // The record button is enabled on every call whatever the argument; only the switch button
        // follows enabled, dimmed to alpha 0.3 when off.
        mBinding.rbStart.setEnabled(true);
        mBinding.ivSwitchCamera.setEnabled(enabled);
        mBinding.ivSwitchCamera.setAlpha(enabled ? 1f : 0.3f);
    }

    @Override
    public void setVideoFile(File videoFile) {
        mVideoFile = videoFile;
        // Progress grows by 100 per tick, and the first tick comes at time 0. Example: stopping at
        // 1.35 s gives 14 ticks, so 1400 is rejected, the just-stored file is deleted by cancel
        // and the holder is marked not recording; 15 ticks give 1500, which passes to review.
        if (mProgress < 1500) { //1.5秒
            //太短
            cancel();
            ToastUtils.showToast(R.string.recode_time_too_short);
            recorderHolder.setRecording(false);
        } else {
            videoFinish();
            playVideo();
        }
    }

    /**
     * Sets up the player for the local file with touch gestures off, no Wi-Fi prompt and looping
     * on, hides its controller, then calls playAndStop, the same call stopPlay makes when the
     * player reports state 2.
     */
    private void playVideo() {
        if (mVideoFile != null) {
            mBinding.videoPlayer.setVisibility(View.VISIBLE);
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            gsyVideoOptionBuilder.setIsTouchWiget(false)
                    .setUrl(mVideoFile.getAbsolutePath())
                    .setCacheWithPlay(true)
                    .setNeedShowWifiTip(false)
                    .setLooping(true)
                    .build(mBinding.videoPlayer);
            mBinding.videoPlayer.hideController();
            mBinding.videoPlayer.playAndStop();
        }
    }

    private void stopPlay() {
        // 2: 正在播放
        if (2 == mBinding.videoPlayer.getCurrentState()) {
            mBinding.videoPlayer.playAndStop();
        }
    }

    /**
     * Returns to the capture state and drops any captured photo or video, so a failed recording
     * leaves nothing behind.
     */
    @Override
    public void recordError(int strId) {
        ToastUtils.showToast(strId);
        mBinding.rbStart.closeButton();
        //这里要清0进度
        videoStart();
        deleteBitmap();
        deleteVideo();
    }


    @Override
    public void showError(int strId) {
        ToastUtils.showToast(strId);
    }

    @Override
    public void setPictureBitmap(Bitmap bitmap, int angle) {
        mBitmap = bitmap;
        mAngle = angle;
        videoFinish();
        mBinding.ivToEdit.setVisibility(View.VISIBLE);
        mBinding.ivPrePicture.setVisibility(View.VISIBLE);
        mBinding.ivPrePicture.setImageBitmap(bitmap);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor cache is released whatever the result code. Only RESULT_OK forwards the
        // editor's data, marked with IS_EDIT, as this screen's result; any other result leaves the
        // review screen open.
        if (requestCode == editCode) {
            IMGEditCache.getInstance().release();
            if (resultCode == Activity.RESULT_OK) {
                data.putExtra(IS_EDIT, true);
                setResult(RESULT_OK, data);
                RecorderActivity.this.finish();
            }
        }
    }


    /**
     * These null initializers run before the static block because they come first in the source; a
     * static block placed above them would have its join points reset to null.
     */
    private static JoinPoint.StaticPart toEditJoinPoint = null;
    private static JoinPoint.StaticPart cancelJoinPoint = null;
    private static JoinPoint.StaticPart nextJoinPoint = null;
    private static JoinPoint.StaticPart switchCameraJoinPoint = null;
    private static JoinPoint.StaticPart backJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Each static part describes the execution of one click lambda that takes a View v and returns
     * void: back pairs with lambda$initView$4, and edit with lambda$initView$0. Factory.makeJP in
     * each listener adds the target and the clicked view.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("RecorderActivity.java", RecorderActivity.class);
        backJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$4", "com.jallaza.im.ui.smallvideo.RecorderActivity", "android.view.View", "v", "", "void"), 0);
        switchCameraJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$3", "com.jallaza.im.ui.smallvideo.RecorderActivity", "android.view.View", "v", "", "void"), 0);
        nextJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$2", "com.jallaza.im.ui.smallvideo.RecorderActivity", "android.view.View", "v", "", "void"), 0);
        cancelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$1", "com.jallaza.im.ui.smallvideo.RecorderActivity", "android.view.View", "v", "", "void"), 0);
        toEditJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$0", "com.jallaza.im.ui.smallvideo.RecorderActivity", "android.view.View", "v", "", "void"), 0);
    }

    /**
     * Closure targets: each performs its action first and reports the click to SensorsData
     * afterwards, so a throwing action is never tracked.
     */
    static final void onBackClick(RecorderActivity activity, View view, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onSwitchCameraClick(RecorderActivity activity, View view, JoinPoint point) {
        activity.switchCamera();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onNextClick(RecorderActivity activity, View view, JoinPoint point) {
        activity.doNext();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onCancelClick(RecorderActivity activity, View view, JoinPoint point) {
        activity.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onToEditClick(RecorderActivity activity, View view, JoinPoint point) {
        // The editor gets a Bitmap rebuilt from the preview's drawable rather than mBitmap.
        // editCode is the request code, so onActivityResult handles what the editor returns.
        ImagePreManager.toEdit(activity, null, 2, editCode, activity.getBitmap(activity.mBinding.ivPrePicture.getDrawable()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 原样抛出切面中的受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
        // Throwable propagates as it is.
        throw (T) thrown;
    }
}

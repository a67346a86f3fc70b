/*
 * Runs press-and-hold voice recording on a panel icon. Touch events drive a state machine in
 * changeRecoderState with five states: off, recording, max time reached, cancel and too short.
 * That method starts and stops the inner MediaRecorder wrapper, swaps the icon and notice, and
 * hands the file path and whole seconds to RecordListener. A touch down first asks for
 * permissions, then registers for the audio device and requests audio focus. Recording starts only
 * if the finger is still down when focus arrives.
 */
package com.jallaza.im.ui.chatting.record;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.im.R;
import com.briroza.platform.common.utils.AudioFocusManager;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AudioRecordHolder implements View.OnTouchListener {

    private static final String TAG = "AudioRecordHolder";
    /**
     * Given to MediaRecorder.setMaxDuration. Hitting it moves the state to RECORD_OVER and
     * delivers the recording without a release, unless it was cancelled.
     */
    private static final int MAX_DURATION = 60 * 1000;//最长录音时长，单位（毫秒）
    /**
     * Compared with the timer's count of whole seconds, so a release before the first tick
     * (duration 0) counts as too short.
     */
    private static final int MIN_RECORD_TIME = 1; // 最短录音时间，单位（秒）
    private static final int RECORD_OFF = 0; // 不在录音
    private static final int RECORD_ON = 1; // 正在录音
    private static final int RECORD_OVER = 2;//达到最大录音时间
    private static final int RECODE_CANCEL = 3; // 放弃录音
    private static final int RECODE_TOO_SHORT = 4; // 录音时间太短

    private Context mContext;
    private Activity mActivity;
    private ImageView mIcon;
    private TextView mNotice;
    private RecordListener mRecordListener;
    private AudioRecorderHW mAudioHW;
    private AudioFocusManager mAudioFocusManager = new AudioFocusManager();
    private AudioCameraObservable mAudioObservable;
    /**
     * The y position at touch down, used as the reference for measuring the swipe-up distance.
     */
    private float downY;
    /**
     * Holds one of the state constants. It is written only at the end of changeRecoderState, so
     * checks inside that method see the previous state.
     */
    private volatile int recordState = 0;
    /**
     * Lets the delayed audio-focus callback tell whether the user has already let go.
     */
    private volatile boolean fingerDown;


    public AudioRecordHolder(Activity activity, View root) {
        mActivity = activity;
        mContext = root.getContext();
        mIcon = root.findViewById(R.id.voice_panel_icon);
        mNotice = root.findViewById(R.id.voice_panel_notice);
        mAudioHW = new AudioRecorderHW();
        mIcon.setOnTouchListener(this);
    }

    public RecordListener getRecordListener() {
        return mRecordListener;
    }

    public void setRecordListener(RecordListener mRecordListener) {
        this.mRecordListener = mRecordListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                XLog.d(TAG, TimeUtil.formatTimeNormal(System.currentTimeMillis()));
                fingerDown = true;
                // A second down while recording neither resets downY nor asks for permission
                // again.
                if(this.recordState != RECORD_ON){
                    downY = event.getY();
                    // onTouchDown runs only after the permission request succeeds. Passing null
                    // means a denial triggers nothing here.
                    DynamicPermissionHelper.getInstance().requestPermissions(mActivity, 3, () -> {
                        onTouchDown();
                    }, null);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored when not recording or after the time limit, so a swipe after
                // 60 seconds cannot cancel a recording that was already delivered.
                if(this.recordState == RECORD_OFF || this.recordState == RECORD_OVER){
                    return true;
                }
                float curY = event.getY();
                // Swipes between 20 and 50 pixels change nothing, which keeps the state from
                // flickering. With downY 300, moving to 240 (a 60-pixel swipe) cancels, and moving
                // back to 285 (15 pixels) resumes.
                if (downY -curY > 50.0F) {//取消语音录制
                    changeRecoderState(RECODE_CANCEL);
                }
                if(downY - curY < 20.0F){//继续语音动画
                    changeRecoderState(RECORD_ON);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both up and cancel go through the off transition, which decides whether the file
                // is delivered.
                fingerDown = false;
                changeRecoderState(RECORD_OFF);
                break;
        }
        return true;
    }

    /**
     * Checks the state again because the permission callback can arrive after recording has
     * already begun.
     */
    private void onTouchDown(){
        if(this.recordState == RECORD_ON){
            return;
        }
        mAudioObservable = AudioCameraObservable
                .register(AudioCameraType.AUDIO, AudioCameraPriority.LOW_PRIORITY)
                .subscribe(new AudioCameraCallback() {
                    @Override
                    public void granted() {
                        mAudioFocusManager.requestTheAudioFocus(mContext, new AudioFocusManager.AudioListener() {
                            @Override
                            public void start() {
                                // If the finger lifted while focus was pending, the focus and the
                                // device registration are undone and no recording starts.
                                if(!fingerDown){
                                    closeRecord();
                                    return;
                                }
                                if(recordState != RECORD_ON){
                                    changeRecoderState(RECORD_ON);
                                }
                            }

                            @Override
                            public void pause() {

                            }
                        });
                    }

                    @Override
                    public void denied(String desc) {
                        ToastUtils.showToast(desc);
                        if(mAudioObservable != null){
                            mAudioObservable.unsubscribe();
                        }
                    }

                    @Override
                    public void interrupted() {
                        mAudioHW.stop();
                        if(mAudioObservable != null){
                            mAudioObservable.unsubscribe();
                        }
                    }
                });
    }

    /**
     * A repeated state is ignored, so the off transition can never run twice in a row.
     */
    private void changeRecoderState(int state){
        if(this.recordState == state){
            return;
        }
        switch(state){
            case RECORD_ON:
                // If the recorder already exists, as when returning from cancel, start() returns
                // early and only the animation restarts.
                mAudioHW.start();
                startAnim();
                mNotice.setText(R.string.chat_sound_play_notice);
                mNotice.setTextColor(mContext.getResources().getColor(R.color.color_8D8D8D));
                break;
            // Reached only recursively from the off branch. Afterwards the outer call sets
            // recordState to off, but this icon and notice stay visible until the next change.
            case RECODE_TOO_SHORT:
                mIcon.setImageResource(R.drawable.voice_panel_state_stop);
                mNotice.setText(R.string.chat_sound_too_short);
                mNotice.setTextColor(mContext.getResources().getColor(R.color.color_F25252));
                break;
            case RECODE_CANCEL:
                stopAnim();
                mIcon.setImageResource(R.drawable.voice_panel_state_delete);
                mNotice.setText(R.string.chat_sound_cancel_send);
                mNotice.setTextColor(mContext.getResources().getColor(R.color.color_F25252));
                break;
            case RECORD_OVER:
            case RECORD_OFF:
            default:
                // If the time limit was reached earlier, the recording has already been stopped
                // and delivered. Releasing afterwards only switches to off, so nothing is
                // delivered twice.
                if(this.recordState != RECORD_OVER){
                    closeRecord();
                    stopAnim();
                    // Example: releasing after 0.8 seconds leaves duration at 0, which is below 1,
                    // so the too-short state is shown and nothing is delivered.
                    if(this.recordState == RECORD_ON && mAudioHW.duration < MIN_RECORD_TIME){
                        changeRecoderState(RECODE_TOO_SHORT);
                    } else {
                        mIcon.setImageResource(R.drawable.voice_panel_state_stop);
                        mNotice.setText(R.string.chat_push_say);
                        mNotice.setTextColor(mContext.getResources().getColor(R.color.color_8D8D8D));
                        // Only a max-duration stop or a release while recording delivers the file;
                        // a stop or release from cancel does not.
                        if( (state == RECORD_OVER && this.recordState != RECODE_CANCEL) || this.recordState == RECORD_ON){//达到最大录音时间,松手录音
                            if(mRecordListener != null){
                                mRecordListener.recordEnd(mAudioHW.recodePath, mAudioHW.duration);
                            }
                        }
                    }
                }
                break;
        }
        this.recordState = state;
    }

    /**
     * Keeps an animation that is already running. Otherwise it loads the recording animation,
     * which also replaces a stop or delete icon.
     */
    private void startAnim(){
        Drawable anim = mIcon.getDrawable();
        if(anim instanceof AnimationDrawable){
            AnimationDrawable recordAnim = (AnimationDrawable)anim;
            if(!recordAnim.isRunning()){
                recordAnim.start();
            }
        }else{
            mIcon.setImageResource(R.drawable.chat_voice_recode_anim);
            AnimationDrawable recordAnim = (AnimationDrawable) mIcon.getDrawable();
            recordAnim.start();
        }
    }

    /**
     * Freezes on the current frame. Callers then swap in a static icon.
     */
    public final void stopAnim(){
        Drawable anim = mIcon.getDrawable();
        if(anim instanceof AnimationDrawable){
            AnimationDrawable recordAnim = (AnimationDrawable)anim;
            if(recordAnim.isRunning()){
                recordAnim.stop();
            }
        }
    }

    /**
     * Also clears the registration reference, so the next onTouchDown registers again.
     */
    private void closeRecord() {
        mAudioFocusManager.releaseTheAudioFocus();
        mAudioHW.stop();
        if(mAudioObservable != null){
            mAudioObservable.unsubscribe();
            mAudioObservable = null;
        }
    }

    /**
     * Wraps one MediaRecorder at a time; a non-null mediaRecorder means a recording is in
     * progress. duration holds the whole seconds counted by the timer and survives stop(), so it
     * can be passed to recordEnd.
     */
    private class AudioRecorderHW {

        MediaRecorder mediaRecorder;
        Disposable timerDisposable;
        int duration;

        String savePath;
        String recodePath;


        AudioRecorderHW() {
            // Falls back to the FileAccessor constant when no voice directory is returned.
            File cacheDir = FileAccessor.getVoicePathName();
            if (cacheDir != null) {
                savePath = cacheDir.getAbsolutePath();
            } else {
                savePath = FileAccessor.IMESSAGE_VOICE;
            }
        }

        /**
         * Configures source, format, encoder, output file and limit before prepare and start, the
         * order MediaRecorder requires. The file name is the MD5 of the current time in
         * milliseconds. If it fails, the error is only logged and the recorder object stays set,
         * so further start calls return early until stop() releases it.
         */
        void start() {
            if (mediaRecorder != null) {
                return;
            }
            mediaRecorder = new MediaRecorder();
            duration = 0;
            try {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                String cacheFileName = MD5.md5(String.valueOf(System.currentTimeMillis()));
                this.recodePath = savePath + File.separator + cacheFileName + ".amr";
                mediaRecorder.setOutputFile(recodePath);
                mediaRecorder.setMaxDuration(MAX_DURATION);
                mediaRecorder.setOnInfoListener((mr, what, extra) -> {
                    if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){
                        changeRecoderState(RECORD_OVER);
                    }
                });
                //准备好开始录制
                mediaRecorder.prepare();
                mediaRecorder.start();
                startTimer();
                XLog.i(TAG, "ACTION_START startTime"+System.currentTimeMillis());
            } catch (IllegalStateException e) {
                XLog.i(TAG,"call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            } catch (IOException e) {
                XLog.i(TAG,"call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            }
        }

        /**
         * MediaRecorder.stop can throw, for example when stopped almost at once. The finally block
         * still releases the recorder and clears it, so the next start begins fresh.
         */
        void stop() {
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mediaRecorder.release();
                    mediaRecorder = null;
                    stopTimer();
                }
            }
        }

        /**
         * Adds one on the main thread each second, with the first tick after one second. So
         * duration counts whole elapsed seconds: 2.7 seconds gives 2.
         */
        private void startTimer(){
            duration = 0;
            timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io("ARH-timer"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        duration++;
                    });
        }

        void stopTimer(){
            if(timerDisposable != null && !timerDisposable.isDisposed()){
                timerDisposable.dispose();
            }
        }

    }

    /**
     * Called from changeRecoderState with the output file path and the recorded length in whole
     * seconds.
     */
    public interface RecordListener {
        void recordEnd(String recodePath, int duration);
    }
}

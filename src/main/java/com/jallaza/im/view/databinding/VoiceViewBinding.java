/*
 * Binds a voice message to its chat bubble: it shows the duration, keeps the waveform animation in
 * step with the shared MediaPlayTools player, and installs a click handler. Each click is wrapped
 * in a join point and closure and handed to the AspectHookManager aspect. When the closure runs,
 * onVoiceClick makes sure the audio file is local, downloading it first if needed, then runs the
 * init action. That action asks for the audio device and, once access is granted, either toggles
 * playback of this message or stops whatever else is held and plays this one. Each play installs a
 * completion listener bound to this bubble's message and view.
 */
package com.jallaza.im.view.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.MediaPlayTools;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.usercase.DownloadUserCase;
import com.jallaza.im.view.VoiceImageView;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VoiceViewBinding {

    private static final String TAG = "VoiceViewBinding";
    /**
     * Static description of the click lambda's execution, built once by initJoinPoints and reused
     * for every click's join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // This block sits below the clickJoinPoint declaration because static initializers run in
        // textual order; placed above it, the field's null initializer would erase the value.
        initJoinPoints();
    }

    public static void setVoiceMessage(ConstraintLayout boxChattingVoice, final Message message, final Action grantedAction) {
        // A null message leaves the view exactly as it was, including any click listener from an
        // earlier binding.
        if (message == null) {
            return;
        }
        final VoiceImageView voiceImageView = (VoiceImageView) boxChattingVoice.findViewById(R.id.chatting_voice_content);
        TextView chattingVoiceTime = (TextView) boxChattingVoice.findViewById(R.id.chatting_voice_time);
        voiceImageView.setDuring(message.getDuration());
        chattingVoiceTime.setText(String.format(boxChattingVoice.getContext().getString(R.string.chat_voice_duration), message.getDuration()));
        // The animation runs only when this message is flagged as playing and the player is
        // playing; every other case stops it.
        if (message != null && message.isPlayAudio()) {
            if (MediaPlayTools.getInstance().isPlaying()) {
                voiceImageView.startVoiceAnimation();
            } else {
                voiceImageView.stopVoiceAnimation();
            }
        } else {
            voiceImageView.stopVoiceAnimation();
        }
        // The listener reacts only to callbacks whose message equals the bound one; playback and
        // animation start immediately rather than waiting for onPlayVoice.
        Action playAndResetListener = () -> {
            boolean speaker_opened = MFSPHelper.getBoolean("speaker_opened", true);
            MediaPlayTools.getInstance().setOnVoicePlayCompletionListener(new MediaPlayTools.OnVoicePlayCompletionListener() {
                @Override
                public void onPlayVoice(Message playMessage) {
                    if (playMessage.equals(message)) {
                        voiceImageView.startVoiceAnimation();
                    }
                }

                @Override
                public void onStopVoice(Message playMessage) {
                    if (playMessage.equals(message)) {
                        voiceImageView.stopVoiceAnimation();
                    }
                }

                @Override
                public void onPauseVoice(Message playMessage) {
                    if (playMessage.equals(message)) {
                        voiceImageView.stopVoiceAnimation();
                    }
                }

            });
            // Playback is given the negation of the stored speaker_opened flag, which reads true
            // when unset, so by default false is passed.
            MediaPlayTools.getInstance().playVoice(boxChattingVoice.getContext(), message, !speaker_opened, true);
            voiceImageView.startVoiceAnimation();
        };
        // Deferred until the click has passed the aspect and the file exists locally; it registers
        // for the audio device at low priority.
        Action audioInitAction = () -> {
            AudioCameraObservable audioCameraObservable = AudioCameraObservable.register(AudioCameraType.AUDIO, AudioCameraPriority.LOW_PRIORITY);
            audioCameraObservable.subscribe(new AudioCameraCallback() {
                @Override
                public void granted() {
                    // The caller's hook runs on every grant, before any play or stop decision.
                    if (grantedAction != null) {
                        grantedAction.run();
                    }
                    boolean speaker_opened = MFSPHelper.getBoolean("speaker_opened", true);
                    Message playingMessage = MediaPlayTools.getInstance().getMessage();
                    // A reference comparison, unlike the equals checks in the listener, so the
                    // toggle applies only to the same instance: if it is flagged as playing, it is
                    // stopped; otherwise it is played again.
                    if (playingMessage == message) {
                        if (message.isPlayAudio()) {
                            MediaPlayTools.getInstance().stop(false);
                            voiceImageView.stopVoiceAnimation();
                        } else {
                            playAndResetListener.run();
                        }
                    } else {
                        // For another message, or none, stop is called with true when the player
                        // held something and false when it was empty, then this message plays.
                        MediaPlayTools.getInstance().stop(playingMessage == null ? false : true);
                        playAndResetListener.run();
                    }
                }

                @Override
                public void denied(String message) {
                    ToastUtils.showToast(message);
                    if (audioCameraObservable != null) {
                        audioCameraObservable.unsubscribe();
                    }
                }

                @Override
                public void interrupted() {
                    // An interruption stops playback and drops the subscription, as a denial does.
                    MediaPlayTools.getInstance().stop(false);
                    if (audioCameraObservable != null) {
                        audioCameraObservable.unsubscribe();
                    }
                }
            });
        };
        voiceImageView.setOnClickListener(v -> {
            try {
                // Arguments are recorded in the lambda's parameter order; this and the target are
                // null because setVoiceMessage is static and has no instance.
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, (Object) null, (Object) null, new Object[]{message, audioInitAction, v});
                // onVoiceClick runs only when the aspect calls the closure's run, so the aspect
                // decides whether the click takes effect.
                AspectHookManager.aspectOf().onLambdaClickLitener(new VoiceViewBinding$VoiceClickClosure(new Object[]{message, audioInitAction, v, joinPoint}).linkClosureAndJoinPoint(65536));
            } catch (Throwable throwable) {
                // Any throwable from the aspect, checked or not, propagates unchanged out of the
                // click listener.
                throw rethrow(throwable);
            }
        });
    }


    /**
     * Static so the closure can call it with its unpacked state; joinPoint is accepted but not
     * read here.
     */
    static final void onVoiceClick(final Message message, final Action audioInitAction, View v, JoinPoint joinPoint) {
        // new File throws NullPointerException if getLocalPath returns null.
        File localFile = new File(message.getLocalPath());
        if (localFile.exists()) {
            audioInitAction.run();
        } else {
            // Downloads to the same path the existence check used, so a later click finds the
            // file; progress is ignored and results arrive on the main thread.
            DownloadUserCase.downloadFileRx(message.getMessageId(), message.getUrl(), message.getLocalPath())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progress -> {

                            },
                            exception -> {
                                // A failed download is only logged, so that click never starts
                                // playback.
                                XLog.e(TAG, exception);
                            },
                            () -> {
                                // Runs only after the download completes successfully.
                                audioInitAction.run();
                            });
        }
        // Tracked at once for every click, before any pending download has finished.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called once from the static initializer to build the static part describing the click
     * lambda.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("VoiceViewBinding.java", VoiceViewBinding.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$setVoiceMessage$5", "com.jallaza.im.view.databinding.VoiceViewBinding", "com.jallaza.im.data.persistence.Message:com.briroza.platform.framework.function.Action:android.view.View", "message:play:v", "", "void"), 0);
    }

    // Rethrows any throwable unchecked, so it can escape the click listener
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets the
        // original throwable leave unchanged; the return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}

/*
 * Binds a voice message in a series list and plays or stops its audio on click. showContent sets
 * the duration, restores the animation from the shared player, registers the click hook and fills
 * in the original sender's name. A click hands a VoiceViewHolder$VoiceClickClosure to
 * AspectHookManager, and that closure calls handleVoiceClick. handleVoiceClick checks the local
 * file, then togglePlayOrStop asks for audio access and realPlayOrStop toggles the shared
 * MediaPlayTools player. mVoiceImageView and mContext are set by showContent, so a bind must come
 * before any click or name callback.
 */
package com.jallaza.im.ui.seriesmsg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.MediaPlayTools;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.view.VoiceImageView;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VoiceViewHolder extends SeriesMessageViewHolder {
    private static JoinPoint.StaticPart voiceClickJoinPoint = null;
    /**
     * This is reassigned on every bind, and the click, permission and name callbacks use whichever
     * view was set last.
     */
    private VoiceImageView mVoiceImageView;
    private Context mContext;
    /**
     * Holds the latest audio registration so the denied and interrupted callbacks can unsubscribe
     * it; each toggle replaces it.
     */
    private AudioCameraObservable mAudioObservable;

    static {
        // voiceClickJoinPoint is built once here and reused as the static part of each click's join point.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory;
        voiceClickJoinPoint = (factory = new Factory("VoiceViewHolder.java", VoiceViewHolder.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$0", "com.jallaza.im.ui.seriesmsg.VoiceViewHolder",
                "com.jallaza.im.data.persistence.Message:android.view.View", "mMessageData:v", "", "void"), 0);
    }

    public VoiceViewHolder(View v) {
        super(v);
    }

    @Override
    void doBindView(Message mMessageData, UserInfo userInfo) {
        super.doBindView(mMessageData, userInfo);
        showContent(mMessageData);
    }

    private void showContent(Message mMessageData) {
        mVoiceImageView = (VoiceImageView) itemView.findViewById(R.id.chatting_voice_content);
        TextView mVoiceTime = (TextView) itemView.findViewById(R.id.chatting_voice_time);
        mContext = mVoiceImageView.getContext();

        int duration = mMessageData.getDuration();
        // The duration string resource must accept one integer, which is the message duration as
        // stored; mContext is taken from the bound view just above.
        mVoiceTime.setText(String.format(mContext.getString(R.string.chat_voice_duration), duration));
        mVoiceImageView.setDuring(duration);

        // the click is routed through the aspect hook, which runs handleVoiceClick
        itemView.findViewById(R.id.fl_voice).setOnClickListener(v -> {
            try {
                // This lambda is an instance method, so the holder is both the this and the target
                // of the join point; the arguments are the message and the view.
                JoinPoint point = Factory.makeJP(voiceClickJoinPoint, this, this, mMessageData, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The order here must match the indices read in VoiceViewHolder$VoiceClickClosure.run.
                Object[] os = {this, mMessageData, v, point};
                manager.onLambdaClickLitener(new VoiceViewHolder$VoiceClickClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        });

        // The animation is set from player state on every bind: it runs only when this message is
        // flagged as playing and the shared player is playing, and is stopped otherwise.
        if (mMessageData.isPlayAudio()
                && MediaPlayTools.getInstance().isPlaying()) {
            mVoiceImageView.startVoiceAnimation();
        } else {
            mVoiceImageView.stopVoiceAnimation();
        }

        showOriginSend(mMessageData);
    }

    private void showOriginSend(Message mMessageData) {
        TextView tv_voice_origin = (TextView) itemView.findViewById(R.id.tv_voice_origin_send);
        String originSender = mMessageData.getOriginSender();
        // The original sender id is converted before lookup. A null user falls back to the
        // unknown-user text, an empty resulting name leaves the label unchanged, and lookup errors
        // go to XLog.e.
        String fromId = UserTypeUtil.toUserId(originSender);
        queryUser(fromId, userInfo -> {
            String createrName;
            if (userInfo != null) {
                createrName = PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName());
            } else {
                createrName = mContext.getString(R.string.im_unknown_user);
            }
            if (!TextUtils.isEmpty(createrName)) {
                tv_voice_origin.setText(String.format(mContext.getString(R.string.voice_origin_from), createrName));
            }
        }, XLog::e);
    }

    protected void togglePlayOrStop(Message mMessageData) {
        // Playback starts only after audio access is granted. On denial a toast shows and the
        // registration is dropped; on interruption playback stops before it is dropped.
        mAudioObservable = AudioCameraObservable.register(AudioCameraType.AUDIO, AudioCameraPriority.LOW_PRIORITY)
                .subscribe(new AudioCameraCallback() {
                    @Override
                    public void granted() {
                        realPlayOrStop(mMessageData);
                    }

                    @Override
                    public void denied(String errMsg) {
                        ToastUtils.showToast(errMsg);
                        // mAudioObservable is set only once subscribe returns, so the check guards
                        // a callback that arrives before then.
                        if (mAudioObservable != null) {
                            mAudioObservable.unsubscribe();
                        }
                    }

                    @Override
                    public void interrupted() {
                        MediaPlayTools.getInstance().stop(true);
                        if (mAudioObservable != null) {
                            mAudioObservable.unsubscribe();
                        }
                    }
                });
    }

    private void realPlayOrStop(Message mMessageData) {
        // The preference defaults to true when unset, and its negation is passed to playVoice.
        boolean isEarPhoneOn = MFSPHelper.getBoolean("speaker_opened", true);
        Message currentPlayMessage = MediaPlayTools.getInstance().getMessage();
        // This is a reference comparison, so only the same Message object counts as current. For
        // example, with nothing loaded currentPlayMessage is null, so the else branch calls
        // stop(false) and plays the new message with its last argument false.
        if (currentPlayMessage == mMessageData) {
            if (mMessageData.isPlayAudio()) {
                MediaPlayTools.getInstance().stop(false);
                mVoiceImageView.stopVoiceAnimation();
            } else {
                MediaPlayTools.getInstance().playVoice(mContext, mMessageData, !isEarPhoneOn, true);
                mVoiceImageView.startVoiceAnimation();
            }
        } else // different message play
        {
            // if some one is playing, stop it
            MediaPlayTools.getInstance().stop(currentPlayMessage != null);

            // start the selected message
            MediaPlayTools.getInstance().playVoice(mContext, mMessageData, !isEarPhoneOn, false);
            mVoiceImageView.startVoiceAnimation();
        }
    }

    static final void handleVoiceClick(VoiceViewHolder holder, Message message, View v, JoinPoint point) {
        // An empty local path or a file that does not exist only gets a toast; the click is
        // tracked in either case.
        if (TextUtils.isEmpty(message.getLocalPath()) || !new File(message.getLocalPath()).exists()) {
            ToastUtils.showToast(R.string.chat_voice_file_not_exist);
        } else {
            holder.togglePlayOrStop(message);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The unchecked generic cast throws the original Throwable as is; the RuntimeException return
     * type lets callers use throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

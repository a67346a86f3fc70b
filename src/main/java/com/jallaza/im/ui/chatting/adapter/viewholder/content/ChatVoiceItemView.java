/*
 * Renders a voice message: its duration, the playback animation, an unread marker for box type 1,
 * upload progress for type 0, a speech-to-text result and a clickable line naming the original
 * sender. A tap first checks that the local audio file exists, then asks AudioCameraObservable for
 * the audio resource. When that is granted, box type 1 messages are marked read and playback is
 * toggled through the shared MediaPlayTools instance, which holds the message it last played.
 * Recognition moves the message's ASR type from NONE to ING to END and redraws through updateAsr.
 * changeAudioMode pauses and then replays after 500 ms, and showContent disposes that pending
 * timer on each rebind.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.MediaPlayTools;
import com.jallaza.im.data.persistence.AsrType;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.video.ImPlayView;
import com.jallaza.im.view.VoiceImageView;
import com.jallaza.lib_asr.voice.VoiceRecognitionUtil;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.utils.MatchUrlUtil;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.common.AppManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ChatVoiceItemView extends BaseChatItemView {
    private final String TAG = "VoiceMessageView";

    VoiceImageView mVoiceImageView;


    TextView mDuration;

    ImageView mReadState;
    TextView mAsrText;
    View mLine;
    ConstraintLayout mLayout;
    TextView tvOriginSend;

    /**
     * 0 selects the "to" layout and enables event-bus progress updates; 1 enables the unread
     * marker instead.
     */
    private int mBoxType;

    FrameLayout llProgress;
    ImPlayView ivProgress;

    /**
     * Holds only the delayed replay started by changeAudioMode; the same disposable is also handed
     * to the presenter.
     */
    protected Disposable mAudioPlayDisposable;

    /**
     * Assigned on each tap; the denied and interrupted callbacks unsubscribe it, while granted
     * leaves it subscribed.
     */
    private AudioCameraObservable mAudioObservable;


    public ChatVoiceItemView(MessagesAdapter adapter, int type) {
        super(adapter);
        mBoxType = type;
    }

    @Override
    void initView() {
        mVoiceImageView = mView.findViewById(R.id.chatting_voice_content);
        mDuration = mView.findViewById(R.id.chatting_voice_time);
        mReadState = mView.findViewById(R.id.chatting_read_state);
        mAsrText = mView.findViewById(R.id.asr_text);
        mLine = mView.findViewById(R.id.line);
        mLayout = mView.findViewById(R.id.voice_layout);
        tvOriginSend = mView.findViewById(R.id.tv_voice_origin_send);
        llProgress = mView.findViewById(R.id.ll_progress);
        ivProgress =  mView.findViewById(R.id.iv_upload_progress);
    }


    @Override
    void showContent() {
        // The delayed resume from changeAudioMode belongs to the previous bind. Disposing it
        // here stops a timer started for the previous message from firing after this holder
        // is rebound.
        if (mAudioPlayDisposable != null) mAudioPlayDisposable.dispose();
        int duration = mMessageData.getDuration();
        // The same whole-number duration feeds both the formatted label and the voice image, so
        // the two stay consistent.
        mDuration.setText(String.format(mView.getContext().getString(R.string.chat_voice_duration), duration));
        mVoiceImageView.setDuring(duration);

        // Playback is attempted only when the local path is non-empty and the file exists on disk;
        // otherwise a "file not exist" toast is shown. Both branches report the click to
        // analytics.
        mLayout.setOnClickListener((v) -> {
            if (!TextUtils.isEmpty(mMessageData.getLocalPath()) && new File(mMessageData.getLocalPath()).exists()) {
                togglePlayOrStop();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                ToastUtils.showToast(R.string.chat_voice_file_not_exist);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //语音是否正在播放
        if (mMessageData.isPlayAudio() && MediaPlayTools.getInstance().isPlaying()) {
            // The animation runs only while this message is flagged as playing and the shared
            // player is actually playing; any other case stops it, so a reused holder never keeps
            // the previous message's animation.
            mVoiceImageView.startVoiceAnimation();
        } else {
            mVoiceImageView.stopVoiceAnimation();
        }
        // Box type 1 toggles the unread dot from isReaded. Other types hide the progress view only
        // once the state is 2; any other state leaves its visibility as updateProgress set it.
        if (mBoxType == 1) {
            if (!mMessageData.isReaded()) {
                mReadState.setVisibility(View.VISIBLE);
            } else {
                mReadState.setVisibility(View.GONE);
            }
        }else {
            if (mMessageData.getState() == 2){
                ivProgress.setVisibility(View.GONE);
            }
        }
        updateAsr();
        showOriginSend();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return mBoxType == 0;
    }

    @Override
    protected void updateProgress(Message message) {
        // Events for other messages are ignored by comparing message ids.
        if (!message.getMessageId().equals(mMessageData.getMessageId())) return;
        // Progress is shown only while the bound message is in state 1. download() is skipped when
        // the view is already in state 2, so repeated events only update the percentage.
        if (mBoxType == 0 && mMessageData.getState() == 1) {
            if (ivProgress.getState() != 2){
                ivProgress.download();
            }
            llProgress.setVisibility(View.VISIBLE);
            ivProgress.setVisibility(View.VISIBLE);
            ivProgress.setProgress(message.getUploadPercent());
        }
    }

    /**
     * An empty original sender hides the line. Otherwise the user is looked up asynchronously: a
     * null contact shows the unknown-user string, and an empty resolved name leaves the view
     * untouched. Lookup errors go to XLog.e.
     */
    private void showOriginSend() {
        String originSender = mMessageData.getOriginSender();
        if (TextUtils.isEmpty(originSender)) {
            tvOriginSend.setVisibility(View.GONE);
            return;
        }
        String userId = UserTypeUtil.toUserId(originSender);
        queryUser(userId, (contactInfo)->{
            Context context = mView.getContext();
            String name = contactInfo == null? context.getString(R.string.im_unknown_user): PetNameUtils.showName(contactInfo.getPetName(), contactInfo.getDisplayName());
            if (!TextUtils.isEmpty(name)) {
                int color = context.getResources().getColor(R.color.color_27DFB0);
                // Only the name inside the formatted sentence becomes a clickable span, and it
                // opens the detail page for the userId computed above.
                SpannableString spannableString = MatchUrlUtil.getClickSpan(String.format(context.getString(R.string.voice_origin_from), name), name,
                        color, s -> toUserDetailActivity(userId));
                tvOriginSend.setVisibility(View.VISIBLE);
                // LinkMovementMethod is what lets the clickable span receive touches inside the
                // TextView.
                tvOriginSend.setMovementMethod(LinkMovementMethod.getInstance());
                tvOriginSend.setHintTextColor(context.getResources().getColor(android.R.color.transparent));
                tvOriginSend.setText(spannableString);
            }
        }, XLog::e);
    }

    /**
     * NONE hides the text and the divider. ING and END show the text with the divider, and any
     * other value leaves both as they are.
     */
    private void updateAsr() {
        if (mMessageData.getAsrType() == AsrType.NONE.getValue()) {
            mAsrText.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else if (mMessageData.getAsrType() == AsrType.ING.getValue()
                || mMessageData.getAsrType() == AsrType.END.getValue()) {
            mAsrText.setVisibility(View.VISIBLE);
            mAsrText.setText(mMessageData.getAsrText());
            mLine.setVisibility(View.VISIBLE);
            // The divider's width can only be known after the text is measured, so it is copied in
            // the first layout pass. The listener then removes itself, so each updateAsr call
            // resizes the divider once.
            mAsrText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    ViewGroup.LayoutParams lineLayoutParams = mLine.getLayoutParams();
                    lineLayoutParams.width = mAsrText.getMeasuredWidth();
                    mLine.setLayoutParams(lineLayoutParams);
                    mAsrText.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    private void togglePlayOrStop() {
        // Playback waits for the audio resource to be granted at low priority, and a denial shows
        // the error text as a toast.
        mAudioObservable = AudioCameraObservable.register(AudioCameraType.AUDIO, AudioCameraPriority.LOW_PRIORITY).subscribe(new AudioCameraCallback() {
            @Override
            public void granted() {
                // Read marking checks the message's own box type, not mBoxType.
                if (mMessageData.getBoxType() == 1)
                    realSignReadState();
                realPlayOrStop();
            }

            @Override
            public void denied(String error) {
                ToastUtils.showToast(error);
                if (mAudioObservable != null) mAudioObservable.unsubscribe();
            }

            @Override
            public void interrupted() {
                if (mAudioObservable != null) mAudioObservable.unsubscribe();
            }
        });
    }


    /**
     * The unread dot is hidden at once, so the view matches the read flag without waiting for a
     * rebind.
     */
    private void realSignReadState() {
        readMessage();
        mMessageData.setReaded(true);
        if (mReadState.getVisibility() == View.VISIBLE)
            mReadState.setVisibility(View.GONE);
    }

    /**
     * Compares the player's current message to this one by reference. For the same object, a
     * playing message is stopped and a stopped one is replayed with the last flag true. For a
     * different message, the player is stopped (its argument is true only if a message was loaded)
     * and this one plays with false. The speaker preference defaults to true, and its negation is
     * passed, so an unset preference passes false.
     */
    private void realPlayOrStop() {
        boolean isSpeakerOpen = MFSPHelper.getBoolean("speaker_opened", true);
        Message currentMsg = MediaPlayTools.getInstance().getMessage();
        if (currentMsg == mMessageData) {
            if (mMessageData.isPlayAudio()) {
                MediaPlayTools.getInstance().stop(false);
                mVoiceImageView.stopVoiceAnimation();
            } else {
                MediaPlayTools.getInstance().playVoice(mView.getContext(), mMessageData, !isSpeakerOpen, true);
                mVoiceImageView.startVoiceAnimation();
            }
        } else {
            MediaPlayTools.getInstance().stop(currentMsg != null);
            MediaPlayTools.getInstance().playVoice(mView.getContext(), mMessageData, !isSpeakerOpen, false);
            mVoiceImageView.startVoiceAnimation();
        }
    }

    @Override
    View getChatMenuAnchor() {
        return mLayout;
    }

    @Override
    int getLayoutId() {
        if (mBoxType == 0) {
            return R.layout.chatting_item_voice_to;
        } else {
            return R.layout.chatting_item_voice_from;
        }
    }

    @Override
    protected void changeAudioMode() {
        mMessagesAdapter.getFragment().switchAudioMode();
        //正在播放时先暂停，延时后恢复播放
        if (MediaPlayTools.getInstance().isPlaying()) {
            Message playingMsg = MediaPlayTools.getInstance().getMessage();
            MediaPlayTools.getInstance().pause();
            mAudioPlayDisposable = Completable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io("CVIV-audio"))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                        boolean isSpeakerOpen = MFSPHelper.getBoolean("speaker_opened", true);
                        MediaPlayTools.getInstance().playVoice(mView.getContext(), playingMsg, !isSpeakerOpen, false);
                    });
            mMessagesAdapter.getChattingPresenter().addDisposable(mAudioPlayDisposable);
        }
    }

    @Override
    protected void asr() {
        DynamicPermissionHelper.getInstance().request(AppManager.getInstance().getTopActivity(), 3)
                .rationaleDenied(() -> XLog.i(TAG, "rationaleDenied"))
                .permissionsGranted(()->{
                    asrDeal();
                })
                .permissionsDenied(() -> {
                    ToastUtils.showToast("没有录音权限");
                }).apply();
    }

    /**
     * Acts as a toggle: NONE starts recognition and shows the "converting" text, while ING or END
     * clears the text back to NONE. The callbacks write to the captured message and id rather than
     * mMessageData, so a result that arrives after the holder is rebound still lands on the
     * message that was recognised.
     */
    private void asrDeal() {
        if (mMessageData.getAsrType() == AsrType.NONE.getValue()) {
            String messageId = mMessageData.getMessageId();
            Message message = mMessageData;
            mMessageData.setAsrType(AsrType.ING.getValue());
            mMessageData.setAsrText(mView.getContext().getString(R.string.im_asr_converting));
            updateAsr();
            VoiceRecognitionUtil.getInstance(mView.getContext()).voiceRecognition(mMessageData.getLocalPath(), new VoiceRecognitionUtil.VoiceRecognitionListener() {
                @Override
                public void onSuccess(String text) {
                    XLog.i(TAG, "asr success" + messageId);
                    // Success stores the text as END, calls readMessage, then redraws through
                    // refreshAsync keyed by this message's id.
                    message.setAsrType(AsrType.END.getValue());
                    message.setAsrText(text);
                    readMessage();
                    refreshAsync(message.getMessageId(), () -> updateAsr());
                }

                @Override
                public void onProgress(String progress) {

                }

                @Override
                public void onFail() {
                    XLog.i(TAG, "asr failed" + messageId);
                    Context context = mView.getContext();
                    // Failure also ends in END, with the "no content" string as the text, and it
                    // does not call readMessage.
                    message.setAsrType(AsrType.END.getValue());
                    message.setAsrText(context.getString(R.string.im_asr_no_content));
                    refreshAsync(message.getMessageId(), () -> updateAsr());
                }
            });
        } else {
            mMessageData.setAsrText(null);
            mMessageData.setAsrType(AsrType.NONE.getValue());
            updateAsr();
        }
    }


    @Override
    protected void asrCopy() {
        super.asrCopy();
        ClipboardManager clipboardManager =
                (ClipboardManager) mView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("imClipTag", mMessageData.getAsrText());
        clipboardManager.setPrimaryClip(clipData);
    }





}

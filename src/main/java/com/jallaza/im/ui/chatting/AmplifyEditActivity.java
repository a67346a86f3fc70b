/*
 * Full-screen editor for composing a chat text message, opened with a conversation, session id,
 * chat type and an optional draft message. ARouter injects the launch fields, the draft is loaded
 * into the input, and a text watcher keeps the message's text content and @-mention list in step
 * with the input. Typing @ in a group chat or tapping the @ button opens a member picker whose
 * results are inserted at the cursor, and deleting into a mention removes it whole. Leaving posts
 * an event-bus message: code 1000 on send, 1002 with a tapped custom emoji's key, and 1001 on any
 * other finish.
 */
package com.jallaza.im.ui.chatting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.Subscription;
import com.jallaza.im.databinding.ActivityAmplifyEditBinding;
import com.jallaza.im.ui.chatting.model.ImTextMessage;
import com.jallaza.im.ui.chatting.model.SimpleUserInfo;
import com.jallaza.im.ui.group.GroupMemberListActivity;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.common.emoji.view.EmotionView;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.kpswitcher.util.KPSwitchConflictUtil;
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.path.LibGeelyIm;
import com.peldetor.util.StatusBarUtil;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = LibGeelyIm.activity_amplifyEdit)
public class AmplifyEditActivity extends BaseActivity<ChattingPresenter> implements View.OnClickListener, ChattingPresenter.ChattingView {

    private ActivityAmplifyEditBinding mBinding;
    private boolean mIsKeyboardIsShow;
    private EmotionView mEmotionView;
    /**
     * Container for the emoji sub panel; it is found by id in onCreate before init, because
     * initPanels and initEmojiPanel both need it.
     */
    FrameLayout mEmojPanel;
    public static final int REQUEST_CODE_SELECT_AT = 0x40;
    /**
     * Set by sendMessage and by the custom-emoji click before they call finish, so that finish
     * skips posting the 1001 draft event.
     */
    private boolean isClickSendFinish = false;

    /**
     * These four fields are package-private because the ARouter injector in this package assigns
     * them directly from the Intent extras, inside onCreate and before init reads them.
     */
    ChattingFragment.ChattingType mChattingType;

    String mSessionId;

    Conversation conversation;

    ImTextMessage mImTextMessage;

    /**
     * The extra keys here must match the ones the injector reads; a null message makes
     * initTextMsgInput start a fresh message with an empty @ list.
     */
    public static void startActivity(Context context, Conversation conversation, String mSessionId, ChattingFragment.ChattingType mChattingType, ImTextMessage message) {
        LibGeelyIm.INSTANCE.gotoAmplifyEditActivity()
                .withParcelable("conversation", conversation)
                .withString("sessionId", mSessionId)
                .withSerializable("chattingType", mChattingType)
                .withParcelable("message", message)
                .navigation(context);
    }

    private static final String TAG = AmplifyEditActivity.class.getSimpleName();

    @Override
    protected ChattingPresenter initPresenter() {
        // Reads conversation, so it depends on the ARouter injection having filled that field.
        return new ChattingPresenterImpl(conversation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first so that every launch field, conversation included, is set before
        // the base-class onCreate and before init.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        mBinding = ActivityAmplifyEditBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mEmojPanel = findViewById(R.id.sub_panel_emo);
        init();
        initStatus0();

    }

    private void init() {
        initListener();
        initPanels();
        initTextMsgInput();
        StatusBarUtil.setWindowStatusBarColor(this, R.color.translucent_background);
        if (mChattingType == ChattingFragment.ChattingType.CHATTING_TYPE_GROUP) {
            mBinding.rbAt.setVisibility(View.VISIBLE);
        } else {
            mBinding.rbAt.setVisibility(View.GONE);
        }
    }


    private void initListener() {
        mBinding.ivShrinkEidt.setOnClickListener(this);
        mBinding.chatSend.setOnClickListener(this);
        mBinding.viewTransparent.setOnClickListener(this);
        // The radio group acts as a one-shot trigger: picking rb_at opens the picker only when
        // IMUtil.isGroup accepts the session id, then clearCheck resets the selection so the
        // button can fire again. The listener call that clearCheck causes carries id -1 and only
        // reaches the tracking line.
        mBinding.rbGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.rb_at) {
                if (IMUtil.isGroup(mSessionId)) {
                    startAtUi();
                }
                mBinding.rbGroup.clearCheck();
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
        });
    }

    private void initPanels() {

        KeyboardUtil.attach(this, mBinding.chattingPanelRoot, isShowing -> {
            mIsKeyboardIsShow = isShowing;
            Log.d(TAG, String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));
            if (isShowing) {
                mBinding.rbGroup.clearCheck();
            }
        });
        // Links the emoji panel to the rbExpression trigger and the input. While the panel is
        // shown, the input gives up focus; when the panel hides, the input takes focus back and
        // rbGroup is unchecked. mEmotionView can still be null here, since initEmojiPanel creates
        // it only after this attach call.
        KPSwitchConflictUtil.attach(mBinding.chattingPanelRoot, mBinding.chatTxtEdit,
                (view, isPanelShown) -> {
                    if (isPanelShown) {
                        mBinding.chatTxtEdit.clearFocus();
                    } else {
                        mBinding.chatTxtEdit.requestFocus();
                        mBinding.rbGroup.clearCheck();
                    }
                    if (mEmotionView != null) {
                        mEmotionView.switchChangeRefresh(isPanelShown);
                    }
                }, new KPSwitchConflictUtil.SubPanelAndTrigger(mEmojPanel, mBinding.rbExpression));
        initEmojiPanel();
    }

    private void initEmojiPanel() {
        mEmotionView = new EmotionView(mEmojPanel, true);
        //bind EditView
        mEmotionView.bindEditTextView(mBinding.chatTxtEdit);
        mEmotionView.refreshData();
        //singleEmotion click callback
        mEmotionView.setCustomImageClickListener((keyStr, sourceName) -> {
            // A custom image click bypasses the input: the key goes out as event 1002, and
            // isClickSendFinish is set before finish so that no 1001 draft event follows.
            EventMessage<String> eventMessage = new EventMessage<String>(1002, keyStr);
            EventBusUtil.sendMessage(eventMessage);
            isClickSendFinish = true;
            finish();
        });
    }

    /**
     * 初始化文字消息输入框
     */
    private void initTextMsgInput() {
        // A null draft gets a new message with an empty @ list for addAtUser to append to; an
        // existing draft first shows its saved input body.
        if (mImTextMessage == null) {
            mImTextMessage = new ImTextMessage();
            mImTextMessage.setAtList(new ArrayList<>());
        } else {
            mBinding.chatTxtEdit.setText(mImTextMessage.getInputBody());
        }
        // The filter is installed after the input body is set, so that text is not limited, while
        // the textContent set below and all later edits are. Because the filter keeps max - 1
        // characters, the input holds at most 4999.
        mBinding.chatTxtEdit.setFilters(new InputFilter[]{new MaxTextLengthFilter(5000)});
        // When the draft has text content, it replaces the input body shown above. It is rendered
        // with emotion spans, the cursor is placed at the end and the keyboard is opened.
        if (mImTextMessage != null && !TextUtils.isEmpty(mImTextMessage.getTextContent())) {
            mBinding.chatTxtEdit.setText(EmotionSpanUtil.getInstance().getMotionSpannable(mImTextMessage.getTextContent(), mBinding.chatTxtEdit));
            mBinding.chatTxtEdit.setSelection(mBinding.chatTxtEdit.getText().length());
            KPSwitchConflictUtil.showKeyboard(mBinding.chattingPanelRoot, mBinding.chatTxtEdit);
            mBinding.rbGroup.clearCheck();
            mBinding.chatSend.setVisibility(View.VISIBLE);
        }
        mBinding.chatSend.setEnabled(!TextUtils.isEmpty(mBinding.chatTxtEdit.getText()));
        // The watcher is added after the draft text is set, so loading the draft neither opens the
        // picker nor runs deleteAtUser.
        mBinding.chatTxtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    mBinding.chatSend.setEnabled(false);
                } else {
                    mBinding.chatSend.setEnabled(true);
                }

                /**
                 * 如果是在群聊时 触发群@的逻辑
                 * 触发@动作条件 1.输入的是@字符 2.群聊 3.文字长度增加
                 */
                String data = String.valueOf(s);

                // sub is exactly the characters just inserted. onTextChanged runs before
                // afterTextChanged updates textContent, so the length check compares the new text
                // with the previous content, and only growing text opens the picker. Example:
                // typing "@" after "hi " gives sub "@", and 4 > 3.
                String sub = data.substring(start, count + start);
                if ("@".equals(sub) && mChattingType == ChattingFragment.ChattingType.CHATTING_TYPE_GROUP && data.length() > getImTextContentLength()) {
                    startAtUi();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps textContent equal to the input after every change, and drops a mention
                // when one character is deleted into it.
                deleteAtUser(s.toString());
            }
        });
    }

    private int getImTextContentLength() {
        // Null text content counts as length 0, so the first @ typed into an empty message still
        // passes the length check.
        return mImTextMessage.getTextContent() == null ? 0 : mImTextMessage.getTextContent().length();
    }

    class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max - 1;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {

            // keep is how many new characters still fit once the replaced range is removed.
            // Example with max 5000: dest length 4995 and no replacement gives keep 4999 - 4995 =
            // 4, so pasting 10 characters shows the toast and keeps the first 4. With dest at
            // 4999, keep is 0 and the insert becomes empty.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            int addLen = end - start;
            if (keep < addLen) {
                ToastUtils.showToast(R.string.chat_text_max_len);
            }
            if (keep <= 0) {
                return "";
            } else if (keep >= addLen) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep); // truncate
            }
        }
    }

    public void startAtUi() {
        // Stores the group's member count in Contants before the picker opens. The at-all toggle
        // comes from the presenter's group, or 0 when none is loaded, and the picker answers in
        // onActivityResult under REQUEST_CODE_SELECT_AT.
        Contants.setTotalMember(((ChattingPresenter) mPresenter).getMembersInGroup());
        GroupMemberListActivity.startForRequest(
                this, mSessionId,
                mPresenter.getGroup() != null? mPresenter.getGroup().getAtAllToggle().intValue():0,
                4, REQUEST_CODE_SELECT_AT);
    }


    @Override
    public void onClick(View v) {
        try {
            // Clicks are routed through AspectHookManager: the join point and a closure over this
            // activity and the view go to the hook, and onClickBody runs when that closure is run.
            // Any throwable is rethrown unchanged.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectHookManager.aspectOf().onClickLitener(
                    new AmplifyEditActivity$OnClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickBody(AmplifyEditActivity amplifyEditActivity, View view, JoinPoint joinPoint) {
        // The shrink button and the transparent backdrop both just finish, which posts the 1001
        // draft event, while send posts 1000 instead. Every click is tracked, including ids not
        // matched here.
        int id = view.getId();
        if (id == R.id.iv_shrink_eidt) {
            amplifyEditActivity.finish();
        } else if (id == R.id.chat_send) {
            amplifyEditActivity.sendMessage();
        } else if (id == R.id.view_transparent) {
            amplifyEditActivity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, is
        // thrown as it is. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) throwable;
    }

    private void sendMessage() {
        // The flag is set before finish so that the overridden finish does not also post a 1001
        // event; the input body string is captured before the input is cleared.
        isClickSendFinish = true;
        mImTextMessage.setInputBody(mBinding.chatTxtEdit.getText().toString());
        EventBusUtil.sendMessage(new EventMessage<ImTextMessage>(1000, mImTextMessage));
        mBinding.chatTxtEdit.setText("");
        finish();
    }

    /**
     * Static description of onClick(View), built by the static block at class initialisation and
     * so ready before any instance can get a click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AmplifyEditActivity.java", AmplifyEditActivity.class);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.jallaza.im.ui.chatting.AmplifyEditActivity", "android.view.View", "view", "", "void"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result is handled. Each returned user is inserted in order at
        // the moving cursor, so picking two users after a typed @ gives "@A @B ": the first reuses
        // the @ and the second gets its own.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_AT:
                    ArrayList<UserInfo> userInfos = data.getParcelableArrayListExtra("userInfo");

                    for (UserInfo userInfo : userInfos) {
                        addAtUser(userInfo);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down touch that reaches the activity itself, not consumed by any view, closes both the
        // emoji panel and the keyboard.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                KPSwitchConflictUtil.hidePanelAndKeyboard(mBinding.chattingPanelRoot);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void addAtUser(UserInfo userInfo) {
        if (null != userInfo) {
            String selectPetName = PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName());

            String textOld = mBinding.chatTxtEdit.getText().toString();

            StringBuilder builder = new StringBuilder(textOld);
            int index = mBinding.chatTxtEdit.getSelectionStart();
            String insertText;
            // Only the text before the cursor decides whether an @ is already there. Example: in
            // "hi @" with the cursor at 4, insertText is "A ", giving "hi @A " with the cursor at
            // 6. In "hi " with the cursor at 3, it is "@A ".
            String editTextString = textOld.substring(0, index);
            if (editTextString.endsWith("@")) {
                insertText = selectPetName + " ";
            } else {
                insertText = "@" + selectPetName + " ";
            }
            // The insert is refused with a toast if the current text plus the inserted text would
            // reach 5000 chars.
            if (textOld.length() + insertText.length() >= 5000) {
                ToastUtils.showToast(R.string.chat_text_max_len);
                return;
            }
            //这样拼凑的根据光标的位置进行拼接
            String text = builder.insert(index, insertText).toString();

            int selectIndexNew = index + insertText.length();
            mBinding.chatTxtEdit.setText(EmotionSpanUtil.getInstance().getMotionSpannable(text, mBinding.chatTxtEdit));
            mBinding.chatTxtEdit.setSelection(selectIndexNew);
            // The @ entry stores the IM number and the same showName label inserted into the text;
            // deleteAtUser later looks names up in this list.
            mImTextMessage.getAtList().add(new SimpleUserInfo(userInfo.getImNo(), PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName())));
            mImTextMessage.setTextContent(text);

            Observable.timer(300L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        KPSwitchConflictUtil.showKeyboard(mBinding.chattingPanelRoot, mBinding.chatTxtEdit);
                        mBinding.rbGroup.clearCheck();
                    });
        }
    }


    private void deleteAtUser(String afterText) {

        int selectIndex = mBinding.chatTxtEdit.getSelectionStart();
        String editTextString = afterText.substring(0, selectIndex);

        String lastText = afterText.substring(selectIndex);

        /**
         * 如果删除了@符号 则删除@ 对应的人员
         */
        if (mImTextMessage.getTextContent() != null && mImTextMessage.getTextContent().length() == afterText.length()+1  ) {

            int index = editTextString.lastIndexOf("@");
            if (index < 0) {
                mImTextMessage.setTextContent(afterText);
                return;
            }

            // The candidate name is everything between the last @ before the cursor and the
            // cursor. Example: with "hi @A " stored, deleting the space gives "hi @A" with the
            // cursor at 5. The @ is at 3 and the name is "A", and if inAtList accepts it, the
            // mention is removed, leaving "hi " with the cursor at 3.
            String selectUser = editTextString.substring(index + 1);
            if (mImTextMessage.inAtList(selectUser)) {
                mImTextMessage.removeAtUser(selectUser);
            } else {
                mImTextMessage.setTextContent(afterText);
                return;
            }

            editTextString = editTextString.substring(0, index);
            String editText = editTextString + lastText;
            // setText runs the watcher again with the shortened text, which takes the plain branch
            // because the lengths differ by more than one. textContent is set afterwards, so it
            // ends up matching the input.
            mBinding.chatTxtEdit.setText(editText);
            mImTextMessage.setTextContent(editText);
            if (index >= 0) {
                mBinding.chatTxtEdit.setSelection(index);
            }

        } else {
            mImTextMessage.setTextContent(afterText);
        }
    }


    @Override
    public void finish() {
        // Any exit other than send or a custom emoji click copies the current input into the
        // message's input body and posts it with code 1001; super.finish runs in every case.
        if (!isClickSendFinish) {
            mImTextMessage.setInputBody(mBinding.chatTxtEdit.getText().toString());
            EventBusUtil.sendMessage(new EventMessage<ImTextMessage>(1001, mImTextMessage));
        }
        super.finish();
    }

    /**
     * The remaining ChattingView callbacks have empty bodies, so presenter updates change nothing
     * on this screen; getChattingContext is the only one that returns a value.
     */
    @Override
    public void insertView(Message message) {

    }

    @Override
    public void showLeaveOffice(boolean isVisibility) {

    }

    @Override
    public void showEvent(GroupEvent event) {

    }

    @Override
    public void handleSelectsPhotos(Pair<List<MediaInfo>, Boolean> value) {

    }

    @Override
    public void refreshUnreadCount(long count) {

    }

    @Override
    public void updateConversation(Conversation conversation) {

    }

    @Override
    public void setConfirmResult(boolean isConfirm, int errorMsg) {

    }

    @Override
    public void updateVoiceJoinNum(List<UserInfo> userImNos) {

    }

    @Override
    public void firstShowVoiceLayout() {

    }

    @Override
    public void updateVoiceConfirmList(List<UserInfo> joinedList) {

    }

    @Override
    public void hideVoiceJoinLayout() {

    }

    @Override
    public void gotoVideoCall(int type) {

    }

    @Override
    public void clearMessage(Message message) {

    }

    @Override
    public void refreshGroupInfo(Group group) {

    }

    @Override
    public void updateUserState(String serviceName) {

    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {

    }

    @Override
    public void update(Message message) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void updateSubscription(Subscription subscription) {

    }

    @Override
    public Context getChattingContext() {
        return this;
    }

    @Override
    public void showReferMessageLayout(Message message, UserInfo currentUser) {

    }

    @Override
    public void hideReferLayout() {

    }

    @Override
    public void loadFinish(boolean isLoadSuccess, int type, List<Message> messages, int lastUnreadCount) {

    }

    @Override
    public void showCustomerEmotion(List<Pair<String, String>> emotions) {
        //收到自定义的表情包
    }

    @Override
    public void showMediasInSubPanel(List<MediaInfo> medi) {

    }

    @Override
    public void delete(Message message) {

    }

    @Override
    public void showToast(int resId, Object... args) {

    }
}

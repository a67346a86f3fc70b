package com.jallaza.im.ui.chatting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.common.emoji.view.EmotionView;
import com.briroza.platform.common.file.select.list.FileListActivity;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.imagepick.ImagePickManager;
import com.briroza.platform.common.imagepick.ImagePickOption;
import com.briroza.platform.common.imagepick.image.ImagePickActivity;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.imagepick.model.VideoInfo;
import com.briroza.platform.common.kpswitcher.util.KPSwitchConflictUtil;
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil;
import com.briroza.platform.common.kpswitcher.widget.KPSwitchPanelLinearLayout;
import com.briroza.platform.common.kpswitcher.widget.KPSwitchRootLinearLayout;
import com.briroza.platform.common.map.bean.MarkBean;
import com.briroza.platform.common.map.ui.activity.PeldetorMapActivity;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.panel.MorePanelManger;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog;
import com.briroza.platform.framework.widget.WaterMarkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.jallaza.base.BaseFragment;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.base.route.TempRouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.common.SessionCountManager;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.common.utils.MediaUtil;
import com.jallaza.im.common.utils.MessageUtil;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.data.persistence.Subscription;
import com.jallaza.im.databinding.FragmentChattingBinding;
import com.jallaza.im.databinding.FragmentChattingWrapperBinding;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.adapter.QuickMediaPickerAdapter;
import com.jallaza.im.ui.chatting.adapter.menu.SubscribeMenu;
import com.jallaza.im.ui.chatting.model.ImTextMessage;
import com.jallaza.im.ui.chatting.model.SimpleUserInfo;
import com.jallaza.im.ui.chatting.record.AudioRecordHolder;
import com.jallaza.im.ui.chatting.usercase.NetDistUserCase;
import com.jallaza.im.ui.chatting.widget.MySmartRefreshLayout;
import com.jallaza.im.ui.chatting.widget.SlideScrollView;
import com.jallaza.im.ui.cloud.CloudExplorerActivity;
import com.jallaza.im.ui.cloud.entities.GeneralFileInfo;
import com.jallaza.im.ui.expression.ExpressionScaleActivity;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.jallaza.im.ui.group.GroupDetailActivity;
import com.jallaza.im.ui.group.GroupMemberListActivity;
import com.jallaza.im.ui.group.explain.EventExplainActivity;
import com.jallaza.im.ui.historymsg.SearchHistoryMainActivity;
import com.jallaza.im.ui.latestimage.LatestImageActivity;
import com.jallaza.im.ui.mark.MarkActivity;
import com.jallaza.im.ui.smallvideo.RecorderActivity;
import com.jallaza.im.ui.subscriber.SubscribeBean;
import com.jallaza.im.view.FirstTouchRecyclerView;
import com.peldetor.path.LibCommon;
import com.peldetor.router.RedPacketRouter;
import com.peldetor.util.eventbus.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The chat screen of one session, hosted by ChattingActivity: the message list, the send bar with
 * its emoji, voice, picture and more panels, the side menu, the group event bar and the
 * subscription menu. Clicks run through AspectHookManager like the rest of the app.
 */
public class ChattingFragment extends BaseFragment<ChattingPresenter> implements ChattingPresenter.ChattingView {

    private static final String TAG = "ChattingFragment";

    public enum ChattingType {
        CHATTING_TYPE_GROUP,
        CHATTING_TYPE_P2P
    }

    public static final int REQUEST_CODE_SELECT_AT = 0x40;
    private static final int REQUEST_CODE_CAMERA = 144;
    private static final int REQUEST_CODE_IMAGE_PICK = 0x41;
    private static final int REQUEST_CODE_LATEST_IMAGE = 0x42;
    private static final int REQUEST_CODE_FILE = 0x43;
    private static final int REQUEST_CODE_LOCATION = 0x44;
    private static final int REQUEST_CODE_CONTACT = 0x45;
    private static final int REQUEST_CODE_CLOUD = 0x46;
    private static final int REQUEST_CODE_RED_PACKET = 0x47;
    private static final int REQUEST_CODE_SETTING = 0x48;
    private static final int REQUEST_CODE_EXPRESSION_SCALE = 0x49;

    /**
     * Unread count from which the "N new messages" shortcut to the first unread one is offered.
     */
    private static final int UNREAD_JUMP_LIMIT = 10;
    private static final int TEXT_MAX_LENGTH = 5000;
    private static final long LATEST_PHOTO_SECONDS = 60;
    private static final String LATEST_PHOTO_KEY = "chat_latest_photo";

    private static JoinPoint.StaticPart deleteConfirmJoinPoint;
    private static JoinPoint.StaticPart deleteCancelJoinPoint;
    private static JoinPoint.StaticPart mergeSendConfirmJoinPoint;
    private static JoinPoint.StaticPart mergeSendCancelJoinPoint;
    private static JoinPoint.StaticPart unreadBackJoinPoint;
    private static JoinPoint.StaticPart menuNameJoinPoint;
    private static JoinPoint.StaticPart eventCloseJoinPoint;
    private static JoinPoint.StaticPart eventNoticeJoinPoint;
    private static JoinPoint.StaticPart menuItemJoinPoint;
    private static JoinPoint.StaticPart subscriptionMenuJoinPoint;
    private static JoinPoint.StaticPart sendBarSwitchJoinPoint;
    private static JoinPoint.StaticPart multiChoiceCancelJoinPoint;
    private static JoinPoint.StaticPart amplifyEditJoinPoint;
    private static JoinPoint.StaticPart imgPanelSendJoinPoint;
    private static JoinPoint.StaticPart imgPanelAlbumJoinPoint;
    private static JoinPoint.StaticPart imgPanelCameraJoinPoint;
    private static JoinPoint.StaticPart titleJoinPoint;
    private static JoinPoint.StaticPart backJoinPoint;
    private static JoinPoint.StaticPart cardConfirmJoinPoint;
    private static JoinPoint.StaticPart cardCancelJoinPoint;
    private static JoinPoint.StaticPart callTypeJoinPoint;

    static {
        initJoinPoints();
    }

    ChattingType mChattingType;
    FragmentChattingWrapperBinding mBinding;

    /**
     * Views of the earlier single-layout screen, bound only by ChattingFragment_ViewBinding.
     */
    SlideScrollView mFragmentWrapper;
    LinearLayout mSideMenu;
    KPSwitchRootLinearLayout mRootLayout;
    FrameLayout mChatWindow;
    WaterMarkView mWaterMark;
    LinearLayout mSlideMenuNotice;
    LinearLayout mSlideMenuSetting;
    RelativeLayout mAudioModeRoot;
    ImageView mAudioModeIcon;
    TextView mAudioModeText;
    TextView mTvUnread;
    RelativeLayout mVoiceJoinLayout;
    TextView mVoiceJoinNum;
    LinearLayout mVoiceConfirmLayout;
    RecyclerView mVoiceConfirmList;
    RelativeLayout mReferLayout;
    TextView mReferName;
    TextView mReferContent;
    ImageView mSend;
    LinearLayout mSendBarRoot;
    EditText mContentInputEdt;
    SwipeRefreshLayout mRefreshLayout;
    FirstTouchRecyclerView mMessageList;
    KPSwitchPanelLinearLayout mPanelRoot;
    FrameLayout mEmojPanel;
    FrameLayout mMorePanel;
    FrameLayout mVoicePanel;
    FrameLayout mImgPanel;
    TextView mImgSend;
    CheckBox mImgOriginal;
    TextView mImgPreview;
    ImageView mImgCamera;
    ImageView mImgPicture;
    TextView mChatBack;
    View mBack;
    TextView mTitle;
    ImageView mChatRight;
    TextView mChatMemverCount;
    ImageView mChatNotice;
    TextView mOutsideIcon;
    RadioGroup mRbGroup;
    RadioButton mRbExpression;
    RadioButton mRbVoice;
    RadioButton mRbMore;
    RadioButton mRbAt;
    RadioButton mRbImg;
    LinearLayout mMultiMenu;
    LinearLayout mLeaveOfficeTip;

    private FragmentChattingBinding mLayout;
    private MessagesAdapter mAdapter;
    private EmotionView mEmotionView;
    private QuickMediaPickerAdapter mMediaAdapter;
    private AudioRecordHolder mAudioRecordHolder;
    private VoiceMemberAdapter mVoiceMemberAdapter;
    private final NetDistUserCase mNetDistUserCase = new NetDistUserCase();

    private String mSessionId;
    private String mSessionName;
    private Conversation mConversation;
    private ImTextMessage mImTextMessage;
    private Group mGroup;
    private boolean mLeaveOffice;
    private boolean mDraftRestored;
    private boolean mUnreadShown;

    @Override
    protected ChattingPresenter initPresenter() {
        return new ChattingPresenterImpl(mConversation);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        readIntent();
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentChattingWrapperBinding.inflate(inflater, container, false);
        mLayout = mBinding.fragmentLayout;
        initTopBar();
        initSideMenu();
        initMessageList();
        initSendBar();
        initPanels();
        initImgPanle();
        initNotice();
        initMultiMenu();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.syncConversation(mSessionId);
        if (mChattingType == ChattingType.CHATTING_TYPE_GROUP) {
            mPresenter.syncGroup(mSessionId);
            mPresenter.queryMembersInGroup(mSessionId);
            mPresenter.checkGroupJoin(mSessionId);
            mPresenter.getEventById(mSessionId);
            mPresenter.getVoiceMember();
        } else if (IMUtil.isSubscribe(mSessionId)) {
            mPresenter.getSubscriByIdRx(mSessionId);
            mPresenter.getSubscriptionInfo(mSessionId);
        } else {
            mPresenter.getUserInfo(mSessionId, (userInfo, throwable) -> {
                if (userInfo != null) {
                    updateUserInfo(userInfo);
                }
            });
            mPresenter.getUserState(mSessionId);
            mPresenter.accountLeaveOffice(mSessionId);
        }
        mPresenter.getEmotionData();
        mPresenter.syncEmotionData();
        mPresenter.getMedias(getActivity());
        loadFirstPage();
        String sendData = getActivity().getIntent().getStringExtra(ChattingActivity.SEND_DATA);
        if (!TextUtils.isEmpty(sendData)) {
            mPresenter.sendData(mSessionId, sendData);
            getActivity().getIntent().removeExtra(ChattingActivity.SEND_DATA);
            // The router key "data" would be repacked into SEND_DATA when the activity is recreated.
            getActivity().getIntent().removeExtra("data");
        }
    }

    private void readIntent() {
        Intent intent = getActivity().getIntent();
        mSessionId = intent.getStringExtra(ChattingActivity.SESSION);
        mSessionName = intent.getStringExtra(ChattingActivity.TITLE);
        mConversation = intent.getParcelableExtra(ChattingActivity.CONVERSATION);
        if (mConversation == null) {
            mConversation = new Conversation();
            mConversation.setSessionId(mSessionId);
            mConversation.setSessionName(mSessionName);
            mConversation.setSessionType(IMUtil.getSessionType(mSessionId).getValue());
        }
        if (TextUtils.isEmpty(mSessionName)) {
            mSessionName = mConversation.getSessionName();
        }
        mChattingType = IMUtil.isGroup(mSessionId) ? ChattingType.CHATTING_TYPE_GROUP : ChattingType.CHATTING_TYPE_P2P;
        mImTextMessage = new ImTextMessage();
        mImTextMessage.setAtList(new ArrayList<>());
    }

    /**
     * A search or mark result opens at its message; otherwise the newest page is shown, local rows
     * first while the server's are fetched.
     */
    private void loadFirstPage() {
        Intent intent = getActivity().getIntent();
        String anchor = intent.getStringExtra(ChattingActivity.ANCHOR_MESSAGE_ID);
        String signMsg = intent.getStringExtra(ChattingActivity.SIGN_MSG);
        if (!TextUtils.isEmpty(anchor)) {
            mAdapter.setAnchorKey(intent.getStringExtra(ChattingActivity.SEARCHKEY));
            mAdapter.locateToMessage(anchor, MessagesAdapter.LocateMode.SEARCH);
        } else if (!TextUtils.isEmpty(signMsg)) {
            mAdapter.locateToMessage(signMsg, MessagesAdapter.LocateMode.SIGN);
        } else {
            mAdapter.loadMessageFromDB(0);
            mAdapter.loadMessages(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionCountManager.getInstance().setChattingSession(mSessionId);
        mPresenter.clearReadCountAnd(mSessionId, true);
        mAdapter.initVoiceListener();
        offerLatestPhoto();
    }

    /**
     * A photo or screenshot taken in the last minute that was not offered yet is shown for
     * confirmation before it is sent.
     */
    private void offerLatestPhoto() {
        Pair<Long, String> latest = MediaUtil.getLatestPhoto(getActivity());
        if (latest == null || TextUtils.isEmpty(latest.second)
                || System.currentTimeMillis() / 1000 - latest.first > LATEST_PHOTO_SECONDS
                || latest.second.equals(MFSPHelper.getString(LATEST_PHOTO_KEY))) {
            return;
        }
        MFSPHelper.setString(LATEST_PHOTO_KEY, latest.second);
        LatestImageActivity.startForResult(getActivity(), latest.second, REQUEST_CODE_LATEST_IMAGE);
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionCountManager.getInstance().clearChattingSession();
        saveDraft();
        mPresenter.clearReadCountAnd(mSessionId, false);
    }

    @Override
    public void onDestroyView() {
        mAdapter.releaseVoiceListener();
        mPresenter.releaseTheAudioFocus();
        MorePanelManger.getInstance().clear();
        super.onDestroyView();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 1000: text sent from the full-screen editor; 1001: its draft when closed; 1002: a custom
     * sticker picked there; 1008 and 1009: the group event changed.
     */
    @Override
    protected void receiveEvent(EventMessage event) {
        switch (event.getCode()) {
            case 1000: {
                ImTextMessage message = (ImTextMessage) event.getData();
                mImTextMessage = message;
                sendText(message.getInputBody());
                mLayout.sendBarRoot.chatTxtEdit.setText("");
                break;
            }
            case 1001: {
                ImTextMessage message = (ImTextMessage) event.getData();
                mImTextMessage = message;
                setInputText(message.getInputBody());
                break;
            }
            case 1002:
                mPresenter.sendEmotionMessage(mSessionId, (String) event.getData());
                break;
            case 1008:
            case 1009:
                if (mChattingType == ChattingType.CHATTING_TYPE_GROUP) {
                    mPresenter.getEventById(mSessionId);
                }
                break;
            default:
                break;
        }
    }

    /////////////////////////////// top bar and side menu ///////////////////////////////

    private void initTopBar() {
        mLayout.topbar2.back.setOnClickListener(v -> hookClick(backJoinPoint, v, new ChattingFragment$BackClosure(
                new Object[]{this, v, Factory.makeJP(backJoinPoint, this, this, v)})));
        mLayout.topbar2.chatTitle.setOnClickListener(v -> hookClick(titleJoinPoint, v, new ChattingFragment$TitleClosure(
                new Object[]{this, v, Factory.makeJP(titleJoinPoint, this, this, v)})));
        mLayout.topbar2.chatRight.setOnClickListener(new ChattingFragment$MenuClickListener(this));
        mLayout.topbar2.chatCall.setOnClickListener(new ChattingFragment$CallClickListener(this));
        mLayout.topbar2.chatCall.setVisibility(IMUtil.isSubscribe(mSessionId) || IMUtil.isSystemAccount(mSessionId)
                ? View.GONE : View.VISIBLE);
        mLayout.topbar2.chatTitle.setText(mSessionName);
        mLayout.topbar2.chatIcon.setVisibility(mChattingType == ChattingType.CHATTING_TYPE_GROUP ? View.VISIBLE : View.GONE);
        mLayout.topbar2.chatMemberCount.setVisibility(View.GONE);
        mLayout.topbar2.chatNotice.setVisibility(mConversation.isDisturb() ? View.VISIBLE : View.GONE);
        mLayout.topbar2.tvState.setVisibility(mChattingType == ChattingType.CHATTING_TYPE_P2P
                && IMUtil.isP2P(mSessionId) ? View.VISIBLE : View.GONE);
        mLayout.topbar2.tvCancel.setOnClickListener(v -> hookClick(multiChoiceCancelJoinPoint, v, new ChattingFragment$MultiChoiceCancelClosure(
                new Object[]{this, v, Factory.makeJP(multiChoiceCancelJoinPoint, this, this, v)})));
        mLayout.chatWaterMark.setWaterString(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());
    }

    static final void onBackClick(ChattingFragment fragment, View view, JoinPoint point) {
        if (!fragment.onBackPressed()) {
            fragment.getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onTitleClick(ChattingFragment fragment, View view, JoinPoint point) {
        fragment.toSetting();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initSideMenu() {
        mBinding.chatSideMenu.chatWindowMenuNotice.setVisibility(mChattingType == ChattingType.CHATTING_TYPE_GROUP
                ? View.VISIBLE : View.GONE);
        mBinding.chatSideMenu.chatWindowMenuNotice.setOnClickListener(v -> {
            toEventExplain();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.chatSideMenu.chatWindowMenuSetting.setOnClickListener(v -> {
            toSetting();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.chatSideMenu.chatWindowMenuMark.setOnClickListener(v -> {
            toMark();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.chatSideMenu.chatWindowMenuSearch.setOnClickListener(v -> {
            toSearch();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.chatSideMenu.chatWindowMenuHistory.setOnClickListener(v -> {
            toSearch();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    void toEventExplain() {
        closeSideMenu();
        EventExplainActivity.toLatest(getActivity(), mSessionId);
    }

    /**
     * Group chats open the group detail, one-to-one chats the chat detail.
     */
    void toSetting() {
        closeSideMenu();
        if (mChattingType == ChattingType.CHATTING_TYPE_GROUP) {
            GroupDetailActivity.startForResult(getActivity(), mSessionId, REQUEST_CODE_SETTING);
        } else {
            UserInfo userInfo = new UserInfo();
            userInfo.setId(UserTypeUtil.toUserId(mSessionId));
            userInfo.setImNo(mSessionId);
            userInfo.setDisplayName(mSessionName);
            userInfo.setAvatar(mConversation.getAvatar());
            ChattingDetailActivity.startForResult(getActivity(), mSessionId, userInfo, REQUEST_CODE_SETTING);
        }
    }

    void toMark() {
        closeSideMenu();
        MarkActivity.to(getActivity(), mSessionId, mSessionName);
    }

    void toSearch() {
        closeSideMenu();
        SearchHistoryMainActivity.start(getActivity(), mSessionId, mChattingType == ChattingType.CHATTING_TYPE_GROUP);
    }

    private void closeSideMenu() {
        if (mBinding.chatFragmentWrapper.isMenuShowing()) {
            mBinding.chatFragmentWrapper.showOrHideMenuSmooth();
        }
    }

    /////////////////////////////// message list ///////////////////////////////

    private void initMessageList() {
        FirstTouchRecyclerView list = mLayout.refershLayout.chattingMessages;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        mAdapter = new MessagesAdapter(getActivity(), mPresenter, list, mSessionId, mChattingType, this);
        mAdapter.setFirstUnreadMsgId(mConversation.getUnreadCount() > 0 ? mConversation.getFirstUnreadMsg() : null);
        list.setAdapter(mAdapter);
        list.setOnInterceptTouchDown(() -> KPSwitchConflictUtil.hidePanelAndKeyboard(mLayout.chattingPanelRoot));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (isLastItemShow()) {
                    hideToLastestLayout();
                }
            }
        });
        MySmartRefreshLayout refreshLayout = mLayout.refershLayout.refershLayout;
        refreshLayout.setOnRefreshListener(layout -> {
            refreshLayout.setFirstRefresh(false);
            if (!mAdapter.loadMessages(0)) {
                stopLoading(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (!mAdapter.loadMessages(1)) {
                stopLoading(false);
            }
        });
    }

    public MySmartRefreshLayout getRefreshLayout() {
        return mLayout.refershLayout.refershLayout;
    }

    public void stopLoading(boolean success) {
        getRefreshLayout().finishRefresh(success);
        getRefreshLayout().finishLoadMore(success);
    }

    public View getChatWindow() {
        return mLayout.chatingWindow;
    }

    public boolean isLastItemShow() {
        RecyclerView list = mLayout.refershLayout.chattingMessages;
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        return mAdapter.getItemCount() == 0
                || layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1;
    }

    /**
     * Offers the way back to the newest message while an older part of the chat is shown, or
     * tells of new messages that arrived meanwhile.
     */
    public void showToLastestLayout(boolean hasNewMessage) {
        if (isLastItemShow()) {
            return;
        }
        TextView toLastest = mLayout.fragmentChattingNotice.tvToLastest;
        toLastest.setText(hasNewMessage ? R.string.chat_new_message : R.string.chat_to_lastest);
        toLastest.setVisibility(View.VISIBLE);
    }

    public boolean isToLastestLayoutShown() {
        return mLayout.fragmentChattingNotice.tvToLastest.getVisibility() == View.VISIBLE;
    }

    public void hideToLastestLayout() {
        mLayout.fragmentChattingNotice.tvToLastest.setVisibility(View.GONE);
    }

    private void scrollToLastest() {
        hideToLastestLayout();
        Message lastest = mPresenter.getLastestMessage(null);
        if (lastest != null && lastest.equals(mAdapter.getLastMessage())) {
            mLayout.refershLayout.chattingMessages.scrollToPosition(mAdapter.getItemCount() - 1);
        } else {
            mAdapter.clearMessage();
            mAdapter.loadMessages(0);
        }
    }

    @Override
    public void loadFinish(boolean isSuccess, int direction, List<Message> messageList, int mode) {
        stopLoading(isSuccess);
        mAdapter.loadFinish(direction, messageList, mode);
        showFirstUnreadJump();
    }

    @Override
    public void insertView(Message message) {
        boolean atBottom = isLastItemShow();
        if (mAdapter.insertMessage(message) && (atBottom || message.getBoxType() == 0)) {
            mLayout.refershLayout.chattingMessages.scrollToPosition(mAdapter.getItemCount() - 1);
            hideToLastestLayout();
        }
    }

    @Override
    public void update(Message message) {
        mAdapter.updateItemView(message);
    }

    @Override
    public void delete(Message message) {
        int position = mAdapter.getPosition(message.getMessageId());
        if (position >= 0) {
            mAdapter.deleteItemView(position);
        }
    }

    @Override
    public void clearMessage(Message message) {
        if (message == null || TextUtils.equals(message.getSessionId(), mSessionId)) {
            mAdapter.clearMessage();
        }
    }

    /**
     * With many unread messages, a shortcut jumps to the first of them.
     */
    private void showFirstUnreadJump() {
        if (mUnreadShown) {
            return;
        }
        mUnreadShown = true;
        int unread = mConversation.getUnreadCount();
        if (unread > UNREAD_JUMP_LIMIT && !TextUtils.isEmpty(mConversation.getFirstUnreadMsg())) {
            TextView tvUnread = mLayout.fragmentChattingNotice.tvUnread;
            tvUnread.setText(getString(R.string.chat_unread_count, unread));
            tvUnread.setVisibility(View.VISIBLE);
        }
    }

    /////////////////////////////// send bar ///////////////////////////////

    private void initSendBar() {
        EditText input = mLayout.sendBarRoot.chatTxtEdit;
        mLayout.sendBarRoot.chatSend.setOnClickListener(new ChattingFragment$SendClickListener(this));
        mLayout.sendBarRoot.chatSend.setVisibility(View.GONE);
        mLayout.sendBarRoot.rbAt.setVisibility(mChattingType == ChattingType.CHATTING_TYPE_GROUP ? View.VISIBLE : View.GONE);
        mLayout.sendBarRoot.rbMenu.setVisibility(View.GONE);
        mLayout.sendBarRoot.referCloseIcon.setOnClickListener(this::onClick);
        mLayout.sendBarRoot.ivAmplifyEdit.setOnClickListener(v -> hookClick(amplifyEditJoinPoint, v, new ChattingFragment$AmplifyEditClosure(
                new Object[]{this, v, Factory.makeJP(amplifyEditJoinPoint, this, this, v)})));
        mLayout.sendBarRoot.rbGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.rb_at) {
                startAtUi();
                radioGroup.clearCheck();
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mLayout.sendBarRoot.chatSend.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                String text = String.valueOf(s);
                if (count == 1 && "@".equals(text.substring(start, start + count))
                        && mChattingType == ChattingType.CHATTING_TYPE_GROUP) {
                    startAtUi();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                deleteAtUser(s.toString());
            }
        });
    }

    static final void onAmplifyEditClick(ChattingFragment fragment, View view, JoinPoint point) {
        fragment.mImTextMessage.setInputBody(fragment.mLayout.sendBarRoot.chatTxtEdit.getText().toString());
        fragment.mImTextMessage.setTextContent(fragment.mLayout.sendBarRoot.chatTxtEdit.getText().toString());
        AmplifyEditActivity.startActivity(fragment.getActivity(), fragment.mConversation, fragment.mSessionId,
                fragment.mChattingType, fragment.mImTextMessage);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sends what the input holds: as a reply when a message is quoted, otherwise as text with its
     * @-mentions.
     */
    void sendTextMessage() {
        String text = mLayout.sendBarRoot.chatTxtEdit.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        sendText(text);
        mLayout.sendBarRoot.chatTxtEdit.setText("");
    }

    private void sendText(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (mLayout.sendBarRoot.referLayoutRoot.getVisibility() == View.VISIBLE) {
            mPresenter.sendReplyMessage(mSessionId, null, text, mImTextMessage);
        } else {
            mPresenter.sendTextMessage(mSessionId, text, mImTextMessage);
        }
        mImTextMessage = new ImTextMessage();
        mImTextMessage.setAtList(new ArrayList<>());
    }

    private void setInputText(String text) {
        EditText input = mLayout.sendBarRoot.chatTxtEdit;
        input.setText(EmotionSpanUtil.getInstance().getMotionSpannable(text == null ? "" : text, input));
        input.setSelection(input.getText().length());
        mImTextMessage.setTextContent(input.getText().toString());
    }

    private void saveDraft() {
        String text = mLayout.sendBarRoot.chatTxtEdit.getText().toString();
        String draft = "";
        if (!TextUtils.isEmpty(text)) {
            mImTextMessage.setTextContent(text);
            mImTextMessage.setInputBody(text);
            draft = ImTextMessage.getDraftJson(mImTextMessage);
        }
        mPresenter.saveDraft(mSessionId, draft, System.currentTimeMillis(),
                mChattingType == ChattingType.CHATTING_TYPE_GROUP);
    }

    private void restoreDraft(Conversation conversation) {
        if (mDraftRestored) {
            return;
        }
        mDraftRestored = true;
        ImTextMessage draft = ImTextMessage.createDraft(conversation.getDraft());
        if (draft != null && !TextUtils.isEmpty(draft.getTextContent())) {
            mImTextMessage = draft;
            setInputText(draft.getTextContent());
        }
    }

    public void startAtUi() {
        Contants.setTotalMember(mPresenter.getMembersInGroup());
        GroupMemberListActivity.startForRequest(getActivity(), mSessionId,
                mGroup != null && mGroup.getAtAllToggle() != null ? mGroup.getAtAllToggle() : 0,
                4, REQUEST_CODE_SELECT_AT);
    }

    /**
     * Puts "@name " at the cursor (or just "name " after a typed "@") and remembers the mention.
     */
    public void addAtUser(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        EditText input = mLayout.sendBarRoot.chatTxtEdit;
        String name = PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName());
        String textOld = input.getText().toString();
        if (textOld.length() + name.length() >= TEXT_MAX_LENGTH) {
            ToastUtils.showToast(R.string.chat_text_max_len);
            return;
        }
        int index = input.getSelectionStart();
        String insertText = textOld.substring(0, index).endsWith("@") ? name + " " : "@" + name + " ";
        String text = new StringBuilder(textOld).insert(index, insertText).toString();
        mImTextMessage.getAtList().add(new SimpleUserInfo(userInfo.getImNo(), name));
        mImTextMessage.setTextContent(text);
        input.setText(EmotionSpanUtil.getInstance().getMotionSpannable(text, input));
        input.setSelection(index + insertText.length());
        Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> KPSwitchConflictUtil.showKeyboard(mLayout.chattingPanelRoot, input));
    }

    /**
     * Deleting the space after an "@name" removes the whole mention and its entry in the list.
     */
    private void deleteAtUser(String afterText) {
        EditText input = mLayout.sendBarRoot.chatTxtEdit;
        String before = mImTextMessage.getTextContent();
        int selection = input.getSelectionStart();
        if (before == null || before.length() != afterText.length() + 1 || selection < 0) {
            mImTextMessage.setTextContent(afterText);
            return;
        }
        String head = afterText.substring(0, selection);
        int index = head.lastIndexOf("@");
        if (index < 0 || !mImTextMessage.inAtList(head.substring(index + 1))) {
            mImTextMessage.setTextContent(afterText);
            return;
        }
        mImTextMessage.removeAtUser(head.substring(index + 1));
        String text = head.substring(0, index) + afterText.substring(selection);
        mImTextMessage.setTextContent(text);
        input.setText(text);
        input.setSelection(index);
    }

    /**
     * Puts the text of a message the user has just revoked back into the input.
     */
    public void reEditRevokeText(Message message) {
        setInputText(message.getBody());
        KPSwitchConflictUtil.showKeyboard(mLayout.chattingPanelRoot, mLayout.sendBarRoot.chatTxtEdit);
    }

    @Override
    public void showReferMessageLayout(Message referMessage, UserInfo userInfo) {
        mLayout.sendBarRoot.referLayoutRoot.setVisibility(View.VISIBLE);
        mLayout.sendBarRoot.referName.setText(userInfo == null ? ""
                : PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName()));
        mLayout.sendBarRoot.referContent.setText(EmotionSpanUtil.getInstance().getMotionSpannable(
                MessageUtil.getReferContent(getContext(), referMessage),
                mLayout.sendBarRoot.referContent));
        KPSwitchConflictUtil.showKeyboard(mLayout.chattingPanelRoot, mLayout.sendBarRoot.chatTxtEdit);
    }

    @Override
    public void hideReferLayout() {
        mLayout.sendBarRoot.referLayoutRoot.setVisibility(View.GONE);
    }

    /////////////////////////////// panels ///////////////////////////////

    private void initPanels() {
        FrameLayout emojiPanel = mLayout.subPanelEmo.getRoot();
        FrameLayout morePanel = mLayout.subPanelFuc.getRoot();
        FrameLayout voicePanel = mLayout.subPanelVoice.getRoot();
        FrameLayout imgPanel = mLayout.subPanelImg.getRoot();
        KeyboardUtil.attach(getActivity(), mLayout.chattingPanelRoot, isShowing -> {
            if (isShowing) {
                mLayout.sendBarRoot.rbGroup.clearCheck();
            }
        });
        KPSwitchConflictUtil.attach(mLayout.chattingPanelRoot, mLayout.sendBarRoot.chatTxtEdit,
                (view, isPanelShown) -> {
                    if (isPanelShown) {
                        mLayout.sendBarRoot.chatTxtEdit.clearFocus();
                        mLayout.refershLayout.chattingMessages.scrollToPosition(Math.max(mAdapter.getItemCount() - 1, 0));
                    } else {
                        mLayout.sendBarRoot.chatTxtEdit.requestFocus();
                        mLayout.sendBarRoot.rbGroup.clearCheck();
                    }
                    mEmotionView.switchChangeRefresh(isPanelShown);
                },
                new KPSwitchConflictUtil.SubPanelAndTrigger(emojiPanel, mLayout.sendBarRoot.rbExpression),
                new KPSwitchConflictUtil.SubPanelAndTrigger(voicePanel, mLayout.sendBarRoot.rbVoice),
                new KPSwitchConflictUtil.SubPanelAndTrigger(imgPanel, mLayout.sendBarRoot.rbImg),
                new KPSwitchConflictUtil.SubPanelAndTrigger(morePanel, mLayout.sendBarRoot.rbMore));

        mEmotionView = new EmotionView(emojiPanel, true);
        mEmotionView.bindEditTextView(mLayout.sendBarRoot.chatTxtEdit);
        mEmotionView.refreshData();
        mEmotionView.setCustomImageClickListener((keyStr, sourceName) -> mPresenter.sendEmotionMessage(mSessionId, keyStr));

        mAudioRecordHolder = new AudioRecordHolder(getActivity(), voicePanel);
        mAudioRecordHolder.setRecordListener((recordPath, duration) ->
                mPresenter.sendVoiceMessage(mSessionId, duration, recordPath));

        MorePanelManger.getInstance().init(morePanel, getMorePanelTypes());
        MorePanelManger.getInstance().setOnItemClick(this::onMorePanelClick);
    }

    private List<Integer> getMorePanelTypes() {
        List<Integer> types = new ArrayList<>();
        types.add(MorePanelManger.SELECT_PICTURE);
        types.add(MorePanelManger.TAKE_PHOTO);
        if (IMUtil.isSubscribe(mSessionId)) {
            return types;
        }
        types.add(mChattingType == ChattingType.CHATTING_TYPE_GROUP ? MorePanelManger.GROUP_CALL : MorePanelManger.P2P_CALL);
        types.add(MorePanelManger.FILE);
        types.add(MorePanelManger.NET_DISK);
        types.add(MorePanelManger.CONTACT);
        types.add(MorePanelManger.LOCATION);
        types.add(MorePanelManger.RED_PACKET);
        return types;
    }

    private void onMorePanelClick(int type) {
        Activity activity = getActivity();
        switch (type) {
            case MorePanelManger.SELECT_PICTURE:
                openAlbum();
                break;
            case MorePanelManger.TAKE_PHOTO:
                mPresenter.openCamera();
                break;
            case MorePanelManger.P2P_CALL:
                DynamicPermissionHelper.getInstance().requestPermissions(activity, 1, this::showVideoCallDialog, null);
                break;
            case MorePanelManger.GROUP_CALL:
                DynamicPermissionHelper.getInstance().requestPermissions(activity, 1, this::toGroupCall, null);
                break;
            case MorePanelManger.FILE:
                FileListActivity.startFroResult(activity, REQUEST_CODE_FILE);
                break;
            case MorePanelManger.NET_DISK:
                CloudExplorerActivity.startFroResult(activity, REQUEST_CODE_CLOUD,
                        mChattingType == ChattingType.CHATTING_TYPE_P2P);
                break;
            case MorePanelManger.CONTACT:
                new Selector.Builder()
                        .setTitle(getString(R.string.chat_business_card))
                        .singleSelect(true)
                        .showHeader(false)
                        .canSelectMe(true)
                        .build()
                        .select(activity, REQUEST_CODE_CONTACT);
                break;
            case MorePanelManger.LOCATION:
                ARouter.getInstance().build(LibCommon.activity_peldetorMap).navigation(activity, REQUEST_CODE_LOCATION);
                break;
            case MorePanelManger.RED_PACKET:
                RedPacketRouter.sendPacketForResult(mChattingType == ChattingType.CHATTING_TYPE_P2P, mSessionId,
                        mGroup == null || mGroup.getMemberCount() == null ? 0 : mGroup.getMemberCount(),
                        activity, REQUEST_CODE_RED_PACKET);
                break;
            default:
                break;
        }
    }

    private void openAlbum() {
        ImagePickOption option = new ImagePickOption.Builder()
                .setMultiSelect(true)
                .setMultiSelectMaxCount(9)
                .setSelected(mMediaAdapter.getSelectInfos())
                .create();
        ImagePickManager.getInstance().openImage(getActivity(), option, REQUEST_CODE_IMAGE_PICK);
    }

    private void initImgPanle() {
        RecyclerView list = mLayout.subPanelImg.imgPanelList;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        mMediaAdapter = new QuickMediaPickerAdapter(layoutManager).selectSizeChanged(size -> {
            mLayout.subPanelImg.imgPanelSend.setEnabled(size > 0);
            mLayout.subPanelImg.imgPanelSend.setText(size > 0
                    ? getString(R.string.chat_img_panel_send_count, size) : getString(R.string.chat_img_panel_send));
        });
        list.setAdapter(mMediaAdapter);
        mLayout.subPanelImg.imgPanelSend.setEnabled(false);
        mLayout.subPanelImg.imgPanelCamera.setOnClickListener(v -> hookClick(imgPanelCameraJoinPoint, v, new ChattingFragment$ImgPanelCameraClosure(
                new Object[]{this, v, Factory.makeJP(imgPanelCameraJoinPoint, this, this, v)})));
        mLayout.subPanelImg.imgPanelPicture.setOnClickListener(v -> hookClick(imgPanelAlbumJoinPoint, v, new ChattingFragment$ImgPanelAlbumClosure(
                new Object[]{this, v, Factory.makeJP(imgPanelAlbumJoinPoint, this, this, v)})));
        mLayout.subPanelImg.imgPanelPreview.setOnClickListener(v -> hookClick(imgPanelAlbumJoinPoint, v, new ChattingFragment$ImgPanelAlbumClosure(
                new Object[]{this, v, Factory.makeJP(imgPanelAlbumJoinPoint, this, this, v)})));
        mLayout.subPanelImg.imgPanelSend.setOnClickListener(v -> hookClick(imgPanelSendJoinPoint, v, new ChattingFragment$ImgPanelSendClosure(
                new Object[]{this, v, Factory.makeJP(imgPanelSendJoinPoint, this, this, v)})));
    }

    static final void onImgPanelCameraClick(ChattingFragment fragment, View view, JoinPoint point) {
        fragment.mPresenter.openCamera();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onImgPanelAlbumClick(ChattingFragment fragment, View view, JoinPoint point) {
        fragment.openAlbum();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onImgPanelSendClick(ChattingFragment fragment, View view, JoinPoint point) {
        fragment.sendMedias(new ArrayList<>(fragment.mMediaAdapter.getSelectInfos()),
                fragment.mLayout.subPanelImg.imgPanelOriginal.isChecked());
        fragment.mMediaAdapter.clearSelected();
        KPSwitchConflictUtil.hidePanelAndKeyboard(fragment.mLayout.chattingPanelRoot);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void sendMedias(List<MediaInfo> medias, boolean original) {
        for (MediaInfo media : medias) {
            if (media instanceof VideoInfo) {
                mPresenter.sendVideoMessage(mSessionId, media.getAbsolutePath(), ((VideoInfo) media).getDuration());
            } else {
                mPresenter.sendImageMessage(mSessionId, media.getAbsolutePath(), original);
            }
        }
    }

    @Override
    public void showMediasInSubPanel(List<MediaInfo> medias) {
        mMediaAdapter.setNewData(medias);
    }

    @Override
    public void handleSelectsPhotos(Pair<List<MediaInfo>, Boolean> result) {
        sendMedias(result.first, result.second);
    }

    @Override
    public void showCustomerEmotion(List<Pair<String, String>> data) {
        mEmotionView.setCustomerData(data);
    }

    /**
     * Switches voice playback between loudspeaker and earpiece and says which one is on.
     */
    public void switchAudioMode() {
        boolean speakerOpen = !MFSPHelper.getBoolean("speaker_opened", true);
        MFSPHelper.setBoolean("speaker_opened", speakerOpen);
        mLayout.fragmentChattingNotice.audioModeRoot.setVisibility(View.VISIBLE);
        mLayout.fragmentChattingNotice.audioModeIcon.setImageResource(speakerOpen
                ? R.drawable.speaker_open : R.drawable.speaker_close);
        mLayout.fragmentChattingNotice.audioModeText.setText(speakerOpen
                ? R.string.chat_audio_mode_speaker : R.string.chat_audio_mode_earpiece);
    }

    /////////////////////////////// notices ///////////////////////////////

    private void initNotice() {
        mLayout.fragmentChattingNotice.tvUnread.setOnClickListener(this::onClick);
        mLayout.fragmentChattingNotice.tvToLastest.setOnClickListener(this::onClick);
        mLayout.fragmentChattingNotice.audioModeClose.setOnClickListener(this::onClick);
        mLayout.fragmentChattingNotice.voiceJoinLayout.setOnClickListener(this::onClick);
        mLayout.fragmentChattingNotice.voiceJoinConfirm.setOnClickListener(this::onClick);
        mLayout.fragmentChattingNotice.voiceJoinCancel.setOnClickListener(this::onClick);
        mLayout.fragmentChattingNotice.voiceJoinConfirmList.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mVoiceMemberAdapter = new VoiceMemberAdapter();
        mLayout.fragmentChattingNotice.voiceJoinConfirmList.setAdapter(mVoiceMemberAdapter);
        mLayout.viewGroupNotice.getRoot().setVisibility(View.GONE);
    }

    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_unread) {
            view.setVisibility(View.GONE);
            mAdapter.locateToMessage(mConversation.getFirstUnreadMsg(), MessagesAdapter.LocateMode.FIRST_UNREAD);
        } else if (id == R.id.tv_to_lastest) {
            scrollToLastest();
        } else if (id == R.id.audio_mode_close) {
            mLayout.fragmentChattingNotice.audioModeRoot.setVisibility(View.GONE);
        } else if (id == R.id.refer_close_icon) {
            hideReferLayout();
        } else if (id == R.id.voice_join_layout) {
            LinearLayout confirm = mLayout.fragmentChattingNotice.voiceJoinConfirmLayout;
            confirm.setVisibility(confirm.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.voice_join_confirm) {
            mLayout.fragmentChattingNotice.voiceJoinConfirmLayout.setVisibility(View.GONE);
            TempRouter.joinGroup(getActivity(), mSessionId);
        } else if (id == R.id.voice_join_cancel) {
            mLayout.fragmentChattingNotice.voiceJoinConfirmLayout.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void firstShowVoiceLayout() {
        mLayout.fragmentChattingNotice.voiceJoinLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVoiceJoinLayout() {
        mLayout.fragmentChattingNotice.voiceJoinLayout.setVisibility(View.GONE);
        mLayout.fragmentChattingNotice.voiceJoinConfirmLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateVoiceJoinNum(List<UserInfo> voiceJoinNum) {
        mLayout.fragmentChattingNotice.voiceJoinNum.setText(getString(R.string.chat_voice_join_num, voiceJoinNum.size()));
    }

    @Override
    public void updateVoiceConfirmList(List<UserInfo> voiceConfirmList) {
        mVoiceMemberAdapter.setNewData(voiceConfirmList);
    }

    /**
     * The group's current event: its text in the bar above the list; tapping opens it, the cross
     * hides the bar.
     */
    @Override
    public void showEvent(GroupEvent groupEvent) {
        if (groupEvent == null || TextUtils.isEmpty(groupEvent.getEventId())) {
            mLayout.viewGroupNotice.getRoot().setVisibility(View.GONE);
            return;
        }
        mLayout.viewGroupNotice.getRoot().setVisibility(View.VISIBLE);
        mLayout.viewGroupNotice.tvExplainContent.setText(EmotionSpanUtil.getInstance().getMotionSpannable(
                groupEvent.getText() == null ? "" : groupEvent.getText(), mLayout.viewGroupNotice.tvExplainContent));
        mLayout.viewGroupNotice.tvExplainFile.setVisibility(GroupEvent.files(groupEvent.getFileInfo()).isEmpty()
                ? View.GONE : View.VISIBLE);
        mLayout.viewGroupNotice.getRoot().setOnClickListener(v -> hookClick(eventNoticeJoinPoint, v, new ChattingFragment$EventNoticeClosure(
                new Object[]{this, groupEvent, v, Factory.makeJP(eventNoticeJoinPoint, this, this, groupEvent, v)})));
        mLayout.viewGroupNotice.ivClose.setOnClickListener(v -> hookClick(eventCloseJoinPoint, v, new ChattingFragment$EventCloseClosure(
                new Object[]{this, v, Factory.makeJP(eventCloseJoinPoint, this, this, v)})));
    }

    static final void onEventNoticeClick(ChattingFragment fragment, GroupEvent groupEvent, View view,
                                                       JoinPoint point) {
        EventExplainActivity.to(fragment.getActivity(), groupEvent.getEventId(), fragment.mSessionId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onEventCloseClick(ChattingFragment fragment, View view, JoinPoint point) {
        fragment.mLayout.viewGroupNotice.getRoot().setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setConfirmResult(boolean isOK, int status) {
        if (!isOK) {
            ToastUtils.showToast(R.string.chat_event_confirm_failed);
        }
    }

    /////////////////////////////// conversation, peer and group ///////////////////////////////

    @Override
    public void updateConversation(Conversation conversation) {
        mConversation = conversation;
        if (!TextUtils.isEmpty(conversation.getSessionName()) && mChattingType == ChattingType.CHATTING_TYPE_P2P) {
            mSessionName = conversation.getSessionName();
            mLayout.topbar2.chatTitle.setText(mSessionName);
        }
        mLayout.topbar2.chatNotice.setVisibility(conversation.isDisturb() ? View.VISIBLE : View.GONE);
        showLeaveOffice(conversation.getInvalid() == Conversation.INVALID_PEER_FORBIDDEN);
        restoreDraft(conversation);
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        mAdapter.refereshUserInfo(userInfo);
        if (mChattingType == ChattingType.CHATTING_TYPE_P2P && TextUtils.equals(userInfo.getImNo(), mSessionId)) {
            mSessionName = PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName());
            mLayout.topbar2.chatTitle.setText(mSessionName);
        }
    }

    @Override
    public void updateUserState(String userState) {
        mLayout.topbar2.tvState.setState(userState);
    }

    @Override
    public void showLeaveOffice(boolean isLeaved) {
        mLeaveOffice = isLeaved;
        mLayout.leaveOfficeTip.setVisibility(isLeaved ? View.VISIBLE : View.GONE);
        mLayout.sendBarAndSubsSwitcher.setVisibility(isLeaved ? View.GONE : View.VISIBLE);
        mLayout.topbar2.chatCall.setVisibility(isLeaved ? View.GONE : mLayout.topbar2.chatCall.getVisibility());
    }

    public boolean isLeaveOffice() {
        return mLeaveOffice;
    }

    @Override
    public void refreshGroupInfo(Group group) {
        if (group == null) {
            return;
        }
        mGroup = group;
        mSessionName = TextUtils.isEmpty(group.getGroupName()) ? group.getTempName() : group.getGroupName();
        mLayout.topbar2.chatTitle.setText(mSessionName);
        if (group.getMemberCount() != null && group.getMemberCount() > 0) {
            mLayout.topbar2.chatMemberCount.setVisibility(View.VISIBLE);
            mLayout.topbar2.chatMemberCount.setText("(" + group.getMemberCount() + ")");
        }
        if (group.getGroupType() != null) {
            mLayout.topbar2.chatIcon.setGroupType(group.getGroupType());
        }
        boolean joined = group.getJoined() != null && group.getJoined() == 1;
        mLayout.topbar2.chatRight.setVisibility(joined ? View.VISIBLE : View.GONE);
        mLayout.sendBarAndSubsSwitcher.setVisibility(joined && !mLeaveOffice ? View.VISIBLE : View.GONE);
    }

    public String getGroupName() {
        return mSessionName;
    }

    /**
     * The number of unread messages in all other chats, shown on the back button.
     */
    @Override
    public void refreshUnreadCount(long size) {
        TextView chatBack = mLayout.topbar2.chatBack;
        long others = size - (mConversation.isDisturb() ? 0 : mConversation.getUnreadCount());
        if (others > 0) {
            chatBack.setVisibility(View.VISIBLE);
            chatBack.setText(others > 99 ? "99+" : String.valueOf(others));
            chatBack.setOnClickListener(v -> hookClick(unreadBackJoinPoint, v, new ChattingFragment$UnreadBackClosure(
                    new Object[]{this, v, Factory.makeJP(unreadBackJoinPoint, this, this, v)})));
        } else {
            chatBack.setVisibility(View.GONE);
        }
    }

    static final void onUnreadBackClick(ChattingFragment fragment, View view, JoinPoint point) {
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onConnected() {
        if (mAdapter.getItemCount() == 0) {
            mAdapter.loadMessages(0);
        }
    }

    @Override
    public Context getChattingContext() {
        return getActivity();
    }

    @Override
    public void showToast(int resId, Object... args) {
        ToastUtils.showToast(getString(resId, args));
    }

    @Override
    public void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    /////////////////////////////// subscription menu ///////////////////////////////

    /**
     * A subscription with menus starts on its menu bar; a switch on either bar goes to the other.
     */
    @Override
    public void updateSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        mLayout.topbar2.chatTitle.setText(subscription.getSubsName());
        List<SubscribeBean.SubscribeMenusBean> menus = JsonUtils.fromJson(subscription.getSubsMenus(),
                new TypeToken<List<SubscribeBean.SubscribeMenusBean>>() {
                }.getType());
        if (menus == null || menus.isEmpty()) {
            mLayout.sendBarRoot.rbMenu.setVisibility(View.GONE);
            return;
        }
        initBottomMenu(menus);
        mLayout.sendBarRoot.rbMenu.setVisibility(View.VISIBLE);
        mLayout.sendBarRoot.rbMenu.setOnClickListener(v -> hookClick(subscriptionMenuJoinPoint, v, new ChattingFragment$SubscriptionMenuClosure(
                new Object[]{this, v, Factory.makeJP(subscriptionMenuJoinPoint, this, this, v)})));
        mLayout.subMenuWrapper.sendBarSwitcher.setOnClickListener(v -> hookClick(sendBarSwitchJoinPoint, v, new ChattingFragment$SendBarSwitchClosure(
                new Object[]{this, v, Factory.makeJP(sendBarSwitchJoinPoint, this, this, v)})));
        if (mLayout.sendBarAndSubsSwitcher.getCurrentView() != mLayout.subMenuWrapper.getRoot()) {
            mLayout.sendBarAndSubsSwitcher.showNext();
        }
    }

    static final void onSubscriptionMenuClick(ChattingFragment fragment, View view, JoinPoint point) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(fragment.mLayout.chattingPanelRoot);
        fragment.mLayout.sendBarAndSubsSwitcher.showNext();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onSendBarSwitchClick(ChattingFragment fragment, View view, JoinPoint point) {
        fragment.mLayout.sendBarAndSubsSwitcher.showNext();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initBottomMenu(List<SubscribeBean.SubscribeMenusBean> menus) {
        LinearLayout menuBar = mLayout.subMenuWrapper.subscriptionMenu;
        menuBar.removeAllViews();
        for (SubscribeBean.SubscribeMenusBean menu : menus) {
            RelativeLayout item = new RelativeLayout(getContext());
            TextView name = new TextView(getContext());
            name.setText(menu.getMenuName());
            name.setTextColor(getResources().getColor(R.color.text_color_1));
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            item.addView(name, nameParams);
            List<SubscribeBean.SubscribeMenusBean> subMenus = menu.getSubMenus();
            item.setOnClickListener(v -> hookClick(menuItemJoinPoint, v, new ChattingFragment$MenuItemClosure(
                    new Object[]{this, menu, subMenus, item, v, Factory.makeJP(menuItemJoinPoint, this, this,
                            new Object[]{menu, subMenus, item, v})})));
            name.setOnClickListener(v -> hookClick(menuNameJoinPoint, v, new ChattingFragment$MenuNameClosure(
                    new Object[]{this, menu, subMenus, name, v, Factory.makeJP(menuNameJoinPoint, this, this,
                            new Object[]{menu, subMenus, name, v})})));
            menuBar.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    static final void onMenuItemClick(ChattingFragment fragment,
                                                             SubscribeBean.SubscribeMenusBean menu,
                                                             List subMenus, RelativeLayout item, View view,
                                                             JoinPoint point) {
        fragment.onSubscribeMenuClick(menu, subMenus, item);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onMenuNameClick(ChattingFragment fragment,
                                                             SubscribeBean.SubscribeMenusBean menu,
                                                             List subMenus, TextView name, View view,
                                                             JoinPoint point) {
        fragment.onSubscribeMenuClick(menu, subMenus, name);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A menu with sub menus pops them up above the item; a leaf menu is counted and then either
     * opens its page or asks the subscription to send its material.
     */
    @SuppressWarnings("unchecked")
    private void onSubscribeMenuClick(SubscribeBean.SubscribeMenusBean menu, List subMenus, View anchor) {
        if (subMenus != null && !subMenus.isEmpty()) {
            List<SubscribeBean.SubscribeMenusBean> children = (List<SubscribeBean.SubscribeMenusBean>) subMenus;
            com.briroza.platform.framework.view.popupwindow.CommonPopupWindow popup = SubscribeMenu.createPopMenu(
                    getContext(), children, (v, index) -> onSubscribeMenuClick(children.get(index), null, anchor));
            if (popup != null) {
                popup.showAsDropDown(anchor, 0, -anchor.getHeight() * (children.size() + 1));
            }
            return;
        }
        mPresenter.countMenuClick(menu.getId());
        if (!TextUtils.isEmpty(menu.getMenuUrl())) {
            WebRouter.startJsBridgeBySubscribe(menu.getMenuUrl(), true);
        } else {
            mPresenter.getSubscribeMessage(mSessionId, String.valueOf(menu.getId()));
        }
    }

    /////////////////////////////// calls ///////////////////////////////

    void showVideoCallDialog() {
        PeldetorBottomIOSDialog dialog = new PeldetorBottomIOSDialog.Builder(getActivity())
                .addSheet(R.string.chat_video_call, R.drawable.video_call_icon)
                .addSheet(R.string.chat_voice_call, R.drawable.voice_call_icon)
                .setShadow(true)
                .create();
        dialog.setOnItemClickListener((position, text, view) -> hookClick(callTypeJoinPoint, view, new ChattingFragment$CallTypeClosure(
                new Object[]{this, dialog, Conversions.intObject(position), text, view,
                        Factory.makeJP(callTypeJoinPoint, this, this, new Object[]{dialog, Conversions.intObject(position), text, view})})));
        dialog.show();
    }

    static final void onCallTypeClick(ChattingFragment fragment, PeldetorBottomIOSDialog dialog, int position,
                                                   String text, View view, JoinPoint point) {
        dialog.dismiss();
        fragment.mPresenter.startVideoCall(position == 0 ? 1 : 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * callMediaType 1 is a video call, 0 a voice call.
     */
    @Override
    public void gotoVideoCall(int callMediaType) {
        TempRouter.singleCall(getActivity(), TempRouter.CALL_TYPE_SINGLE_START, UserTypeUtil.toUserId(mSessionId),
                callMediaType == 1);
    }

    void toGroupCall() {
        TempRouter.startGroup(getActivity(), mSessionId, TempRouter.CALL_TYPE_GROUP_START, mSessionName);
    }

    /////////////////////////////// multi-select ///////////////////////////////

    private void initMultiMenu() {
        mLayout.multiSelectMenu.getRoot().setVisibility(View.GONE);
        mLayout.multiSelectMenu.multiSend.setOnClickListener(this::mergeSend);
        mLayout.multiSelectMenu.multiSingleSend.setOnClickListener(this::mergeSend);
        mLayout.multiSelectMenu.multiDelete.setOnClickListener(this::mergeDel);
    }

    /**
     * Multi-select swaps the send bar for the forward/delete bar and the back arrow for "cancel".
     */
    public void setMultiChoiceSchema(boolean multiChoice) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(mLayout.chattingPanelRoot);
        mLayout.multiSelectMenu.getRoot().setVisibility(multiChoice ? View.VISIBLE : View.GONE);
        mLayout.sendBarAndSubsSwitcher.setVisibility(multiChoice || mLeaveOffice ? View.GONE : View.VISIBLE);
        mLayout.topbar2.tvCancel.setVisibility(multiChoice ? View.VISIBLE : View.GONE);
        mLayout.topbar2.back.setVisibility(multiChoice ? View.GONE : View.VISIBLE);
    }

    static final void onMultiChoiceCancelClick(ChattingFragment fragment, View view, JoinPoint point) {
        fragment.mAdapter.setMultiChoiceSchema(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Forwards the selected messages merged into one record (multi_send) or one by one. Messages
     * that cannot be forwarded are left out after asking.
     */
    void mergeSend(View view) {
        Set<Message> selected = mAdapter.getMultiSelectedMsg();
        if (selected == null || selected.isEmpty()) {
            ToastUtils.showToast(R.string.chat_multi_none_selected);
            return;
        }
        boolean merge = view.getId() == R.id.multi_send;
        if (!merge && selected.size() > ForwardActivity.MAX_MULTI_SINGE) {
            ToastUtils.showToast(getString(R.string.chat_multi_single_max, ForwardActivity.MAX_MULTI_SINGE));
            return;
        }
        java.util.LinkedHashSet<Message> supported = new java.util.LinkedHashSet<>();
        for (Message message : selected) {
            if (IMUtil.supportCombineForward(message)) {
                supported.add(message);
            }
        }
        if (supported.size() == selected.size()) {
            forwardSelected(supported, merge);
            return;
        }
        PeldetorAlertDialog.Builder builder = new PeldetorAlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.chat_multi_forward_title));
        builder.setContent(getString(R.string.chat_multi_forward_unsupported));
        builder.setCancel(getString(R.string.cancel));
        builder.setConfirm(getString(R.string.confirm));
        builder.setOnCancelListener((dialog, v) -> hookClickStatic(mergeSendCancelJoinPoint, v, new ChattingFragment$MergeSendCancelClosure(
                new Object[]{dialog, v, Factory.makeJP(mergeSendCancelJoinPoint, null, null, dialog, v)})));
        builder.setConfirmListener((dialog, v) -> hookClick(mergeSendConfirmJoinPoint, v, new ChattingFragment$MergeSendConfirmClosure(
                new Object[]{this, supported, Conversions.booleanObject(merge), dialog, v,
                        Factory.makeJP(mergeSendConfirmJoinPoint, this, this, new Object[]{supported, Conversions.booleanObject(merge), dialog, v})})));
        builder.create().show();
    }

    static final void onMergeSendCancelClick(Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
    }

    static final void onMergeSendConfirmClick(ChattingFragment fragment, Set supported, boolean merge,
                                                        Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
        fragment.forwardSelected(supported, merge);
    }

    @SuppressWarnings("unchecked")
    private void forwardSelected(Set supported, boolean merge) {
        if (supported.isEmpty()) {
            return;
        }
        List<Message> messages = new ArrayList<>((Set<Message>) supported);
        Collections.sort(messages, (m1, m2) -> Long.compare(m1.getCreateTime(), m2.getCreateTime()));
        Message[] array = messages.toArray(new Message[0]);
        boolean hasFile = false;
        for (Message message : array) {
            hasFile |= message.getMsgType() == 5 || message.getMsgType() == 10034;
        }
        if (merge) {
            Message combine = mPresenter.createCombineMessage(mSessionId, getActivity(), array,
                    mChattingType == ChattingType.CHATTING_TYPE_GROUP, mSessionName);
            ForwardActivity.start(getActivity(), new Message[]{combine}, ForwardActivity.TYPE_MULTI_MERGE, hasFile);
        } else {
            ForwardActivity.start(getActivity(), array, ForwardActivity.TYPE_MULTI_SINGLE, hasFile);
        }
        mAdapter.setMultiChoiceSchema(false);
    }

    void mergeDel(View view) {
        Set<Message> selected = mAdapter.getMultiSelectedMsg();
        if (selected == null || selected.isEmpty()) {
            ToastUtils.showToast(R.string.chat_multi_none_selected);
            return;
        }
        showCombineDeleteDialog();
    }

    private void showCombineDeleteDialog() {
        PeldetorAlertDialog.Builder builder = new PeldetorAlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.chat_multi_delete_title));
        builder.setContent(getString(R.string.chat_multi_delete_notice));
        builder.setCancel(getString(R.string.cancel));
        builder.setConfirm(getString(R.string.confirm));
        builder.setOnCancelListener((dialog, v) -> hookClickStatic(deleteCancelJoinPoint, v, new ChattingFragment$DeleteCancelClosure(
                new Object[]{dialog, v, Factory.makeJP(deleteCancelJoinPoint, null, null, dialog, v)})));
        builder.setConfirmListener((dialog, v) -> hookClick(deleteConfirmJoinPoint, v, new ChattingFragment$DeleteConfirmClosure(
                new Object[]{this, dialog, v, Factory.makeJP(deleteConfirmJoinPoint, this, this, dialog, v)})));
        builder.create().show();
    }

    static final void onDeleteCancelClick(Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
    }

    static final void onDeleteConfirmClick(ChattingFragment fragment, Dialog dialog, View view,
                                                                     JoinPoint point) {
        dialog.dismiss();
        fragment.mPresenter.deleteMessage(fragment.mAdapter.getMultiSelectedMsg().toArray(new Message[0]));
        fragment.mAdapter.setMultiChoiceSchema(false);
    }

    /////////////////////////////// results and back ///////////////////////////////

    /**
     * Closes the side menu, the multi-select mode or an open panel before the screen itself.
     */
    public boolean onBackPressed() {
        if (mBinding == null) {
            return false;
        }
        if (mBinding.chatFragmentWrapper.isMenuShowing()) {
            mBinding.chatFragmentWrapper.showOrHideMenuSmooth();
            return true;
        }
        if (mAdapter.isMultiChoiceSchema()) {
            mAdapter.setMultiChoiceSchema(false);
            return true;
        }
        if (mLayout.chattingPanelRoot.getVisibility() == View.VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mLayout.chattingPanelRoot);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EXPRESSION_SCALE && resultCode == Activity.RESULT_OK) {
            // The sticker screen added the picked image; it answers without data.
            mPresenter.syncEmotionData();
            return;
        }
        // The selector answers with the result code only: the picked contact is in SelectManager.
        if (resultCode != Activity.RESULT_OK || (data == null && requestCode != REQUEST_CODE_CONTACT)) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_AT: {
                ArrayList<UserInfo> users = data.getParcelableArrayListExtra("userInfo");
                if (users != null) {
                    for (UserInfo user : users) {
                        addAtUser(user);
                    }
                }
                break;
            }
            case REQUEST_CODE_CAMERA: {
                String video = data.getStringExtra(RecorderActivity.VIDEO_KEY);
                String picture = data.getStringExtra(RecorderActivity.PICTURE_KEY);
                if (!TextUtils.isEmpty(video)) {
                    mPresenter.sendVideoMessage(mSessionId, video, data.getLongExtra(RecorderActivity.VIDEO_DURATION_KEY, 0));
                } else if (!TextUtils.isEmpty(picture)) {
                    mPresenter.sendImageMessage(mSessionId, picture, true);
                }
                break;
            }
            case REQUEST_CODE_IMAGE_PICK: {
                boolean original = data.getBooleanExtra(ImagePickActivity.IS_ORIGIN, false);
                ArrayList<MediaInfo> medias = data.getParcelableArrayListExtra(ImagePickActivity.MULTI_MEDIA_LIST);
                if (medias == null) {
                    MediaInfo single = data.getParcelableExtra(ImagePickActivity.SINGLE_MEDIA);
                    medias = new ArrayList<>();
                    if (single != null) {
                        medias.add(single);
                    }
                }
                handleSelectsPhotos(new Pair<>(medias, original));
                mMediaAdapter.clearSelected();
                break;
            }
            case REQUEST_CODE_LATEST_IMAGE:
                mPresenter.sendImageMessage(mSessionId, data.getStringExtra(LatestImageActivity.LATEST_PATH),
                        data.getBooleanExtra(LatestImageActivity.LATEST_ORIGIN, false));
                break;
            case REQUEST_CODE_FILE: {
                ArrayList<String> paths = data.getStringArrayListExtra("path");
                if (paths != null) {
                    for (String path : paths) {
                        mPresenter.sendFileMessage(mSessionId, path);
                    }
                }
                break;
            }
            case REQUEST_CODE_CLOUD: {
                ArrayList<GeneralFileInfo> infos = data.getParcelableArrayListExtra("infos");
                if (infos != null) {
                    sendCloudFiles(infos);
                }
                break;
            }
            case REQUEST_CODE_LOCATION: {
                MarkBean markBean = data.getParcelableExtra(PeldetorMapActivity.MAPMARKBEAN);
                mPresenter.sendLocationMessage(mSessionId, markBean);
                break;
            }
            case REQUEST_CODE_CONTACT:
                confirmSendContact();
                break;
            case REQUEST_CODE_RED_PACKET:
                mPresenter.sendRedPacketMessage(mSessionId, data.getStringExtra("data"));
                break;
            case EmotionView.REQUEST_CODE_EMOTION_PICTURE: {
                // The image picked on the sticker page is shown on the sticker screen, which adds it.
                MediaInfo picked = data.getParcelableExtra(ImagePickActivity.SINGLE_MEDIA);
                if (picked != null) {
                    ExpressionScaleActivity.start(getActivity(), REQUEST_CODE_EXPRESSION_SCALE, picked.getAbsolutePath());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each chosen cloud-disk file is copied to the group or the peer first; the message then
     * points at the copy.
     */
    private void sendCloudFiles(List<GeneralFileInfo> infos) {
        String loginName = CommonHelper.getLoginConfig().getmUserInfo().getDisplayName();
        for (GeneralFileInfo info : infos) {
            io.reactivex.Maybe<com.briroza.platform.framework.core.okhttp.BaseResponse<
                    com.jallaza.im.ui.cloud.entities.javabean.FileListBean.FileInfoBean>> copy =
                    mChattingType == ChattingType.CHATTING_TYPE_GROUP
                            ? mNetDistUserCase.sendFile2Group(info.getInfoDocid(), mSessionId, loginName)
                            : mNetDistUserCase.sendFile2User(info.getInfoDocid(), mSessionId, loginName);
            mPresenter.addDisposable(copy
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (!response.isSussess() || response.getData() == null) {
                            showError(response.getMessage());
                            return;
                        }
                        CloudFileBean bean = new CloudFileBean();
                        bean.fileId = response.getData().getDocid();
                        bean.fileName = response.getData().getName();
                        bean.fileLength = response.getData().getSize();
                        bean.type = CloudFileBean.FILE;
                        mPresenter.sendCloudFileMessage(mSessionId, bean);
                    }, throwable -> XLog.e(TAG, throwable)));
        }
    }

    private void confirmSendContact() {
        SelectUser contact = null;
        for (SelectUser user : SelectManager.getSelects()) {
            contact = user;
            break;
        }
        if (contact == null) {
            return;
        }
        final SelectUser card = contact;
        PeldetorAlertDialog.Builder builder = new PeldetorAlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.chat_business_card));
        builder.setContent(getString(R.string.chat_send_card_confirm, card.getAdName(), mSessionName));
        builder.setCancel(getString(R.string.cancel));
        builder.setConfirm(getString(R.string.confirm));
        builder.setOnCancelListener((dialog, v) -> hookClickStatic(cardCancelJoinPoint, v, new ChattingFragment$CardCancelClosure(
                new Object[]{dialog, v, Factory.makeJP(cardCancelJoinPoint, null, null, dialog, v)})));
        builder.setConfirmListener((dialog, v) -> {
            mPendingCard = card;
            hookClick(cardConfirmJoinPoint, v, new ChattingFragment$CardConfirmClosure(
                    new Object[]{this, dialog, v, Factory.makeJP(cardConfirmJoinPoint, this, this, dialog, v)}));
        });
        builder.create().show();
    }

    private SelectUser mPendingCard;

    static final void onCardCancelClick(Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
    }

    static final void onCardConfirmClick(ChattingFragment fragment, Dialog dialog, View view,
                                                              JoinPoint point) {
        dialog.dismiss();
        SelectUser card = fragment.mPendingCard;
        if (card != null) {
            fragment.mPresenter.sendContactMessage(fragment.mSessionId, card.getUserId(), card.getAdName(), card.getAvatar());
            fragment.mPendingCard = null;
        }
    }

    /////////////////////////////// click hook plumbing ///////////////////////////////

    private void hookClick(JoinPoint.StaticPart part, View view, org.aspectj.runtime.internal.AroundClosure closure) {
        try {
            AspectHookManager.aspectOf().onLambdaClickLitener(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void hookClickStatic(JoinPoint.StaticPart part, View view,
                                        org.aspectj.runtime.internal.AroundClosure closure) {
        try {
            AspectHookManager.aspectOf().onLambdaClickLitener(closure.linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChattingFragment.java", ChattingFragment.class);
        String cls = "com.jallaza.im.ui.chatting.ChattingFragment";
        deleteConfirmJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$showCombineDeleteDialog$62", cls,
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 0);
        deleteCancelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$showCombineDeleteDialog$61", cls,
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 0);
        mergeSendConfirmJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$mergeSend$53", cls,
                "java.util.Set:boolean:android.app.Dialog:android.view.View", "supported:merge:dialog:view", "", "void"), 0);
        mergeSendCancelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$mergeSend$52", cls,
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 0);
        unreadBackJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$refreshUnreadCount$51", cls,
                "android.view.View", "v", "", "void"), 0);
        menuNameJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initBottomMenu$49", cls,
                "com.jallaza.im.ui.subscriber.SubscribeBean$SubscribeMenusBean:java.util.List:android.widget.TextView:android.view.View",
                "menu:subMenus:name:v", "", "void"), 0);
        eventCloseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$showEvent$47", cls,
                "android.view.View", "v", "", "void"), 0);
        eventNoticeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$showEvent$46", cls,
                "com.jallaza.im.data.persistence.GroupEvent:android.view.View", "groupEvent:v", "", "void"), 0);
        menuItemJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initBottomMenu$48", cls,
                "com.jallaza.im.ui.subscriber.SubscribeBean$SubscribeMenusBean:java.util.List:android.widget.RelativeLayout:android.view.View",
                "menu:subMenus:item:v", "", "void"), 0);
        subscriptionMenuJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$updateSubscription$45", cls,
                "android.view.View", "v", "", "void"), 0);
        sendBarSwitchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$updateSubscription$44", cls,
                "android.view.View", "v", "", "void"), 0);
        multiChoiceCancelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$setMultiChoiceSchema$43", cls,
                "android.view.View", "v", "", "void"), 0);
        amplifyEditJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initSendBar$42", cls,
                "android.view.View", "v", "", "void"), 0);
        imgPanelSendJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initImgPanle$26", cls,
                "android.view.View", "v", "", "void"), 0);
        imgPanelAlbumJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initImgPanle$25", cls,
                "android.view.View", "v", "", "void"), 0);
        imgPanelCameraJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initImgPanle$23", cls,
                "android.view.View", "v", "", "void"), 0);
        titleJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initTopBar$21", cls,
                "android.view.View", "v", "", "void"), 0);
        backJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initTopBar$20", cls,
                "android.view.View", "v", "", "void"), 0);
        cardConfirmJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$onActivityResult$17", cls,
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 0);
        cardCancelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$onActivityResult$16", cls,
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 0);
        callTypeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$null$32", cls,
                "com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog:int:java.lang.String:android.view.View",
                "dialog:position:text:view", "", "void"), 0);
    }

    /**
     * Avatars of the members in the group call, shown when joining is offered.
     */
    private static class VoiceMemberAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
        VoiceMemberAdapter() {
            super(R.layout.voice_join_list_item, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, UserInfo item) {
            MFImageHelper.setCircleCropImageView(item.getAvatar(), helper.getView(R.id.video_join_item_img),
                    R.drawable.default_avatar_icon);
        }
    }
}

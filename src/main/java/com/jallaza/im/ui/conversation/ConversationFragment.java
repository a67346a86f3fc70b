/*
 * Runs the message-list screen: it shows the conversation list, the connection state, a
 * late-handling counter and a notification-permission banner, and it starts scanning, group-chat,
 * friend and meeting flows from a pop-up menu. The presenter is created in initPresenter and loads
 * data, which it pushes back through the View callbacks such as updateState, updateConversation
 * and onGetDealLateSuccess. The late-handling count is kept in oldlateDealCount and in shared
 * preferences, and is changed by presenter results and by event-bus messages. Clicks on the search
 * button, menu button, notice banner and deal tabs go to AspectHookManager, and the static
 * on…Click methods hold the work each click does. Member selection is a round trip through
 * onActivityResult, where the result opens either a one-to-one chat or the group-name screen.
 */
package com.jallaza.im.ui.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseFragment;
import com.jallaza.im.R;
import com.jallaza.im.data.ConversationData;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.remote.NetWorkStatusReceiver;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.databinding.FragmentConversationBinding;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.deallate.DealLateActivity;
import com.jallaza.im.ui.deallate.bean.DealLate;
import com.jallaza.im.ui.group.vvm.create.GroupCreateActivity;
import com.jallaza.im.ui.search.SearchActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.guide.UserGuide;
import com.briroza.platform.common.guide.UserGuideConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.notification.NotificationSetUtil;
import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.widget.PopMenu;
import com.peldetor.path.LibContacts;
import com.peldetor.path.LibTodo;
import com.peldetor.router.MeetingRouter;
import com.peldetor.util.eventbus.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConversationFragment extends BaseFragment<ConversationPresenter> implements ConversationPresenter.View, View.OnClickListener {
    private static final String TAG = "ConversationFragment";
    /**
     * Public request code for the chatting screen; in onActivityResult an OK result with this code
     * takes the adapter's monitor and calls notifyAll on it.
     */
    public static final int REQUEST_TO_CHATTING = 0x1;
    /**
     * On return from this request, updateCorp runs for any result code, and on RESULT_OK the
     * avatar and user info are also refreshed.
     */
    private static final int REQUEST_TO_MIME = 0x2;
    /**
     * Request code for the member selector that addMembers starts; its OK result fills memberImIds
     * and displayNames.
     */
    private static final int ADD_MEMBER_REQUEST_CODE = 777;
    /**
     * Request code for GroupCreateActivity; its OK result closes the remaining selection screens.
     */
    private static final int SETUP_GROUP_NAME_REQUEST_CODE = 666;

    /**
     * Static join point descriptors, one for each hooked click handler. The static initializer
     * fills all of them before any instance can register a listener.
     */
    private static JoinPoint.StaticPart dealTabJoinPoint = null;
    private static JoinPoint.StaticPart systemNoticeJoinPoint = null;
    private static JoinPoint.StaticPart deleteNoticeJoinPoint = null;
    private static JoinPoint.StaticPart menuJoinPoint = null;
    private static JoinPoint.StaticPart searchJoinPoint = null;

    private FragmentConversationBinding mBinding;
    private PopMenu mPopMenu;
    private ConversationPresenter mConversationPresenter;
    private ConversationAdapter mConversationAdapter;
    /**
     * Parallel lists: index i of memberImIds and index i of displayNames describe the same
     * selected user. Both are cleared and refilled together in onActivityResult.
     */
    private List<String> memberImIds = new ArrayList<>();
    private List<String> displayNames = new ArrayList<>();
    private Selector mGroupCreateSelector;

    static {
        initJoinPoints();
    }

    // Join point descriptors for the click handlers hooked by AspectHookManager
    private static void initJoinPoints() {
        // Every descriptor names this class and a one-argument View method, so the JoinPoint built
        // at click time records which handler fired.
        Factory factory = new Factory("ConversationFragment.java", ConversationFragment.class);
        dealTabJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.jallaza.im.ui.conversation.ConversationFragment",
                        "android.view.View", "v", "", "void"), 0);
        systemNoticeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initListener$9",
                        "com.jallaza.im.ui.conversation.ConversationFragment", "android.view.View", "view", "", "void"), 0);
        deleteNoticeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initListener$8",
                        "com.jallaza.im.ui.conversation.ConversationFragment", "android.view.View", "view", "", "void"), 0);
        menuJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$6",
                        "com.jallaza.im.ui.conversation.ConversationFragment", "android.view.View", "v", "", "void"), 0);
        searchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$5",
                        "com.jallaza.im.ui.conversation.ConversationFragment", "android.view.View", "v", "", "void"), 0);
    }

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    @Override
    protected ConversationPresenter initPresenter() {
        // The presenter is also kept in a typed field, because the View callbacks and click
        // handlers call it directly without going through the base class.
        mConversationPresenter = new ConversationPresenterImpl(getActivity());
        return mConversationPresenter;
    }


    /**
     * Starts at NONE, so the first CONNECT_SUCCESS reported to updateState counts as a change and
     * loads the late-handling data.
     */
    private SDKCoreProxy.ConnectStateProxy mConnectStateProxy = SDKCoreProxy.ConnectStateProxy.NONE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding must be inflated before initTopBar and initListener run, because both attach
        // listeners to its views.
        mBinding = FragmentConversationBinding.inflate(inflater, container, false);
        initTopBar();
        initListener();
        setStatusBar(mBinding.getRoot());
        mBinding.conversationList.setLayoutManager(new TopLayoutManager(getActivity()));
        // A change duration of zero stops item-change animations, so rows that update often do not
        // flash.
        mBinding.conversationList.getItemAnimator().setChangeDuration(0);
        mConversationAdapter = new ConversationAdapter(mConversationPresenter);
        mBinding.conversationList.setAdapter(mConversationAdapter);
        // Built eagerly here; getPopMenu rebuilds it only if this field is null.
        mPopMenu = new PopMenu(mBinding.menu, createPopMenuItems());
        // Paired with the unregister call in onDestroyView, so each created view registers once
        // and unregisters once.
        NetWorkStatusReceiver.getInstance().register(getActivity());
        // Called here and again in onResume, so the banner follows permission changes made outside
        // the app.
        checkNotifyPerssion();
        return mBinding.getRoot();
    }


    private PopMenu getPopMenu() {
        if (mPopMenu == null) {
            mPopMenu = new PopMenu(mBinding.menu, createPopMenuItems());
        }
        return mPopMenu;

    }

    /**
     * The order in which items are added is the order shown in the menu: scan, group chat, add
     * friend, meeting. The last three items all report the same statistics event name.
     */
    private List<PopMenu.Item> createPopMenuItems() {
        List<PopMenu.Item> items = new ArrayList<>();
        String scan = getString(R.string.conversation_scan);
        items.add(new PopMenu.Item(scan, R.drawable.start_scan, () -> {
            PeldetorStatistics.onEvent("Click_scan33");
            EventTrace.track("scan", null);
            // Navigation to the scan screen is passed as a callback of the permission request
            // rather than run straight away, and null is given as the other callback argument.
            DynamicPermissionHelper.getInstance().requestPermissions(getActivity(), 1, () -> {
                ARouter.getInstance().build("/geely_im/ScanActivity").navigation();
            }, null);


        }));
        String addGroup = getString(R.string.conversation_add_group);
        items.add(new PopMenu.Item(addGroup, R.drawable.start_chat, () -> {
            PeldetorStatistics.onEvent("Click_add_groupchat33");
            addMembers();
        }));
        String addFriend = getString(R.string.conversation_add_friend);
        items.add(new PopMenu.Item(addFriend, R.drawable.conversation_add_friend_icon, () -> {
            PeldetorStatistics.onEvent("Click_add_groupchat33");
            addfriend();
        }));
        String addMeeting = getString(R.string.conversation_add_meeting);
        items.add(new PopMenu.Item(addMeeting, R.drawable.add_meeting_icon, () -> {
            PeldetorStatistics.onEvent("Click_add_groupchat33");
            addMeeting();
        }));
        return items;
    }


    private void initTopBar() {
        // Each click builds a JoinPoint from searchJoinPoint and hands the fragment, view and join
        // point to AspectHookManager. onSearchClick takes this same fragment, view and join point
        // triple.
        mBinding.search.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(searchJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new ConversationFragment$SearchClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                // rethrow lets a checked Throwable from the hook leave a lambda that cannot
                // declare it.
                throw rethrow(thrown);
            }
        });
        mBinding.menu.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(menuJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new ConversationFragment$MenuClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        updateAvatar();
        RxView.clicks(mBinding.avatar)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {


                    EventTrace.track("module_tab_switch", "tab_name", "我的");
                    Class clazz;
                    Constructor constructor;
                    BasePopupView popupView;
                    try {
                        // The drawer class is loaded by name and built through its Context
                        // constructor. If the class or constructor is missing, the exception is
                        // caught and printed, and nothing is shown.
                        clazz = Class.forName("com.ixvenor.eop.module.mine.MineDrawerPopup");
                        constructor = clazz.getConstructor(Context.class);
                        popupView = (BasePopupView) constructor.newInstance(getContext());
                        new XPopup.Builder(getContext())
                                .isDestroyOnDismiss(true)
                                .asCustom(popupView)
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });

    }

    static final void onSearchClick(ConversationFragment fragment, View v, JoinPoint point) {
        EventTrace.track("click_search_entrance", "porior_source", "消息");
        SearchActivity.start(fragment.getContext(), true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void onMenuClick(ConversationFragment fragment, View v, JoinPoint point) {
        PeldetorStatistics.onEvent("Click_add33");
        // Uses getPopMenu rather than the field so that a null menu is rebuilt before it is shown.
        fragment.getPopMenu().showAndHide();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void userPhotoChange() {
        updateAvatar();
        updateUserInfo(CommonHelper.getLoginConfig().getmUserInfo());
    }

    private void updateAvatar() {
        // The image URL comes from the saved "sb_avatar" preference, and default_avatar_icon is
        // used as the placeholder.
        MFImageHelper.setCircleCropImageView(MFSPHelper.getString("sb_avatar"),
                mBinding.avatar, R.drawable.default_avatar_icon);
    }

    private void updateCorp() {
        mConversationPresenter.getConnectState();
    }

    /**
     * Set once the guide has been shown, so later onResume calls on this fragment instance skip it
     * even if the config has not yet been marked done.
     */
    boolean isShow;

    public void showGuide() {
        if (!UserGuideConfig.showConversationGuide()) {
            return;
        }
        if (isShow) {
            return;
        }
        UserGuide.newInstance(getContext()).showCondition(true)
                .setView(R.layout.guide_conversation)
                .onClick(R.id.next, UserGuideConfig::doneConversationGuide, true)
                .onClick(R.id.cancel, UserGuideConfig::doneConversationGuide, true)
                .show();

        isShow = true;
    }

    public void jumpToNextUnreadCon() {
        // The cast works only because the list's layout manager, set in onCreateView, is a
        // LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mBinding.conversationList.getLayoutManager();
        int pos = linearLayoutManager.findFirstVisibleItemPosition();
        // The adapter searches from the first visible row. For example, if row 3 is first visible
        // and the next unread row is 7, the list scrolls to 7. A negative result means none was
        // found, and the list does not move.
        int nextPos = mConversationAdapter.getNextUnreadConversationPos(pos);
        if (nextPos >= 0) {
            mBinding.conversationList.smoothScrollToPosition(nextPos);
        }
    }

    public void initConversation() {
        // Guards against the presenter not having been created yet, because onResume calls this on
        // every resume.
        if (mConversationPresenter != null) {
            mConversationPresenter.getConnectState();
            mConversationPresenter.getConversations();
        }
    }

    private void initDealLate() {
        // Shows the cached count at once, then asks the presenter for the current list, which
        // replaces the count in onGetDealLateSuccess.
        setLateDealCount(MFSPHelper.getInteger("key_deal_late_count"));
        if (mConversationPresenter != null) {
            mConversationPresenter.getDealLateConversation();
        }
    }

    /**
     * The late-handling count shown on tvDealLate. Every change is also written to
     * "key_deal_late_count", the key initDealLate reads.
     */
    private int oldlateDealCount = 0;

    private void initListener() {
        // Both deal tabs share onClick, which routes through AspectHookManager to onDealTabClick,
        // where the view id picks the destination.
        mBinding.tvDealLate.setOnClickListener(this);
        mBinding.tvDealWait.setOnClickListener(this);
        mBinding.fragmentChattingSystemNotice.flDeleteNotice.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(deleteNoticeJoinPoint, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, view, point};
                manager.onLambdaClickLitener(new ConversationFragment$DeleteNoticeClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        mBinding.fragmentChattingSystemNotice.getRoot().setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(systemNoticeJoinPoint, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, view, point};
                manager.onLambdaClickLitener(new ConversationFragment$SystemNoticeClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
    }

    static final void onDeleteNoticeClick(ConversationFragment fragment, View view, JoinPoint point) {
        // Clearing the flag keeps checkNotifyPerssion from showing the banner again on later
        // resumes of this fragment instance, even while notifications stay disabled.
        fragment.isShowSystemNotice = false;
        fragment.mBinding.fragmentChattingSystemNotice.getRoot().setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onSystemNoticeClick(ConversationFragment fragment, View view, JoinPoint point) {
        NotificationSetUtil.gotoSet(fragment.requireContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroyView() {
        XLog.i(TAG, "onDestroyView");
        // Listeners are removed before super.onDestroyView so that the receiver and presenter stop
        // reaching this fragment's binding once the view is gone.
        NetWorkStatusReceiver.getInstance().unregister(getActivity());
        mConversationPresenter.unregister(this);
        super.onDestroyView();
    }

    public void onTitleClick() {
        toTop();
    }

    private void addMembers() {

        // The selector leaves out the current user and caps the choice at 49 members. The result
        // returns through onActivityResult with ADD_MEMBER_REQUEST_CODE.
        mGroupCreateSelector = new Selector.Builder()
                .setTitle(getString(R.string.chatting_detail_add_member))
                .showHeader(false)
                .canSelectMe(false)
                .setMaxMembers(49)
                .build();
        mGroupCreateSelector.select(getActivity(), ADD_MEMBER_REQUEST_CODE);
    }


    private void addfriend() {
        LibContacts.INSTANCE.gotoInviteRouteActivity().navigation();
    }

    private void addMeeting() {
        mConversationPresenter.createMeeting();
    }

    @Override
    public void updateState(String content, boolean error, SDKCoreProxy.ConnectStateProxy connectState) {
        // Updates the title text, shows the error strip when error is true, and resyncs the
        // other-device bar.
        if (mBinding.title != null) {
            mBinding.title.setText(content);
        }
        if (error) {
            mBinding.connectError.setVisibility(View.VISIBLE);
        } else {
            mBinding.connectError.setVisibility(View.GONE);
        }
        syncOtherPortLoginState();
        // initDealLate runs only on a change into CONNECT_SUCCESS. For example, NONE then
        // CONNECT_SUCCESS loads the data, but a repeated CONNECT_SUCCESS does nothing, which
        // avoids reloading on every state report.
        if (connectState != mConnectStateProxy) {
            if (connectState == SDKCoreProxy.ConnectStateProxy.CONNECT_SUCCESS) {
                initDealLate();
            }
        }
        mConnectStateProxy = connectState;
    }

    @Override
    public void updateConversation(ConversationData data) {
        // Brings the list back and hides the empty view that showEmpty may have shown, before
        // handing the data to the adapter.
        mBinding.conversationList.setVisibility(View.VISIBLE);
        mBinding.emptyView.setVisibility(View.GONE);
        mConversationAdapter.updateConversations(data);
    }

    @Override
    public void onDeleteConversaion(String conId) {
    }

    @Override
    public void updateGroup(Group group) {
        mConversationAdapter.updateGroup(group);
    }

    @Override
    public void toTop() {
        // Scrolls only while the fragment is visible and the adapter has at least one row.
        if (isVisible()) {
            if (mConversationAdapter.getItemCount() > 0) {
                mBinding.conversationList.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void showEmpty() {
        mBinding.conversationList.setVisibility(View.GONE);
        mBinding.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateUserInfo(UserInfo info) {
        mConversationAdapter.updateUserInfo(info);
    }

    @Override
    public void routeToMeeting(String meetingNo) {
        MeetingRouter.toMeetingSetting(getContext(), meetingNo);
    }

    @Override
    public void onGetDealLateSuccess(ConversationData conversationData) {
        // The count is the size of the returned list. A null result or a null list leaves the
        // previous count as it is.
        if (conversationData != null && conversationData.getConversations() != null) {
            setLateDealCount(conversationData.getConversations().size());
        }
    }

    @Override
    public void onUpdateDealLateSuccess(List<Conversation> conversations, int errorCode, int unReadCount) {
        if (CollectionUtils.listIsEmpty(conversations)) {

        }
    }

    @Override
    public void onOtherPortLogin() {
        // The view update is posted to the activity's UI thread because syncOtherPortLoginState
        // changes views.
        getActivity().runOnUiThread(() -> {
            syncOtherPortLoginState();
        });
    }

    @Override
    public void onOtherPortLogout() {
        getActivity().runOnUiThread(() -> {
            syncOtherPortLoginState();
        });
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the connection state and conversations, tries the one-time guide,
        // and rechecks notification permission.
        initConversation();
        showGuide();
        checkNotifyPerssion();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check runs before the result-code check, so updateCorp runs even when the screen
        // was cancelled.
        if (requestCode == REQUEST_TO_MIME) {
            updateCorp();
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_MEMBER_REQUEST_CODE) {
                memberImIds.clear();
                displayNames.clear();
                Iterable<SelectUser> selectedMembers = SelectManager.getSelects();
                for (SelectUser selectUser : selectedMembers) {
                    // Only users with an IM number who can chat are kept. Others are dropped from
                    // both lists, so neither list gets an entry the other lacks.
                    if (selectUser.getImNo() != null && selectUser.isCanChat()) {
                        memberImIds.add(selectUser.getImNo());
                        displayNames.add(selectUser.getAdName());
                    }
                }
                // 选择成员后尝试创建群聊
                dealMemberSelected();
            } else if (requestCode == SETUP_GROUP_NAME_REQUEST_CODE) {
                // 关闭所有的选人界面
                SelectManager.release();
                // After the group-name screen returns OK, the selection state is released and
                // unselected entries are cleared.
                SelectManager.clearNotSelect();
            } else if (requestCode == REQUEST_TO_CHATTING) {
                if (mConversationAdapter == null) {
                    return;
                }
                synchronized (mConversationAdapter) {
                    mConversationAdapter.notifyAll();
                }
            } else if (requestCode == REQUEST_TO_MIME) {
                updateAvatar();
                updateUserInfo(CommonHelper.getLoginConfig().getmUserInfo());
            }
        }
    }

    private void syncOtherPortLoginState() {
        // The terminal view returns a value that is passed straight to setVisibility, so it must
        // be one of View's visibility constants.
        int type = mBinding.terminal.syncOtherPortLoginState();
        mBinding.divderDealLate.setVisibility(type);
    }


    /**
     * 检查选择的成员，1个去P2P聊天，多于1个去选择群名界面
     */
    private void dealMemberSelected() {
        // Two or more members lead to the group-name screen, and exactly one leads to a one-to-one
        // chat. If every selected user was filtered out, the list is empty and nothing happens.
        if (memberImIds.size() > 1) {
            toSetupGroupName();
        } else if (memberImIds.size() == 1) {
            toP2P();
        }
    }

    private void toP2P() {
        // Selection state is released before the chat opens, because this path never reaches the
        // SETUP_GROUP_NAME_REQUEST_CODE branch that releases it otherwise.
        SelectManager.release();
        String imId = memberImIds.get(0);
        String displayName = displayNames.get(0);
        ChattingActivity.start(getActivity(), imId, displayName, ChattingActivity.FromType.CREATE_GROUP);
    }

    // 跳到群名界面
    private void toSetupGroupName() {
        if (!memberImIds.isEmpty()) {
            // The outcome returns through onActivityResult with SETUP_GROUP_NAME_REQUEST_CODE.
            GroupCreateActivity.startForResult(getActivity(), null, false , SETUP_GROUP_NAME_REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(dealTabJoinPoint, this, this, v);
            AspectHookManager manager = AspectHookManager.aspectOf();
            Object[] args = {this, v, point};
            // Unlike the lambda listeners, this path calls onClickLitener rather than
            // onLambdaClickLitener.
            manager.onClickLitener(new ConversationFragment$DealTabClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onDealTabClick(ConversationFragment fragment, View v, JoinPoint point) {
        // Chooses the destination by view id. A view with any other id opens nothing but is still
        // tracked.
        if (v.getId() == R.id.tv_deal_late) {
            DealLateActivity.startActivity(fragment.requireContext());
        } else if (v.getId() == R.id.tv_deal_wait) {
            LibTodo.INSTANCE.gotoTodoMainActivity().navigation(fragment.requireContext());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 处理滞后状态改变 0：改为及时处理
    public void updateLateDealCount(int type, int szie) {
        // A type of 0 subtracts size and any other type adds it. For example, a count of 5 with
        // type 0 and size 1 becomes 4, which is shown and saved.
        if (type == 0) {
            oldlateDealCount -= szie;
        } else {
            oldlateDealCount += szie;
        }
        // The format string receives the count as its single argument, and the same value is then
        // persisted so initDealLate can show it before fresh data arrives.
        mBinding.tvDealLate.setText(String.format(getString(R.string.deal_late_number), oldlateDealCount));
        MFSPHelper.setInteger("key_deal_late_count", oldlateDealCount);
    }

    /**
     * Replaces the count outright, unlike updateLateDealCount, which adjusts it relative to the
     * current value.
     */
    public void setLateDealCount(int oldlateDealCount) {
        this.oldlateDealCount = oldlateDealCount;
        mBinding.tvDealLate.setText(String.format(getString(R.string.deal_late_number), oldlateDealCount));
        MFSPHelper.setInteger("key_deal_late_count", oldlateDealCount);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            case 1004:
                // Code 1004 expects a DealLate payload and moves the count by one in the direction
                // given by its late flag. Code 1010 expects an Integer that replaces the count.
                // Any other code is ignored.
                DealLate dealLate = (DealLate) eventMessage.getData();
                updateLateDealCount(dealLate.getIsLateDeal(), 1);
                break;

            case 1010:
                setLateDealCount((Integer) eventMessage.getData());
                break;
        }
    }

    /**
     * Starts true, so the banner can appear until the user dismisses it with the delete button.
     */
    private boolean isShowSystemNotice = true;

    private void checkNotifyPerssion() {
        // The banner is visible only when notifications are disabled and it has not been
        // dismissed. For example, disabled plus dismissed keeps it hidden. The separate notice
        // indicator follows the permission alone.
        boolean hasPerssion = NotificationSetUtil.isNotificationEnabled(requireContext());
        if (hasPerssion) {
            mBinding.fragmentChattingSystemNotice.getRoot().setVisibility(View.GONE);
        } else {
            if (isShowSystemNotice) {
                mBinding.fragmentChattingSystemNotice.getRoot().setVisibility(View.VISIBLE);
            } else {
                mBinding.fragmentChattingSystemNotice.getRoot().setVisibility(View.GONE);
            }
        }
        mBinding.notice.setVisibility(hasPerssion ? View.GONE : View.VISIBLE);
    }

    /**
     * The unchecked cast to T lets the compiler treat any Throwable as unchecked. Declaring
     * RuntimeException as the return type lets callers write "throw rethrow(x)", so the compiler
     * sees the branch as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

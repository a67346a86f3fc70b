/*
 * Runs the group call screen inside one container and swaps it between a ringing join view and an
 * in-call view. onCreateView picks the screen from the arguments, then the presenter answers
 * through the View callbacks: membersChange, showAvatarAndName, changeVoice, switchToVideo,
 * switchToAudio, showTip and end. The two view holders are created lazily and reused, and each
 * screen switch clears mContainer before adding one of them. In the call, every member is a tile
 * in the members container, tagged with its uid; each lookup, diff and removal finds tiles by that
 * tag. Remote video state is shared through GroupJoin's memberStatus map. EventBus registration in
 * onCreateView is paired with unregistration in onDestroyView.
 */
package com.jallaza.oaapp.call.present.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.bean.Member;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.impl.GroupJoin;
import com.jallaza.oaapp.call.service.impl.RoomManager;
import com.jallaza.oaapp.call.service.timer.ScreenStates;
import com.jallaza.oaapp.call.utils.CallHelper;
import com.jallaza.oaapp.call.utils.PermissionChecker;
import com.jallaza.oaapp.call.utils.VibrateUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.group.GroupMemberManager;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.NetworkStatusListener;
import com.briroza.platform.common.utils.NetworkUtil;
import com.briroza.platform.common.utils.PermissionUtil;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.im.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupJoinFragment extends BaseFragment<GroupJoinPresenter> implements GroupJoinPresenter.View {

    /**
     * Span count of the grid that lists members on the join screen, so six members fit in each
     * row.
     */
    public static final int COLUMN_COUNT = 6;
    /**
     * Request code handed to the member selector and matched in onActivityResult to collect the
     * invitees.
     */
    private static final int REQUEST_JOIN_INVITE = 124;
    private static final String REQUEST_KEY = "REQUEST_KEY";
    private static final String TAG = "GroupJoinFragment";
    /**
     * Root layout inflated from fragment_container; showJoin and showCallIn clear it and add one
     * holder's view.
     */
    private ViewGroup mContainer;
    private GroupCallInViewHolder mGroupCallInViewHolder;
    private GroupJoinViewHolder mGroupJoinViewHolder;
    /**
     * Member list as last delivered to membersChange during the call; each new list is diffed
     * against it so only changed tiles are added or removed, and it is then replaced whole.
     */
    List<Member> mMembers = new ArrayList<>();
    /**
     * Created once and kept across showJoin calls, so membersChange can update it whenever the
     * join holder exists.
     */
    private JoinMemberAdapter mJoinMemberAdapter;

    @Override
    protected GroupJoinPresenter initPresenter() {
        return new GroupJoinPresenterImpl();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered for ScreenStates events here; onDestroyView unregisters, so the subscription
        // follows the view's lifetime.
        EventBus.getDefault().register(this);
        ViewGroup startContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_container, container, false);
        this.mContainer = startContainer;
        Bundle arguments = getArguments();
        // recover true means the fragment is rebuilt for a call the presenter already holds; false
        // means a fresh join of groupId.
        boolean recover = arguments.getBoolean("recover");
        boolean check_net = arguments.getBoolean("ARGUMENT_CHECK_NET", false);
        String groupId = arguments.getString("groupId");

        //判断fragment是否被销毁恢复
        if (recover) {
            //判断是否已经通话
            if (mPresenter.getCallDetail().getCallState() != CallState.ringing) {
                //进入通话界面
                showCallIn();
                // Any state other than ringing goes straight to the in-call screen and returns
                // before the vibration below.
                return startContainer;
            } else {
                //响铃
                //渲染加入界面
                showJoin();
                //检查网络状态
                if (check_net) {
                    // goOn shows the permission prompt, and cancel refuses the ringing call
                    // through the presenter.
                    NetworkUtil.checkNetwork(getActivity(), getString(R.string.call_network_not_wifi), new NetworkStatusListener() {
                        @Override
                        public void goOn() {
                            PermissionUtil.showPermissionCheck(getActivity());
                        }

                        @Override
                        public void cancel() {
                            mPresenter.refuse();
                        }
                    });
                }
            }
        } else {
            // A fresh entry joins at once and shows the call screen, so only a recovered call that
            // is still ringing reaches the vibration below.
            PermissionUtil.showPermissionCheck(getActivity());
            mPresenter.join(groupId);
            showCallIn();
            return startContainer;
        }
        // Vibration started here is stopped by end() or by showCallIn when the call is accepted.
        VibrateUtil.INSTANCE.startVibrate(getContext());
        return startContainer;
    }


    /**
     * Built only once; later calls reuse the same views, and showCallIn rebinds their listeners
     * each time.
     */
    private void createGroupInCall() {
        if (mGroupCallInViewHolder == null) {
            mGroupCallInViewHolder = new GroupCallInViewHolder(getActivity(), mContainer);
        }
    }

    /**
     * Built only once, so switching back to the join screen reuses the same views.
     */
    private void createGroupJoin() {
        if (mGroupJoinViewHolder == null) {
            mGroupJoinViewHolder = new GroupJoinViewHolder(getActivity(), mContainer);
        }
    }

    /**
     * Stops the ringing vibration before closing the host activity, so ending during ringing
     * leaves no vibration running.
     */
    @Override
    public void end() {
        VibrateUtil.INSTANCE.stopVibrate(getContext());
        getActivity().finish();
    }

    @Override
    public void membersChange(List<Member> members) {
        // The join grid is refreshed whenever it exists, even after the call screen has been
        // shown.
        if (mGroupJoinViewHolder != null && mJoinMemberAdapter != null) {
            mJoinMemberAdapter.update(members);
        }

        //因为在响铃阶段不用做下面处理，减少代码不再修改
        if (mGroupCallInViewHolder == null) {
            // Without the in-call holder there are no tiles to diff, so mMembers is also left
            // untouched.
            return;
        }
        //通话过程中，人变化，视频窗尺寸不变
        List<Member> adds = new ArrayList<>();
        // Example: old list A,B,C and new list B,C,D give adds = D and stays = A; stays holds the
        // old members that are missing from the new list, and their tiles are removed.
        List<Member> stays = new ArrayList<>();
        for (Member oldMember : mMembers) {
            if (!inMemberList(oldMember.getUid(), members)) {
                stays.add(oldMember);
            }
        }
        for (Member newMember : members) {
            if (!inMemberList(newMember.getUid(), mMembers)) {
                adds.add(newMember);
            }
        }
        //保存最新的成员注意顺序
        mMembers.clear();
        // Saved before tiles change so mMembers follows the new order, while tiles that already
        // exist keep their place in the container.
        mMembers.addAll(members);
        addMembers(adds);
        removeMembers(stays);

        //群添加下按钮需要重新标记层级到最顶层。
        mGroupCallInViewHolder.groupAddMember.bringToFront();
        // Tiles just added sit above the buttons in z-order, so the add-member and minimize
        // buttons are raised again after every change.
        mGroupCallInViewHolder.groupMinimize.bringToFront();
    }

    /**
     * Creates one tile per member, tags it with the uid and appends it to the members container.
     */
    private void addMembers(List<Member> members) {
        for (Member member : members) {
            MemberViewHolder memberViewHolder = createMemberView();
            String avatar = "";
            // A cached user supplies the avatar at once; otherwise an async lookup starts, and
            // updateMember sets the avatar on the tile when it returns.
            UserInfo user = UserManager.getInstance().getUser(member.getUid());
            if (user != null) {
                avatar = user.getAvatar();
            } else {
                UserManager.getInstance().getUserAsy(member.getUid()).compose(TbRxUtils.singleSchedulers("GJF-am"))
                        .subscribe(userInfo -> {
                            updateMember(userInfo);
                        });
            }
            MFImageHelper.setImageView(avatar, memberViewHolder.avatar, R.drawable.default_video_avatar);
            //添加视频画面
            if (TextUtils.equals(member.getUid(), CallHelper.getUid())) {//本地画面
                if (mPresenter.getCallDetail().isVideoOpen()) {
                    //渲染视频界面
                    memberViewHolder.avatar.setVisibility(View.GONE);
                    // The video view is attached in an idle handler that runs once the message
                    // queue is idle; returning false removes the handler after that single run.
                    Looper.myQueue().addIdleHandler(() -> {
                        //移除视频界面
                        memberViewHolder.surface.removeAllViews();
                        XLog.i("uid=" + member.getUid() + "本地端创建渲染");
                        View localView = mPresenter.getLocalView(getActivity());
                        // Both z-order flags are cleared so the surface keeps its default place
                        // behind the window instead of covering the other views.
                        if (localView instanceof SurfaceView) {
                            ((SurfaceView) localView).setZOrderMediaOverlay(false);
                            ((SurfaceView) localView).setZOrderOnTop(false);
                        }
                        memberViewHolder.surface.addView(localView);
                        memberViewHolder.avatar.setVisibility(View.GONE);

                        return false;
                    });
                } else {
                    memberViewHolder.avatar.setVisibility(View.VISIBLE);
                }
            } else {
                //渲染对方的视频画面
                Boolean video = GroupJoin.getInstance().getMemberStatus().get(member.getUid());
                if (video == null) {
                    video = false;
                }
                if (video) {
                    Looper.myQueue().addIdleHandler(() -> {
                        //移除视频界面
                        memberViewHolder.surface.removeAllViews();
                        XLog.i("uid=" + member.getUid() + "远端创建渲染");
                        View remoteView = mPresenter.getRemoteView(getActivity(), member.getUid());
                        if (remoteView instanceof SurfaceView) {
                            ((SurfaceView) remoteView).setZOrderMediaOverlay(false);
                            ((SurfaceView) remoteView).setZOrderOnTop(false);
                        }
                        memberViewHolder.surface.addView(remoteView);
                        memberViewHolder.avatar.setVisibility(View.GONE);

                        return false;
                    });
                }
            }
            // The speaker icon is raised above the video and hidden until changeVoice lists this
            // uid.
            memberViewHolder.speaker.bringToFront();
            memberViewHolder.speaker.setVisibility(View.GONE);
            // This uid tag is the key that updateMember, removeMembers, changeVoice and the switch
            // methods use to find the tile.
            memberViewHolder.view.setTag(member.getUid());
            XLog.d("addMember---------->");
            //添加到容器中
            mGroupCallInViewHolder.members.addView(memberViewHolder.view);
        }
    }

    /**
     * Every tile whose tag equals the user id gets the avatar; if no tile matches, for example
     * because the member left before the lookup finished, nothing changes.
     */
    private void updateMember(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        int childCount = mGroupCallInViewHolder.members.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mGroupCallInViewHolder.members.getChildAt(i);
            String tag = (String) child.getTag();
            if (Objects.equals(tag, userInfo.getId())) {
                MemberViewHolder memberViewHolder = createMemberView(child);
                MFImageHelper.setImageView(userInfo.getAvatar(), memberViewHolder.avatar, R.drawable.default_video_avatar);
            }
        }
    }


    /**
     * Inflated against the members container for its layout params but not attached; addMembers
     * adds it after filling it in.
     */
    private MemberViewHolder createMemberView() {
        View memberView = LayoutInflater.from(getActivity()).inflate(R.layout.group_item_view, mGroupCallInViewHolder.members, false);
        MemberViewHolder memberViewHolder = new MemberViewHolder(memberView);
        return memberViewHolder;
    }

    /**
     * Wraps an existing tile so its child views can be reached without inflating again.
     */
    private MemberViewHolder createMemberView(View memberView) {
        MemberViewHolder memberViewHolder = new MemberViewHolder(memberView);
        return memberViewHolder;
    }

    /**
     * Matching tiles are collected first and removed after the loop, since removing inside the
     * index loop would shift later children and skip some of them.
     */
    private void removeMembers(List<Member> members) {
        int childCount = mGroupCallInViewHolder.members.getChildCount();
        List<View> removes = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; i++) {
            View child = mGroupCallInViewHolder.members.getChildAt(i);
            String tag = (String) child.getTag();
            if (inMemberList(tag, members)) {
                removes.add(child);
            }
        }
        for (View view : removes) {
            mGroupCallInViewHolder.members.removeView(view);
        }
    }

    /**
     * Linear scan by uid; TextUtils.equals treats two nulls as equal, so a null uid matches a
     * member whose uid is null.
     */
    private boolean inMemberList(String uid, List<Member> members) {
        for (Member member1 : members) {
            if (TextUtils.equals(uid, member1.getUid())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showTip(String message) {
        // The message is dropped if the in-call holder has not been created yet.
        if (mGroupCallInViewHolder != null) {
            mGroupCallInViewHolder.tip.setText(message);
        }
    }

    /**
     * Asks the presenter for members and the group's avatar and name; the answers come back
     * through membersChange and showAvatarAndName, which update the join holder built below.
     */
    @Override
    public void showJoin() {
        //先获取成员
        mPresenter.getMembers();
        //渲染群聊用户头像和名字
        mPresenter.getAvatarAndName();

        // The container holds one screen at a time, so any in-call views are removed first.
        mContainer.removeAllViews();
        createGroupJoin();
        mContainer.addView(mGroupJoinViewHolder.view);

        //渲染加入成员视图
        if (mJoinMemberAdapter == null) {
            mJoinMemberAdapter = new JoinMemberAdapter();
        }
        GridLayoutManager joinMemberLayoutManager = new GridLayoutManager(getActivity(), COLUMN_COUNT);
        mGroupJoinViewHolder.joinMembers.setLayoutManager(joinMemberLayoutManager);
        mGroupJoinViewHolder.joinMembers.setAdapter(mJoinMemberAdapter);

        //菜单按钮点击事件需要防抖动
        RxView.clicks(mGroupJoinViewHolder.groupAccept).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> new PermissionChecker().check(getActivity(), () -> mPresenter.join()));

        // The accept button above passes its first tap and ignores further taps for three seconds,
        // and it joins only through PermissionChecker's callback; refuse notifies the presenter
        // first, then end() stops vibration and closes the activity.
        mGroupJoinViewHolder.groupRefuse.setOnClickListener(v -> {
            //通知连麦服务
            mPresenter.refuse();
            end();
        });
    }

    /**
     * Delivered on the main thread. When the screen turns off while video is on, the click reuses
     * the camera button's own handler, so presenter state, the local tile and the button selection
     * all change as they would for a user tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScreenStates state) {
        XLog.i("锁屏结果:" + state.name());
        if (state == ScreenStates.OFF && mPresenter.getCallDetail().isVideoOpen()) {
            mGroupCallInViewHolder.groupOpenCamera.performClick();
        }
    }

    /**
     * Builds or reuses the in-call holder, rebinds every button listener on each call and syncs
     * the button states from CallDetail.
     */
    @Override
    public void showCallIn() {
        VibrateUtil.INSTANCE.stopVibrate(getContext());
        mContainer.removeAllViews();
        createGroupInCall();
        //渲染成员视图
        mPresenter.getMembers();
        mContainer.addView(mGroupCallInViewHolder.view);

        CallDetail callDetail = mPresenter.getCallDetail();
        //初始化群操作按钮的状态
        mGroupCallInViewHolder.groupMute.setSelected(!callDetail.isAudioOpen());
        // Mute is selected when audio is off, while speaker and camera are selected when on; the
        // mute and speaker clicks below then flip their own selection after calling the presenter.
        mGroupCallInViewHolder.groupSpeaker.setSelected(callDetail.isSpeakerOpen());
        mGroupCallInViewHolder.groupOpenCamera.setSelected(callDetail.isVideoOpen());

        //菜单按钮点击事件
        mGroupCallInViewHolder.groupMinimize.setOnClickListener(v -> {
            getActivity().finish();
        });

        mGroupCallInViewHolder.groupAddMember.setOnClickListener(v -> {
            //打开成员选择器
            chooseMembers();

        });

        mGroupCallInViewHolder.groupMute.setOnClickListener(v -> {
            mPresenter.mute();
            mGroupCallInViewHolder.groupMute.setSelected(!mGroupCallInViewHolder.groupMute.isSelected());
        });

        mGroupCallInViewHolder.groupSpeaker.setOnClickListener(v -> {
            mPresenter.speaker();
            mGroupCallInViewHolder.groupSpeaker.setSelected(!mGroupCallInViewHolder.groupSpeaker.isSelected());
        });

        mGroupCallInViewHolder.groupOpenCamera.setOnClickListener(v -> {
            mPresenter.openCamera();
            // Video state is read after openCamera, so the branch follows the presenter's new
            // state: the local tile switches between video and avatar, and the switch-camera
            // button is shown or hidden to match.
            if (mPresenter.getCallDetail().isVideoOpen()) {
                switchToVideo(CallHelper.getUid());
                //如果打开了摄像头渲染摄像头
                mGroupCallInViewHolder.groupSwitchCamera.setVisibility(View.VISIBLE);
            } else {
                switchToAudio(CallHelper.getUid());
                mGroupCallInViewHolder.groupSwitchCamera.setVisibility(View.GONE);
            }
            mGroupCallInViewHolder.groupOpenCamera.setSelected(!mGroupCallInViewHolder.groupOpenCamera.isSelected());
        });

        //切换摄像头需要防抖动
        RxView.clicks(mGroupCallInViewHolder.groupSwitchCamera).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> mPresenter.switchCamera());

        // Switch camera above passes at most one tap per 600 ms. End hangs up before closing,
        // while minimize only finishes the activity.
        mGroupCallInViewHolder.groupEnd.setOnClickListener(v -> {
            mPresenter.hangup();
            getActivity().finish();
        });

        //根据音视频通话状态，渲染状态
        if (callDetail.isVideoOpen()) {
            //视频通话
            mGroupCallInViewHolder.groupSwitchCamera.setVisibility(View.VISIBLE);
        } else {
            mGroupCallInViewHolder.groupSwitchCamera.setVisibility(View.GONE);
        }

        //通话时间
        mGroupCallInViewHolder.tip.setText(TimeUtil.secToTime(callDetail.getCallTime()));
    }

    /**
     * Current member uids are converted and marked disabled in the shared selector manager so they
     * cannot be picked again; the multi-select picker allows up to 8 and reports back through
     * onActivityResult with REQUEST_JOIN_INVITE.
     */
    private void chooseMembers() {
        //禁用已存在的
        List<String> members = mPresenter.getMemberUIDs();
        for (String uid : members) {
            GroupMemberManager.getInstance().addSelectDisableMember(UserTypeUtil.toImId(uid, 1));
        }
        CallDetail callDetail = mPresenter.getCallDetail();
        GroupMemberSelector memberSelector = new GroupMemberSelector.Builder(callDetail.getRoomId())
                .title("选择成员")
                .pattern(GroupMemberSelector.PATTERN.MULTI)
                .maxCount(8)
                .build();
        memberSelector.select(getActivity(), REQUEST_JOIN_INVITE);
    }

    /**
     * Applies only to the join screen; the call is ignored if the join holder was never created.
     */
    @Override
    public void showAvatarAndName(String avatar, String name) {
        if (mGroupJoinViewHolder != null) {
            MFImageHelper.setImageView(avatar, mGroupJoinViewHolder.groupAvatar, R.drawable.default_video_avatar);
            mGroupJoinViewHolder.groupName.setText(name);
        }
    }

    /**
     * Each tile's speaker icon is visible only when its uid tag is in uids, so an empty list hides
     * them all; the icon is raised in both cases to stay above the video.
     */
    @Override
    public void changeVoice(List<String> uids) {
        //输出语音的用户
        int childCount = mGroupCallInViewHolder.members.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mGroupCallInViewHolder.members.getChildAt(i);
            MemberViewHolder memberViewHolder = new MemberViewHolder(child);
            String tag = (String) child.getTag();
            if (uids.contains(tag)) {
                memberViewHolder.speaker.setVisibility(View.VISIBLE);
                memberViewHolder.speaker.bringToFront();
            } else {
                memberViewHolder.speaker.setVisibility(View.GONE);
                memberViewHolder.speaker.bringToFront();
            }
        }
    }

    /**
     * Shows the avatar over the tile without removing its video view, then records the uid as
     * audio-only in memberStatus so a tile rebuilt by addMembers starts without video.
     */
    @Override
    public void switchToAudio(String uid) {
        int childCount = mGroupCallInViewHolder.members.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mGroupCallInViewHolder.members.getChildAt(i);
            MemberViewHolder memberViewHolder = new MemberViewHolder(child);
            if (TextUtils.equals((String) child.getTag(), uid)) {
                memberViewHolder.avatar.setVisibility(View.VISIBLE);
                memberViewHolder.speaker.bringToFront();
                mGroupCallInViewHolder.groupAddMember.bringToFront();
                mGroupCallInViewHolder.groupMinimize.bringToFront();
                GroupJoin.getInstance().getMemberStatus().put(uid, false);
            }
        }
    }


    /**
     * Returns when the call screen does not exist yet. A video view is added only to an empty
     * surface, so repeated calls just hide the avatar again; the local tile also starts the local
     * preview, and a remote uid is recorded as video in memberStatus.
     */
    @Override
    public void switchToVideo(String uid) {
        if (mGroupCallInViewHolder == null) {
            return;
        }
        int childCount = mGroupCallInViewHolder.members.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mGroupCallInViewHolder.members.getChildAt(i);
            MemberViewHolder memberViewHolder = new MemberViewHolder(child);
            if (TextUtils.equals((String) child.getTag(), uid)) {
                memberViewHolder.avatar.setVisibility(View.GONE);
                memberViewHolder.speaker.bringToFront();
                mGroupCallInViewHolder.groupAddMember.bringToFront();
                mGroupCallInViewHolder.groupMinimize.bringToFront();
                if (TextUtils.equals(CallHelper.getUid(), uid)) {
                    //本地渲染
                    if (memberViewHolder.surface.getChildCount() == 0) {
                        View localView = mPresenter.getLocalView(getActivity());
                        memberViewHolder.surface.addView(localView);
                        RoomManager.getInstance().startLocalView();
                    }
                } else {
                    //远端渲染
                    if (memberViewHolder.surface.getChildCount() == 0) {
                        View remoteView = mPresenter.getRemoteView(getActivity(), uid);
                        memberViewHolder.surface.addView(remoteView);
                    }
                    GroupJoin.getInstance().getMemberStatus().put(uid, true);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XLog.i(TAG, "requestCode:" + requestCode + "resultCode:" + resultCode);
        // Selections are read from the shared manager before release() is called, and only their
        // user ids are passed to the presenter's invite.
        if (requestCode == REQUEST_JOIN_INVITE && resultCode == Activity.RESULT_OK) {
            List<SelectUser> result = GroupMemberManager.getInstance().getSelecteds();
            GroupMemberManager.getInstance().release();
            List<String> uids = new ArrayList<>(result.size());
            for (SelectUser selectUser : result) {
                uids.add(selectUser.getUserId());
            }
            mPresenter.invite(uids);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Runs a group call screen. Without recovery it first opens a multi-select member picker, and
 * after a successful pick it starts the call through the presenter and builds the in-call layout;
 * with recovery it rebuilds that layout from the presenter's current call detail. The presenter
 * then drives the fragment through View callbacks (membersChange, changeVoice, switchToVideo,
 * switchToAudio, showTip, end). These add, remove and update member tiles inside
 * mGroupCallInViewHolder.members, each tile tagged with its member uid. Remote video on/off state
 * is shared with GroupStart's memberStatus map, and EventBus registration spans onCreateView to
 * onDestroyView.
 */
package com.jallaza.oaapp.call.present.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.bean.Member;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.impl.GroupStart;
import com.jallaza.oaapp.call.service.impl.RoomManager;
import com.jallaza.oaapp.call.service.timer.ScreenStates;
import com.jallaza.oaapp.call.utils.CallHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.group.GroupMemberManager;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;
import com.briroza.platform.common.module.user.entities.UserInfo;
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

public class GroupStartFragment extends BaseFragment<GroupStartPresenter> implements GroupStartPresenter.View {

    private static final String TAG = "GroupStartFragment";
    /**
     * Request codes let onActivityResult tell the first member pick (which starts the call) from a
     * mid-call invite pick.
     */
    private static final int REQUEST_CODE = 0x7A;
    private static final int REQUEST_INVITE = 0x7B;
    private static final String REQUEST_KEY = "REQUEST_KEY";
    private String mRoomName;
    private ViewGroup mContainer;
    private GroupCallInViewHolder mGroupCallInViewHolder;
    private static final int DELAY = 500;
    /**
     * Stays 0 when the arguments carry no "groupType"; passed unchanged to the presenter's start.
     */
    private int mGroupType = 0;
    private String mGroupName = "";
    /**
     * Last member list received in membersChange, kept so the next list can be diffed into tiles
     * to add and tiles to remove.
     */
    private List<Member> mMembers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister in onDestroyView, so screenOnEvent is only delivered while
        // this view exists.
        EventBus.getDefault().register(this);

        mContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_container, container, false);
        // A true "recover" flag means an ongoing call is being reopened, so the room id comes from
        // the presenter's call detail instead of the "groupId" argument.
        if (getArguments().getBoolean("recover")) {
            mRoomName = mPresenter.getCallDetail().getRoomId();

            showInCall();
        } else {
            Bundle bundle = getArguments();
            mRoomName = bundle.getString("groupId");
            if (bundle.containsKey("groupType")) {
                mGroupType = bundle.getInt("groupType");
            }
            if (bundle.containsKey("groupName")) {
                mGroupName = bundle.getString("groupName");
            }

            GroupMemberSelector.Builder builder = new GroupMemberSelector.Builder(mRoomName);
            // Allows up to 8 picks, excluding the current user; the result comes back to
            // onActivityResult under REQUEST_CODE.
            GroupMemberSelector memberSelector = builder.title("选择成员").includeMe(false).pattern(GroupMemberSelector.PATTERN.MULTI).maxCount(8).build();
            memberSelector.select(getActivity(), REQUEST_CODE);
        }
        return mContainer;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenOnEvent(ScreenStates event) {
        XLog.i("锁屏结果:" + event.name());
        if (event == ScreenStates.OFF) {
            if (mPresenter.getCallDetail().isVideoOpen()) {
                mGroupCallInViewHolder.groupOpenCamera.performClick();
            }
        }
    }

    @Override
    protected GroupStartPresenter initPresenter() {
        return new GroupStartPresenterImpl();
    }

    /**
     * Clears the container and re-adds the single reused holder view, then sets every control's
     * initial state and listener from the current CallDetail.
     */
    private void showInCall() {
        mContainer.removeAllViews();
        createGroupInCall();
        mPresenter.getMembers();
        mContainer.addView(mGroupCallInViewHolder.view);
        CallDetail detail = mPresenter.getCallDetail();
        // The mute button is selected when audio is off, hence the negation; speaker and camera
        // buttons mirror their flags directly.
        mGroupCallInViewHolder.groupMute.setSelected(!detail.isAudioOpen());
        mGroupCallInViewHolder.groupSpeaker.setSelected(detail.isSpeakerOpen());
        mGroupCallInViewHolder.groupOpenCamera.setSelected(detail.isVideoOpen());

        mGroupCallInViewHolder.groupMinimize.setOnClickListener(v -> {
            getActivity().finish();
        });
        mGroupCallInViewHolder.groupAddMember.setOnClickListener(v -> {
            addMembers();
        });
        mGroupCallInViewHolder.groupMute.setOnClickListener(v -> {
            mPresenter.mute();
            // The selected state is flipped locally instead of re-read from the call detail, so it
            // only stays in step if each presenter mute call toggles the audio state.
            mGroupCallInViewHolder.groupMute.setSelected(!mGroupCallInViewHolder.groupMute.isSelected());
        });
        mGroupCallInViewHolder.groupSpeaker.setOnClickListener(v -> {
            mPresenter.speaker();
            mGroupCallInViewHolder.groupSpeaker.setSelected(!mGroupCallInViewHolder.groupSpeaker.isSelected());
        });
        mGroupCallInViewHolder.groupOpenCamera.setOnClickListener(v -> {
            mPresenter.openCamera();
            // Video state is read after openCamera, so the branch follows the new state; e.g.
            // camera off, tap, isVideoOpen now true, so the local tile shows video and the
            // switch-camera button appears.
            if (mPresenter.getCallDetail().isVideoOpen()) {
                switchToVideo(CallHelper.getUid());
                mGroupCallInViewHolder.groupSwitchCamera.setVisibility(View.VISIBLE);
            } else {
                switchToAudio(CallHelper.getUid());
                mGroupCallInViewHolder.groupSwitchCamera.setVisibility(View.GONE);
            }
            mGroupCallInViewHolder.groupOpenCamera.setSelected(!mGroupCallInViewHolder.groupOpenCamera.isSelected());
        });

        // throttleFirst keeps only the first tap in each 600 ms window, so rapid taps switch the
        // camera once.
        RxView.clicks(mGroupCallInViewHolder.groupSwitchCamera).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(v -> mPresenter.switchCamera());
        mGroupCallInViewHolder.groupEnd.setOnClickListener(v -> {
            mPresenter.hangup();
            getActivity().finish();
        });

        if (detail.isVideoOpen()) {
            mGroupCallInViewHolder.groupSwitchCamera.setVisibility(View.VISIBLE);
        } else {
            mGroupCallInViewHolder.groupSwitchCamera.setVisibility(View.GONE);
        }

        // While waiting, the tip shows the waiting text; otherwise it shows the call time from the
        // detail, formatted by TimeUtil.secToTime.
        if (detail.getCallState() == CallState.waiting) {
            mGroupCallInViewHolder.tip.setText(getString(R.string.call_float_waiting));
        } else {
            mGroupCallInViewHolder.tip.setText(TimeUtil.secToTime(detail.getCallTime()));
        }
    }

    /**
     * Marks every current participant as not selectable in the picker, passing each uid through
     * UserTypeUtil.toImId(uid, 1), then opens the picker under REQUEST_INVITE.
     */
    private void addMembers() {
        XLog.i(TAG, "addMembers");
        List<String> memberUIDs = mPresenter.getMemberUIDs();
        for (String uid : memberUIDs) {
            GroupMemberManager.getInstance().addSelectDisableMember(UserTypeUtil.toImId(uid, 1));
        }

        GroupMemberSelector.Builder builder = new GroupMemberSelector.Builder(mRoomName);
        GroupMemberSelector memberSelector = builder.title("选择成员").includeMe(false).pattern(GroupMemberSelector.PATTERN.MULTI).maxCount(8).build();
        memberSelector.select(getActivity(), REQUEST_INVITE);
    }

    private void createGroupInCall() {
        // The holder is built once and reused on later showInCall calls.
        if (mGroupCallInViewHolder == null) {
            mGroupCallInViewHolder = new GroupCallInViewHolder(getActivity(), mContainer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XLog.i(TAG, "requestCode:" + requestCode + "resultCode:" + resultCode);
        // A cancelled invite pick leaves the call running. On success the selection is read from
        // the GroupMemberManager singleton before release is called on it.
        if (requestCode == REQUEST_INVITE) {
            if (resultCode == Activity.RESULT_OK) {
                List<SelectUser> users = GroupMemberManager.getInstance().getSelecteds();
                GroupMemberManager.getInstance().release();
                List<String> invites = new ArrayList<>();
                for (SelectUser user : users) {
                    invites.add(user.getUserId());
                }
                mPresenter.invite(invites);
            }
        } else {
            // Any other request that did not return RESULT_OK closes the activity; for the first
            // pick this means no call is ever started.
            if (resultCode != Activity.RESULT_OK) {
                getActivity().finish();
                return;
            }

            if (requestCode == REQUEST_CODE) {
                List<SelectUser> users = GroupMemberManager.getInstance().getSelecteds();
                GroupMemberManager.getInstance().release();
                List<String> invites = new ArrayList<>();
                for (SelectUser user : users) {
                    invites.add(user.getUserId());
                }
                // An empty selection is treated like a cancel and closes the activity.
                if (invites.size() > 0) {
                    mPresenter.start(mRoomName, invites, mGroupType, mGroupName);
                    showInCall();
                    // The permission check runs 500 ms later, and only if the fragment is still
                    // resumed by then.
                    new Handler().postDelayed(() -> {
                        if (isResumed())
                            PermissionUtil.showPermissionCheck(getActivity());
                    }, 500);
                } else {
                    getActivity().finish();
                }
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void end() {
        getActivity().finish();
    }

    @Override
    public void membersChange(List<Member> members) {
        XLog.i(TAG, "membersChange");
        List<Member> remove = new ArrayList<>();
        List<Member> add = new ArrayList<>();

        for (Member m : mMembers) {
            if (!inMemberList(m.getUid(), members)) {
                remove.add(m);
            }
        }

        for (Member m : members) {
            if (!inMemberList(m.getUid(), mMembers)) {
                add.add(m);
            }
        }

        mMembers.clear();
        mMembers.addAll(members);

        addMembers(add);
        removeMembers(remove);

        mGroupCallInViewHolder.groupAddMember.bringToFront();
        mGroupCallInViewHolder.groupMinimize.bringToFront();
    }

    /**
     * Builds one tile per new member. A cached user supplies the avatar at once; otherwise the
     * user is fetched asynchronously and updateMember sets the avatar later, with
     * default_video_avatar passed as the fallback drawable.
     */
    private void addMembers(List<Member> members) {
        for (Member member : members) {
            MemberViewHolder holder = createMemberView();
            UserInfo user = UserManager.getInstance().getUser(member.getUid());
            String img = "";
            if (user != null) {
                img = user.getAvatar();
            } else {
                UserManager.getInstance().getUserAsy(member.getUid()).compose(TbRxUtils.singleSchedulers("GSF-am")).subscribe(
                        userInfo -> updateMember(userInfo));
            }
            MFImageHelper.setImageView(img, holder.avatar, R.drawable.default_video_avatar);
            // The own tile shows local video only when the call detail says video is open. Remote
            // tiles show video only when memberStatus holds true for that uid; a missing entry
            // counts as off.
            if (TextUtils.equals(member.getUid(), CallHelper.getUid())) {
                if (mPresenter.getCallDetail().isVideoOpen()) {
                    holder.avatar.setVisibility(View.GONE);
                    // The surface is attached in an idle handler, after the main queue drains;
                    // returning false removes the handler, so it runs once.
                    Looper.myQueue().addIdleHandler(() -> {
                        holder.surface.removeAllViews();
                        XLog.i("uid=" + member.getUid() + "本地端创建渲染");
                        View surface = mPresenter.getLocalView(getActivity());
                        // Both z-order flags are cleared so the video surface does not draw over
                        // the tile's overlays or the call controls.
                        if (surface instanceof SurfaceView) {
                            ((SurfaceView) surface).setZOrderMediaOverlay(false);
                            ((SurfaceView) surface).setZOrderOnTop(false);
                        }
                        holder.surface.addView(surface);
                        holder.avatar.setVisibility(View.GONE);
                        return false;
                    });

                } else {
                    holder.avatar.setVisibility(View.VISIBLE);
                }
            } else {
                Boolean videoStatus = GroupStart.getInstance().getMemberStatus().get(member.getUid());
                if (videoStatus != null && videoStatus) {
                    Looper.myQueue().addIdleHandler(() -> {
                        holder.surface.removeAllViews();
                        XLog.i("uid=" + member.getUid() + "远端创建渲染");
                        View surface = mPresenter.getRemoteView(getActivity(), member.getUid());

                        if (surface instanceof SurfaceView) {
                            ((SurfaceView) surface).setZOrderMediaOverlay(false);
                            ((SurfaceView) surface).setZOrderOnTop(false);
                        }
                        holder.surface.addView(surface);
                        holder.avatar.setVisibility(View.GONE);
                        return false;
                    });
                }
            }
            holder.speaker.bringToFront();
            holder.speaker.setVisibility(View.GONE);
            // The uid tag is the key by which updateMember, removeMembers, changeVoice and both
            // switch methods find this tile later.
            holder.view.setTag(member.getUid());
            mGroupCallInViewHolder.members.addView(holder.view);
        }
    }

    /**
     * 用户信息更新回调
     *
     * @param userInfo
     */
    private void updateMember(UserInfo userInfo) {
        // A null result is ignored; otherwise every tile whose tag equals the user id gets the new
        // avatar.
        if (userInfo == null) {
            return;
        }
        int childCount = mGroupCallInViewHolder.members.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mGroupCallInViewHolder.members.getChildAt(i);
            String tag = (String) child.getTag();
            if (Objects.equals(tag, userInfo.getId())) {
                MemberViewHolder holder = createMemberView(child);
                MFImageHelper.setImageView(userInfo.getAvatar(), holder.avatar, R.drawable.default_video_avatar);
            }
        }
    }

    private MemberViewHolder createMemberView() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.group_item_view, mGroupCallInViewHolder.members, false);
        MemberViewHolder holder = new MemberViewHolder(v);
        return holder;
    }

    /**
     * Wraps an existing tile view without inflating a new one.
     */
    private MemberViewHolder createMemberView(View view) {
        MemberViewHolder holder = new MemberViewHolder(view);
        return holder;
    }

    /**
     * Matching children are collected first and removed afterwards, because removing inside the
     * index loop would shift later children and skip some.
     */
    private void removeMembers(List<Member> members) {
        int childCount = mGroupCallInViewHolder.members.getChildCount();
        List<View> views = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; i++) {
            View child = mGroupCallInViewHolder.members.getChildAt(i);
            String tag = (String) child.getTag();
            if (inMemberList(tag, members)) {
                views.add(child);
            }
        }

        for (View v : views) {
            mGroupCallInViewHolder.members.removeView(v);
        }
    }

    /**
     * Linear scan using TextUtils.equals, so a null uid matches a member whose uid is also null.
     */
    private boolean inMemberList(String uid, List<Member> members) {
        for (Member m : members) {
            if (TextUtils.equals(uid, m.getUid())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showToast(String toast) {
        ToastUtils.showToast(toast);
    }

    @Override
    public void showTip(String tip) {
        mGroupCallInViewHolder.tip.setText(tip);
    }

    @Override
    public void changeVoice(List<String> audios) {
        int childCount = mGroupCallInViewHolder.members.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mGroupCallInViewHolder.members.getChildAt(i);
            MemberViewHolder holder = new MemberViewHolder(child);
            if (audios.contains((String) child.getTag())) {
                holder.speaker.setVisibility(View.VISIBLE);
                holder.speaker.bringToFront();
            } else {
                holder.speaker.setVisibility(View.GONE);
                holder.speaker.bringToFront();
            }
        }
    }

    @Override
    public void switchToAudio(String uid) {
        int childCount = mGroupCallInViewHolder.members.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mGroupCallInViewHolder.members.getChildAt(i);
            MemberViewHolder holder = new MemberViewHolder(child);
            if (TextUtils.equals((String) child.getTag(), uid)) {
                holder.avatar.setVisibility(View.VISIBLE);
                holder.speaker.bringToFront();
                mGroupCallInViewHolder.groupAddMember.bringToFront();
                mGroupCallInViewHolder.groupMinimize.bringToFront();
                GroupStart.getInstance().getMemberStatus().put(uid, false);
            }
        }
    }

    @Override
    public void switchToVideo(String uid) {
        int childCount = mGroupCallInViewHolder.members.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mGroupCallInViewHolder.members.getChildAt(i);
            MemberViewHolder holder = new MemberViewHolder(child);
            if (TextUtils.equals((String) child.getTag(), uid)) {
                holder.avatar.setVisibility(View.GONE);
                holder.speaker.bringToFront();
                mGroupCallInViewHolder.groupAddMember.bringToFront();
                mGroupCallInViewHolder.groupMinimize.bringToFront();
                if (uid.equals(CallHelper.getUid())) {//如果是自己
                    if (holder.surface.getChildCount() == 0) {//如果没有创建surfaceview，则创建
                        View surface = mPresenter.getLocalView(getActivity());
                        holder.surface.addView(surface);
                        XLog.d("开启了自己的本地视频");
                        RoomManager.getInstance().startLocalView();
                    }
                } else {//如果是别人
                    if (holder.surface.getChildCount() == 0) {//如果没有创建surfaceview，则创建
                        View surface = mPresenter.getRemoteView(getActivity(), uid);
                        holder.surface.addView(surface);
                        XLog.d("开启了远端的视频");
                    }
                    GroupStart.getInstance().getMemberStatus().put(uid, true);
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Ends EventBus delivery started in onCreateView.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}

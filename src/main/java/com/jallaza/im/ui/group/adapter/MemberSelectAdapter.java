/*
 * Binds group members to list rows in one of three modes chosen by the selector's pattern. In show
 * mode a tap opens a profile or a configured route; in single mode a tap picks one member for the
 * presenter; otherwise rows toggle a checkbox, respecting disabled members and a maximum count.
 * Each row listener builds an AspectJ join point and a closure and hands them to
 * AspectHookManager; the closure's run then calls the static showItemClick, singleItemClick or
 * selectItemClick. Selection state lives in the shared GroupMemberManager, so binds read it and
 * clicks change it before refreshing the row. Names and avatars come from UserManager's cache, and
 * a cache miss starts an async lookup whose result re-binds the matching row.
 */
package com.jallaza.im.ui.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.ui.group.presenter.MemberSelectPresenter;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.group.GroupMemberManager;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.ResourceUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.im.user.UserManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MemberSelectAdapter extends RecyclerView.Adapter<MemberSelectAdapter.MemberHolder> {

    private static final String TAG = "MemberSelectAdapter";
    /**
     * Static descriptions of the three click handlers, built once in initJoinPoints and reused by
     * every Factory.makeJP call in the listeners.
     */
    private static JoinPoint.StaticPart selectClickPart = null;
    private static JoinPoint.StaticPart singleClickPart = null;
    private static JoinPoint.StaticPart showClickPart = null;
    /**
     * Screen configuration: pattern, maximum count, optional route and group id, read on every
     * bind and click.
     */
    private GroupMemberSelector mSelector;
    /**
     * Owned by the adapter; positions in this list are the adapter positions, and updateMembers
     * replaces its contents wholesale.
     */
    private List<GroupMember> mMembers = new ArrayList<>();
    /**
     * Receives single picks and the running selection count.
     */
    private MemberSelectPresenter mPresenter;

    static {
        // Runs when the class is initialised, before any listener can call makeJP, so the static
        // parts are set by then.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MemberSelectAdapter.java", MemberSelectAdapter.class);
        // Parameter types and names are colon-separated and match the Object[] given to makeJP in
        // the matching listener; for example, member:holder:userInfo:v matches {groupMember,
        // holder, userInfo, view}.
        selectClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$4",
                "com.jallaza.im.ui.group.adapter.MemberSelectAdapter",
                "com.jallaza.im.data.persistence.GroupMember:com.jallaza.im.ui.group.adapter.MemberSelectAdapter$MemberHolder:com.briroza.platform.common.module.user.entities.UserInfo:android.view.View",
                "member:holder:userInfo:v", "", "void"), 0);
        singleClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$3",
                "com.jallaza.im.ui.group.adapter.MemberSelectAdapter",
                "com.jallaza.im.data.persistence.GroupMember:com.briroza.platform.common.module.user.entities.UserInfo:android.view.View",
                "member:userInfo:v", "", "void"), 0);
        showClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$2",
                "com.jallaza.im.ui.group.adapter.MemberSelectAdapter",
                "com.jallaza.im.ui.group.adapter.MemberSelectAdapter$MemberHolder:com.jallaza.im.data.persistence.GroupMember:android.view.View",
                "holder:member:v", "", "void"), 0);
    }

    public MemberSelectAdapter(GroupMemberSelector selector, MemberSelectPresenter presenter) {
        this.mSelector = selector;
        this.mPresenter = presenter;
    }

    @NonNull
    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_select, parent, false);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
        GroupMember groupMember = mMembers.get(position);
        // Synchronous cache lookup; null means the user is not known locally yet.
        UserInfo userInfo = UserManager.getInstance().getUserByImNo(groupMember.getAccount());
        if (userInfo != null) {
            MFImageHelper.setCircleCropImageView(userInfo.getAvatar(), holder.avatar, com.jallaza.im.R.drawable.default_avatar_icon);
            holder.name.setText(PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName()));
        } else {
            // Clears what a recycled holder may still show. A successful async result reaches
            // update, which re-binds this row; an error is only logged and the row stays blank.
            holder.avatar.setImageResource(com.jallaza.im.R.drawable.default_avatar_icon);
            holder.name.setText("");
            UserManager.getInstance().getUserByImNoAsy(groupMember.getAccount())
                    .compose(TbRxUtils.singleSchedulers("MSA-adapter"))
                    .subscribe(this::update, throwable -> XLog.e(TAG, throwable));
        }

        //设置显示角色
        if (groupMember.getRole() == Role.OWNER.ordinal()) {
            // Compares the stored int with enum ordinals, so the badge depends on Role's
            // declaration order; the English locale uses its own drawable.
            if (ResourceUtils.currentLanguageIsEnglish()) {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.jallaza.im.R.drawable.group_owner_en, 0);
            } else {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.jallaza.im.R.drawable.group_owner, 0);
            }
        } else if (groupMember.getRole() == Role.MANAGER.ordinal()) {
            if (ResourceUtils.currentLanguageIsEnglish()) {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.jallaza.im.R.drawable.group_manager_en, 0);
            } else {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.jallaza.im.R.drawable.group_manager, 0);
            }
        } else {
            // Clears the badge explicitly, or a recycled row could keep an owner or manager icon.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        //判断显示模式
        if(mSelector.getPattern() == GroupMemberSelector.PATTERN.SHOW) {
            // Alpha, checkbox visibility and listener are set in every branch because a holder can
            // be reused for a row in any state.
            holder.itemView.setAlpha(1f);
            holder.state.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(view -> {
                try {
                    // The click goes through AspectHookManager with a closure instead of calling
                    // showItemClick directly. The args order must match the indices read in
                    // ShowClosure.run.
                    JoinPoint point = Factory.makeJP(showClickPart, this, this, new Object[]{holder, groupMember, view});
                    Object[] args = {this, holder, groupMember, view, point};
                    // 69648: closure flags passed to the aspect runtime
                    AspectHookManager.aspectOf().onLambdaClickLitener(
                            new MemberSelectAdapter$ShowClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    // The lambda cannot declare checked exceptions, so any throwable from the hook
                    // is rethrown unchanged.
                    throw sneakyThrow(throwable);
                }
            });
        } else if(mSelector.getPattern() == GroupMemberSelector.PATTERN.SINGLE) {
            holder.itemView.setAlpha(1f);
            holder.state.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(view -> {
                try {
                    // userInfo is the value captured at bind time and may be null after a cache
                    // miss; singleItemClick then stores the member without a name or avatar.
                    JoinPoint point = Factory.makeJP(singleClickPart, this, this, new Object[]{groupMember, userInfo, view});
                    Object[] args = {this, groupMember, userInfo, view, point};
                    AspectHookManager.aspectOf().onLambdaClickLitener(
                            new MemberSelectAdapter$SingleClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });
        } else {
            // Multi-select mode: the checkbox and clickability come from GroupMemberManager on
            // each bind, so they follow selections made elsewhere.
            holder.state.setVisibility(View.VISIBLE);

            //修改选中状态
            if (GroupMemberManager.getInstance().isSelected(groupMember.getAccount())) {
                holder.state.setChecked(true);
            } else {
                holder.state.setChecked(false);
            }

            //修改item状态
            if (GroupMemberManager.getInstance().isDisabled(groupMember.getAccount())) {
                // Disabled members are dimmed and get no listener, which also removes any listener
                // left on this holder by an earlier bind.
                holder.itemView.setAlpha(0.7f);
                holder.itemView.setOnClickListener(null);
            } else {    //设置item点击监听
                holder.itemView.setOnClickListener(view -> {
                    try {
                        JoinPoint point = Factory.makeJP(selectClickPart, this, this,
                                new Object[]{groupMember, holder, userInfo, view});
                        // The order must match the indices read in SelectClosure.run.
                        Object[] args = {this, groupMember, holder, userInfo, view, point};
                        AspectHookManager.aspectOf().onLambdaClickLitener(
                                new MemberSelectAdapter$SelectClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                    }
                });
                holder.itemView.setAlpha(1f);
            }
        }
    }

    /**
     * The join point argument is not read; the click is tracked after routing.
     */
    static final void showItemClick(MemberSelectAdapter adapter, MemberHolder holder, GroupMember groupMember,
            View view, JoinPoint point) {
        adapter.route(holder.itemView.getContext(), groupMember.getAccount());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Records the tapped member in GroupMemberManager and reports it to the presenter, taking the
     * name and avatar from the user info captured at bind time.
     */
    static final void singleItemClick(MemberSelectAdapter adapter, GroupMember groupMember, UserInfo userInfo,
            View view, JoinPoint point) {
        UserInfo userInfoEntity = UserManager.getInstance().getUserByImNo(groupMember.getAccount());

        SelectUser selectedUser = new SelectUser();
        selectedUser.setImNo(groupMember.getAccount());
        // The user id is derived from the account string by UserTypeUtil.
        selectedUser.setUserId(UserTypeUtil.toUserId(groupMember.getAccount()));

        if (userInfo != null) {
            selectedUser.setAdName(PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName()));
            selectedUser.setAvatar(userInfo.getAvatar());
        }
        GroupMemberManager.getInstance().addSelect(selectedUser);
        adapter.mPresenter.singleSelect(groupMember);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Toggles one member. Removal is always allowed, while adding checks the limit; the row is
     * refreshed by its current adapter position so the checkbox redraws.
     */
    static final void selectItemClick(MemberSelectAdapter adapter, GroupMember groupMember, MemberHolder holder,
            UserInfo userInfo, View view, JoinPoint point) {
        //如果已选择就移除
        if (GroupMemberManager.getInstance().isSelected(groupMember.getAccount())) {
            GroupMemberManager.getInstance().removeSelect(groupMember.getAccount());
            adapter.notifyItemChanged(holder.getAdapterPosition());
        } else {
            // A maximum of -1 means no limit. With a maximum of 3 and 3 already selected, 3 < 3
            // fails and the toast is shown instead.
            int selectCount = GroupMemberManager.getInstance().getSelectCount();
            //是否达到上限
            if (adapter.mSelector.getMaxCount() == -1 || selectCount < adapter.mSelector.getMaxCount()) {
                // A fresh lookup at click time, so a name that arrived after the bind is stored.
                UserInfo userInfoEntity = UserManager.getInstance().getUserByImNo(groupMember.getAccount());

                SelectUser selectedUser = new SelectUser();
                selectedUser.setImNo(groupMember.getAccount());
                selectedUser.setUserId(UserTypeUtil.toUserId(groupMember.getAccount()));

                if (userInfoEntity != null) {
                    selectedUser.setAdName(PetNameUtils.showName(userInfoEntity.getPetName(), userInfoEntity.getDisplayName()));
                    selectedUser.setAvatar(userInfoEntity.getAvatar());
                }
                GroupMemberManager.getInstance().addSelect(selectedUser);
                adapter.notifyItemChanged(holder.getAdapterPosition());
            } else {
                // The message is formatted with the maximum count. The early return skips the
                // presenter update because the selection did not change.
                ToastUtils.showToast(String.format(holder.itemView.getContext()
                        .getString(com.briroza.platform.common.R.string.select_over_limit), adapter.mSelector.getMaxCount()));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
        // Reports the full selection size after either branch; for example, unchecking one of
        // three selected members reports 2.
        adapter.mPresenter.selectCount(GroupMemberManager.getInstance().getSelecteds().size());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Refreshes each row whose account equals the user's IM number. userInfo and every member
     * account must be non-null, since methods are called on them.
     */
    public void updateUserInfo(UserInfo userInfo){
        for(GroupMember member : mMembers){
            if(member.getAccount().equals(userInfo.getImNo())){
                notifyItemChanged(mMembers.indexOf(member));
            }
        }
    }

    /**
     * An empty route opens the built-in user detail screen by user id. Otherwise ARouter navigates
     * to the configured path with groupId and imNo extras.
     */
    private void route(@NonNull Context context, String iMNo) {
        if (TextUtils.isEmpty(mSelector.getRoute())) {
            UserDetailManager.start(context, UserTypeUtil.toUserId(iMNo));
        } else {
            ARouter.getInstance().build(mSelector.getRoute())
                    .withString("groupId", mSelector.getGroupId())
                    .withString("imNo", iMNo)
                    .navigation(context);
        }
    }

    /**
     * Callback of the async lookup in onBindViewHolder. It re-binds only the first row with that
     * account, which now finds the user in the cache. Null users and empty IM numbers are ignored.
     */
    private void update(UserInfo userInfo) {
        if(userInfo != null && !TextUtils.isEmpty(userInfo.getImNo())){
            for (int i=0;i<mMembers.size();i++) {
                if(TextUtils.equals(userInfo.getImNo(), mMembers.get(i).getAccount())){
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }
    /**
     * Holds the avatar, name and checkbox views of item_member_select so that binds need no
     * repeated findViewById.
     */
    class MemberHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView name;
        CheckBox state;

        public MemberHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            state = itemView.findViewById(R.id.state);
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later structural changes to the caller's
     * list leave the rows alone. Every row is then re-bound.
     */
    public void updateMembers(List<GroupMember> groupMembers) {
        this.mMembers.clear();
        this.mMembers.addAll(groupMembers);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mMembers.size();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Returning RuntimeException lets callers write throw sneakyThrow(t), giving the lambda a
        // terminating throw. The cast to T is unchecked and erased, so it throws no
        // ClassCastException.
        throw (T) thrown;
    }
}

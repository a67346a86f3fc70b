/*
 * Binds UserVO search results to RecyclerView rows showing avatar, name, position and a selection
 * checkbox. refresh swaps in a new query's results and flag, addMore appends later pages and marks
 * the end on an empty one, and isLoaded reports that end. Each row tap is wrapped in an AspectJ
 * join point and closure and handed to AspectHookManager's around advice, which runs onUserClick;
 * that updates SelectSearchPresenter and rebinds the row.
 */
package com.peldetor.contacts.selector.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.module.selector.data.SelectVO;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.data.UserVO;
import com.briroza.platform.common.utils.KeyboardUtils;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.selector.presenter.SelectSearchPresenter;
import com.peldetor.im.utils.SearchMatcherUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectSearchAdapter extends RecyclerView.Adapter {

    /**
     * Set when addMore receives a null or empty page, meaning no more results; cleared again by
     * refresh.
     */
    private boolean mIsLoaded;

    static class UserViewHolder extends RecyclerView.ViewHolder {

        CheckBox state;
        ImageView avatar;
        TextView title, content;

        public UserViewHolder(View itemView) {
            super(itemView);
            state = (CheckBox) itemView.findViewById(R.id.state);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    /**
     * The constructor's list is held by reference, and refresh and addMore mutate it in place, so
     * the caller's list changes too.
     */
    private List<UserVO> mUsers;
    private SelectSearchPresenter mPresenter;
    private Selector mSelector;
    private String mFlag;//筛选标记

    public SelectSearchAdapter(List<UserVO> users, SelectSearchPresenter presenter, Selector selector) {
        mUsers = users;
        mPresenter = presenter;
        mSelector = selector;
    }

    /**
     * Clears and refills mUsers and resets mIsLoaded so paging starts over for the new flag; users
     * must be non-null, since addAll is called on it directly.
     */
    public void refresh(String flag, List<UserVO> users) {
        mFlag = flag;
        mIsLoaded = false;
        mUsers.clear();
        mUsers.addAll(users);
        notifyDataSetChanged();
    }

    public void addMore(List<UserVO> users) {
        if (users == null || users.isEmpty()) {
            mIsLoaded = true;
            return;
        }
        mUsers.addAll(users);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_user,
                parent, false);
        return new UserViewHolder(itemView);
    }

    private void displayUser(RecyclerView.ViewHolder holder, SelectVO item) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        final UserVO user = (UserVO) item;
        final Context context = holder.itemView.getContext();
        if (mSelector.isJustShow()) {
            userViewHolder.state.setVisibility(View.GONE);
        }

        String position = user.getPosition();
        //职务
        if (TextUtils.isEmpty(position)) {
            userViewHolder.content.setVisibility(View.GONE);
        } else {
            userViewHolder.content.setVisibility(View.VISIBLE);
            userViewHolder.content.setText(position);
        }


        /** 标识不为空代表搜索，高亮首个匹配内容 */
        if (TextUtils.isEmpty(mFlag)) {
            userViewHolder.title.setText(PetNameUtils.showBothName(user.getPetName(), user.getAdName()));
        } else {
            // With a flag set, SearchMatcherUtil highlights the first match of mFlag within the
            // combined display name in #27DFB0.
            SpannableStringBuilder spannable = SpannableStringBuilder.
                    valueOf(SearchMatcherUtil.getFirstMatchSpannable(PetNameUtils.showBothName(user.getPetName(), user.getAdName()),
                            mFlag,
                            "#27DFB0", 1));
            userViewHolder.title.setText(spannable);
        }

        /** 头像 */
        MFImageHelper.setCircleCropImageView(user.getAvatar(), userViewHolder.avatar,R.drawable.default_avatar_icon);

        // 点击逻辑经切面转发后在 onUserClick 中执行
        holder.itemView.setOnClickListener(v -> {
            // The click goes through the AspectJ around advice. The closure array order (adapter,
            // context, user, userViewHolder, holder, v, joinPoint) must match the casts in
            // SelectSearchAdapter$UserClosure.
            try {
                // The adapter is both this and target, and the args array mirrors the lambda's
                // parameter list described by clickPoint.
                JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this,
                        new Object[]{context, user, userViewHolder, holder, v});
                // The click logic only runs if the around advice proceeds through the closure;
                // anything thrown on the way is rethrown unchanged via rethrow.
                AspectHookManager.aspectOf().onLambdaClickLitener(new SelectSearchAdapter$UserClosure(
                        new Object[]{this, context, user, userViewHolder, holder, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });

        // Selectable rows mirror the presenter's selection; rows failing canSelect are forced
        // unchecked and disabled, so a recycled row never keeps a stale tick.
        if (canSelect(user)) {
            userViewHolder.state.setEnabled(true);
            if (mPresenter.selected(user)) {
                userViewHolder.state.setChecked(true);
            } else {
                userViewHolder.state.setChecked(false);
            }
        } else {
            userViewHolder.state.setChecked(false);
            userViewHolder.state.setEnabled(false);
        }
    }


    /**
     * 是否可选
     */
    private boolean canSelect(UserVO user) {
        // A user is selectable only when the presenter allows it and, for the current user, the
        // Selector also permits picking oneself.
        return mPresenter.canSelect(user) && canSelectMe(user);
    }

    private boolean canSelectMe(UserVO user) {
        if (mPresenter.isMe(user.getUserId())) {
            return mSelector.isCanSelectMe();
        }
        return true;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        displayUser(holder, mUsers.get(position));
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }


    /**
     * Static description of the click lambda, built once in the static block at class load, before
     * any listener can use it.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    static {

        Factory factory = new Factory("SelectSearchAdapter.java", SelectSearchAdapter.class);

        // These literal strings name the lambda and its parameter types and must be kept in step
        // with the values the listener passes to makeJP.
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$displayUser$0", "com.peldetor.contacts.selector.adapter.SelectSearchAdapter",
                        "android.content.Context:com.briroza.platform.common.module.selector.data.UserVO:com.peldetor.contacts.selector.adapter.SelectSearchAdapter$UserViewHolder:androidx.recyclerview.widget.RecyclerView$ViewHolder:android.view.View",
                        "context:userVO:holder:viewHolder:v", "", "void"), 0);
    }


    /**
     * Run by SelectSearchAdapter$UserClosure. Show-only mode just hides the keyboard; unselectable
     * users do nothing; a checked box removes the user; an unchecked box selects unless the
     * presenter is over its limit, which instead shows a toast with the maximum member count.
     * Every path calls trackViewOnClick before returning.
     */
    final static void onUserClick(SelectSearchAdapter obj, Context context, UserVO user, UserViewHolder userViewHolder, RecyclerView.ViewHolder holder, View v, JoinPoint joinPoint) {
        if (obj.mSelector.isJustShow()) {
            KeyboardUtils.forceHideKeyboard(context, v.getWindowToken());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (!obj.canSelect(user)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The toggle direction follows the checkbox as last bound, not a fresh presenter query.
        if (userViewHolder.state.isChecked()) {
            obj.mPresenter.removeSelect(user);
        } else {
            if (obj.mPresenter.overLimit()) {
                ToastUtils.showToast(String.format(context.getString(R.string.select_over_limit),
                        obj.mSelector.getMaxMembers()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            obj.mPresenter.select(user);
        }
        // Rebinding makes displayUser read the presenter again, which updates the checkbox.
        obj.notifyItemChanged(holder.getAdapterPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Throws the original Throwable unwrapped because the cast to T is erased; the
     * RuntimeException return type lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}

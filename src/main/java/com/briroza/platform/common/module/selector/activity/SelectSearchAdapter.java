/*
 * Binds searched users to rows showing avatar, name, an optional position line and a selection
 * checkbox. Selection state lives behind the presenter, which the adapter queries on every bind
 * and updates on every click. refresh replaces the rows and the search keyword and clears the
 * loaded flag. addMore appends a page, and a null or empty page marks the results as fully loaded,
 * which isLoaded reports. The Selector decides whether rows are display-only and whether the
 * current user may be picked.
 */
package com.briroza.platform.common.module.selector.activity;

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
import com.briroza.platform.common.module.selector.presenter.SelectSearchPresenter;
import com.briroza.platform.common.utils.DrawableUtil;
import com.briroza.platform.common.utils.KeyboardUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.peldetor.im.utils.SearchMatcherUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SelectSearchAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, changed in place by refresh and addMore, so the caller and the adapter
     * see the same contents.
     */
    private List<UserVO> mUsers;
    private SelectSearchPresenter mPresenter;
    private Selector mSelector;
    /**
     * Search keyword to highlight in names; when empty, the name is shown as plain text.
     */
    private String mFlag;
    /**
     * Set only by an empty or null page in addMore, and cleared again by refresh, so each new
     * keyword can page from the start.
     */
    private boolean mIsLoaded;

    public SelectSearchAdapter(List<UserVO> users, SelectSearchPresenter presenter, Selector selector) {
        mUsers = users;
        mPresenter = presenter;
        mSelector = selector;
    }

    public void refresh(String flag, List<UserVO> users) {
        mFlag = flag;
        mIsLoaded = false;
        mUsers.clear();
        mUsers.addAll(users);
        notifyDataSetChanged();
    }

    public void addMore(List<UserVO> users) {
        // An empty page leaves the rows untouched and skips the notify; it only records that no
        // more pages exist.
        if (users == null || users.isEmpty()) {
            mIsLoaded = true;
            return;
        }
        mUsers.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_user, parent, false);
        return new UserViewHolder(view);
    }

    private void displayUser(RecyclerView.ViewHolder holder, SelectVO user) {
        UserViewHolder userHolder = (UserViewHolder) holder;
        final UserVO userVO = (UserVO) user;

        final Context context = holder.itemView.getContext();

        // Display-only mode hides the checkbox; clicks then just dismiss the keyboard.
        if (mSelector.isJustShow()) {
            userHolder.state.setVisibility(View.GONE);
        }

        String position = userVO.getPosition();
        if (TextUtils.isEmpty(position)) {
            userHolder.content.setVisibility(View.GONE);
        } else {
            userHolder.content.setVisibility(View.VISIBLE);
            userHolder.content.setText(position);
        }

        if (TextUtils.isEmpty(mFlag)) {
            userHolder.title.setText(userVO.getAdName());
        } else {
            // Colours the first match of the keyword inside the name, for example keyword "an" in
            // "Jan Lee" highlights those two letters.
            SpannableStringBuilder builder = SpannableStringBuilder.valueOf(SearchMatcherUtil
                    .getFirstMatchSpannable(userVO.getAdName(), mFlag, "#27DFB0", 1));
            userHolder.title.setText(builder);
        }
        MFImageHelper.setCircleCropImageView(userVO.getAvatar(), userHolder.avatar,
                DrawableUtil.getDefaultIcon(userVO.getGender()));

        // Click order: display-only rows only hide the keyboard, unselectable rows are ignored,
        // checked rows are deselected, and unchecked rows are selected unless the limit is
        // reached; the click is tracked on every exit path.
        holder.itemView.setOnClickListener(v -> {
            if (mSelector.isJustShow()) {
                KeyboardUtils.forceHideKeyboard(context, v.getWindowToken());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (!canSelect(userVO)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The checkbox still holds the state set at the last bind, so it tells whether this
            // user is currently selected.
            if (userHolder.state.isChecked()) {
                mPresenter.removeSelect(userVO);
            } else {
                // overLimit is true once the count reaches the maximum, so with a maximum of 5 and
                // 5 selected a sixth tap shows the toast with 5.
                if (mPresenter.overLimit()) {
                    ToastUtils.showToast(context, String.format(context.getString(R.string.select_over_limit),
                            mSelector.getMaxMembers()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mPresenter.select(userVO);
            }

            // Rebinds this row so the checkbox is reset from the presenter's state instead of from
            // the click.
            notifyItemChanged(holder.getAdapterPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Checked state is set on every bind because holders are recycled and would otherwise keep
        // another user's state.
        if (canSelect(userVO)) {
            // 可以选中
            userHolder.state.setEnabled(true);

            if (mPresenter.selected(userVO)) {
                userHolder.state.setChecked(true);
            } else {
                userHolder.state.setChecked(false);
            }
        } else {
            // 不可选中
            userHolder.state.setChecked(false);
            userHolder.state.setEnabled(false);
        }
    }

    /**
     * Both the presenter's rule and the self-selection rule must allow the user.
     */
    private boolean canSelect(UserVO user) {
        if (mPresenter.canSelect(user)) {
            return canSelectMe(user);
        }
        return false;
    }

    /**
     * 是否可以选中自己
     *
     * @return true 可以选中自己
     */
    private boolean canSelectMe(UserVO user) {
        // Only the logged-in user is restricted, by the Selector's flag; everyone else passes this
        // check.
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

    /**
     * Lets the caller stop asking for more pages after an empty page.
     */
    boolean isLoaded() {
        return mIsLoaded;
    }

    private static class UserViewHolder extends RecyclerView.ViewHolder {
        CheckBox state;
        ImageView avatar;
        TextView title;
        TextView content;

        public UserViewHolder(View itemView) {
            super(itemView);
            state = (CheckBox) itemView.findViewById(R.id.state);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}

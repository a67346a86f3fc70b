/*
 * Shows the chosen users, one row per UserVO, in a list the adapter holds by reference. Each bind
 * fills the title, mobile and avatar, then installs a new DelClickListener that shares that list,
 * the presenter and this adapter. A delete click therefore removes from the same list and notifies
 * this adapter. A null list shows no rows.
 */
package com.peldetor.contacts.selector.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.module.selector.data.UserVO;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.peldetor.contacts.selector.presenter.SelectListPresenter;

import java.util.List;

public class SelectListAdapter extends RecyclerView.Adapter {
    private List<UserVO> mUsers;
    private SelectListPresenter mPresenter;

    public SelectListAdapter(List<UserVO> picIds, SelectListPresenter presenter) {
        // The list is kept by reference, not copied, so changes made by the caller show only after
        // a notify call.
        this.mUsers = picIds;
        mPresenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View picView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_list, parent, false);
        return new UserViewHolder(picView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((UserViewHolder)holder).onBindViewHolder(this, mUsers, position, mPresenter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return mUsers==null?0:mUsers.size();
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        ImageView avatar;
        ImageView del;

        public UserViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            content = view.findViewById(R.id.content);
            avatar = view.findViewById(R.id.avatar);
            del = view.findViewById(R.id.del);
        }

        public void onBindViewHolder(RecyclerView.Adapter adapter, List<UserVO> users, int position, SelectListPresenter presenter) {
            UserVO userVO = users.get(position);
            title.setText(userVO.getAdName());
            // A null or empty mobile hides the content line; the text is still set.
            content.setVisibility(TextUtils.isEmpty(userVO.getMobile()) ? View.GONE : View.VISIBLE);
            content.setText(userVO.getMobile());
            Context context = avatar.getContext();
            // The dp_18 dimension is passed in pixels, truncated to an int.
            MFImageHelper.setRoundImageView(userVO.getAvatar(), avatar, (int) context.getResources().getDimension(R.dimen.dp_18), R.drawable.default_avatar_icon);

            // A new listener is created on every bind, replacing the one this recycled holder had,
            // so a click always acts on the user currently shown.
            del.setOnClickListener(new DelClickListener(this, presenter, userVO, users, adapter));
        }
    }
}

/*
 * Lists the selected users in a RecyclerView, showing name, mobile number and round avatar on each
 * row, with a delete button that removes the user from both the presenter's selection and this
 * list. The adapter keeps the list reference it was given, so removals made here change the
 * caller's list.
 */
package com.briroza.platform.common.module.selector.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.module.selector.data.UserVO;
import com.briroza.platform.common.module.selector.presenter.SelectListPresenter;
import com.briroza.platform.common.utils.DrawableUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectListAdapter extends RecyclerView.Adapter {

    private List<UserVO> mUsers;
    private SelectListPresenter mPresenter;

    public SelectListAdapter(List<UserVO> users, SelectListPresenter presenter) {
        mUsers = users;
        mPresenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_list, parent, false);
        UserViewHolder viewHolder = new UserViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserViewHolder viewHolder = (UserViewHolder) holder;
        // The holder gets the adapter and its list so its click handler can remove rows and notify
        // the adapter itself.
        viewHolder.onBindViewHolder(this, mUsers, position, mPresenter);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mUsers == null ? 0 : mUsers.size();
    }

    private static class UserViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView content;
        ImageView avatar;
        ImageView del;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            avatar = itemView.findViewById(R.id.avatar);
            del = itemView.findViewById(R.id.del);
        }

        /**
         * Called on every bind, so each recycled row gets its text, avatar and click handler
         * replaced for the user now at this position.
         */
        public void onBindViewHolder(RecyclerView.Adapter adapter, List<UserVO> users, int position, SelectListPresenter presenter) {
            UserVO vo = users.get(position);
            title.setText(vo.getAdName());
            content.setText(vo.getMobile());

            Context context = avatar.getContext();
            // The avatar is rounded with the dp_18 dimension truncated to whole pixels, and a
            // default icon picked by gender is passed along with it.
            MFImageHelper.setRoundImageView(vo.getAvatar(), avatar, (int) context.getResources().getDimension(R.dimen.dp_18), DrawableUtil
                    .getDefaultIcon(vo.getGender()));

            // A new listener is set on each bind and captures this bind's vo, so a delete acts on
            // the user shown, not on one this view held before it was recycled.
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The presenter drops the selection first, then the row goes from the list.
                    // The position is read again at click time, because earlier removals shift the
                    // rows. A row that is already being removed has no position and is skipped.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        presenter.delSelect(vo);
                        // users is the adapter's own mUsers, so getItemCount drops by one in step
                        // with notifyItemRemoved.
                        users.remove(pos);
                        adapter.notifyItemRemoved(pos);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}

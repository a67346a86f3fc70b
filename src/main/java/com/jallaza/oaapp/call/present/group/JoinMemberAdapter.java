/*
 * RecyclerView adapter that shows one avatar per member of a group call being joined, sizing each
 * item so that six columns fit the screen width. Binding uses the user already known to
 * UserManager when there is one. Otherwise it shows a default avatar, fetches the user
 * asynchronously and, when the fetch returns, refreshes the item whose uid matches so that it is
 * bound again. update replaces the whole list.
 */
package com.jallaza.oaapp.call.present.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.bean.Member;
import com.jallaza.oaapp.call.databinding.ItemGroupJoinMemberBinding;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.peldetor.im.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class JoinMemberAdapter extends RecyclerView.Adapter<JoinMemberAdapter.ViewHolder> {
    public static final String TAG = "JoinMemberAdapter";
    private List<Member> mMembers = new ArrayList<>();
    /**
     * Number of avatars per row used to derive item height.
     */
    private static int COLUMN_COUNT = 6;
    /**
     * Horizontal space, in dp, subtracted from the screen width before dividing by the column
     * count.
     */
    private static int TOTAL_BLANK = 54;


    @Override
    public JoinMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_group_join_member, parent, false);
        int emptyWidth = ScreenUtils.dp2px(context, TOTAL_BLANK);
        int width = ScreenUtils.getScreenWidth(context);
        // Only the height is set: (screen width − TOTAL_BLANK in px) / COLUMN_COUNT, truncated.
        // For example, 1080 px wide at density 3 gives a blank of 162 px and (1080 − 162) / 6 =
        // 153 px.
        itemView.getLayoutParams().height = (width - emptyWidth) / COLUMN_COUNT;
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Member m = mMembers.get(position);
        // Synchronous lookup; a null result falls back to the async fetch below.
        UserInfo user = UserManager.getInstance().getUser(m.getUid());
        if (user != null) {
            MFImageHelper.setImageView(user.getAvatar(), holder.avatar, R.drawable.default_video_avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.default_video_avatar);
            UserManager.getInstance().getUserAsy(m.getUid())
                    .compose(TbRxUtils.singleSchedulers("JMA-usr"))
                    .subscribe(info -> {
                        updateMember(info);
                    });
        }
    }

    /**
     * Null info is ignored. Only the first item with a matching uid is refreshed, and nothing
     * happens if the list no longer holds that uid.
     */
    private void updateMember(UserInfo info) {
        if (info == null) {
            return;
        } else {
            for (int i = 0; i < mMembers.size(); i++) {
                if (TextUtils.equals(mMembers.get(i).getUid(), info.getId())) {
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Copies the entries into the adapter's own list and redraws every item.
     */
    public void update(List<Member> list) {
        mMembers.clear();
        mMembers.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mMembers.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = ItemGroupJoinMemberBinding.bind(itemView).avatar;
        }
    }
}

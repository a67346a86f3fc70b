/*
 * Renders a mixed list of date headers and link-message rows from SearchResult items, whose
 * getItemType picks the layout: 1 for a header, 2 for a link row. setData replaces the whole list
 * and redraws. A link row shows the sender's avatar and name, the message time, and the link
 * address, title and icon read from the message. Tapping a row hands its address to the listener
 * set by setOnItemClickListener. A single holder class, VH, serves both layouts.
 */
package com.jallaza.im.ui.historymsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.entities.javabean.UrlShareInfoBean;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 链接搜索
 */
public class SearchHistoryLinkAdatper extends RecyclerView.Adapter<SearchHistoryLinkAdatper.VH> {

    /**
     * Created on the first setData call; until then it is null and getItemCount reports zero.
     */
    private List<SearchResult> mData;
    private Context mContext;

    public SearchHistoryLinkAdatper(Context context) {
        mContext = context;
    }

    /**
     * data must not be null, since addAll on null throws; its elements are copied into the
     * adapter's own list, so later changes to the caller's list are not seen.
     */
    public void setData(List<SearchResult> data) {
        if (null == mData) {
            mData = new ArrayList<>();
        }

        mData.clear();
        mData.addAll(data);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH res = null;

        if (viewType == 1) {
            // Type 1 inflates the date-header layout and type 2 the link-row layout, both attached
            // to the parent only later by RecyclerView.
            res = new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_date_header_layout, parent, false));
        } else if (viewType == 2) {
            res = new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_link_layout, parent, false));
        }

        return res;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        SearchResult dataObj = mData.get(position);

        if (getItemViewType(position) == 1) {
            // A header row shows only the item's set name in its date view.
            holder.mTvDate.setText(dataObj.getSetName());
        } else if (getItemViewType(position) == 2) {

            // Defaults for a message without user info: an empty avatar url, so the default avatar
            // drawable is given, and the unknown-user string as the name.
            String headUrl = "";
            String displayName = mContext.getString(R.string.im_unknown_user);
            UserInfo userInfo = dataObj.getMessageBean().getUserInfo();
            if (null != userInfo) {
                headUrl = userInfo.getAvatar();
                displayName = userInfo.getDisplayName();
            }

            holder.mTvName.setText(displayName);
            // dp2px turns the 14 dp value into pixels for the current screen density before it is
            // passed along.
            MFImageHelper.setRoundImageView(headUrl, holder.mIvHead, ScreenUtils.dp2px(mContext, 14), R.drawable.default_avatar_icon);

            Message msgObj = dataObj.getMessageBean().getMessage();

            holder.mTvTime.setText(TimeUtil.formatConversationTime(mContext, msgObj.getCreateTime()));

            UrlShareInfoBean shareInfoBean = UrlShareInfoBean.fromMessage(msgObj);
            // Link text, icon and click handler are set only when the message yields share info
            // with data. Otherwise they are cleared.
            if (null != shareInfoBean && shareInfoBean.getData() != null) {
                // linkAddr is captured by the click lambda below, so each bind gives the holder a
                // listener for its current row only.
                String linkAddr = shareInfoBean.getData().getAddressUrl();
                String linkUrlIcon = shareInfoBean.getData().getPictureUrl();

                holder.mTvLinkAddr.setText(linkAddr);

                holder.mTvLinkTitle.setText(shareInfoBean.getData().getTitle());

                MFImageHelper.setImageView(linkUrlIcon, holder.mIvUrlIcon, R.drawable.link_icon);

                holder.itemView.setOnClickListener(v -> {
                    // With no listener set, a tap is still tracked but opens nothing.
                    if (listener != null) {
                        listener.onItemClick(linkAddr);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                // Holders are recycled, so without these resets a row with no share data would
                // show and open the link of the row it last displayed.
                holder.mTvLinkAddr.setText("");
                holder.mTvLinkTitle.setText("");
                MFImageHelper.setImageView("", holder.mIvUrlIcon, R.drawable.link_icon);
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe because it can be called before any setData.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Needs no null check: RecyclerView asks only for positions below getItemCount, which is
        // zero while mData is null.
        return mData.get(position).getItemType();
    }

    /**
     * Optional listener; it may be set before or after data arrives, because the click lambdas
     * read it at tap time.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String addr);
    }

    /**
     * findViewById returns null for ids missing from the inflated layout, so onBindViewHolder
     * touches only mTvDate for type 1 and only the other fields for type 2.
     */
    static class VH extends RecyclerView.ViewHolder {

        private ImageView mIvHead;

        private TextView mTvName;

        private ImageView mIvUrlIcon;

        private TextView mTvTime;

        private TextView mTvLinkAddr;

        private TextView mTvLinkTitle;

        private TextView mTvDate;

        public VH(@NonNull View itemView) {
            super(itemView);

            mTvDate = itemView.findViewById(R.id.date);
            mIvHead = itemView.findViewById(R.id.iv_head_search_link);
            mTvName = itemView.findViewById(R.id.tv_name_search_link);
            mIvUrlIcon = itemView.findViewById(R.id.iv_link_icon_search_link);
            mTvTime = itemView.findViewById(R.id.tv_time_search_link);
            mTvLinkAddr = itemView.findViewById(R.id.tv_link_addr_search_link);
            mTvLinkTitle = itemView.findViewById(R.id.tv_link_title_search_link);
        }
    }
}

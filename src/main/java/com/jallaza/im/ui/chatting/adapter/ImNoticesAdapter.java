package com.jallaza.im.ui.chatting.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.NoticeMessage;
import com.jallaza.im.ui.chatting.ImNoticesPresenter;
import com.jallaza.im.ui.chatting.adapter.viewholders.HeaderItemHolder;
import com.jallaza.im.ui.chatting.adapter.viewholders.SysNotifyWithAvatarHolder;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows notices oldest at top and newest at bottom, with an optional loading header at position 0
 * while an older page loads. mDataSet holds only notices, so while the header shows, adapter
 * positions are one higher than list indexes.
 */
public class ImNoticesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MessagesAdapter";
    private List<NoticeMessage> mDataSet = new ArrayList<>();

    /**
     * A page shorter than this marks the end of history. For example, 15 results keep paging open,
     * while 14 end it.
     */
    private static final int PAGE_COUNT = 15;
    private boolean isShowHeader;
    private static final int ITEM_TYPE_HEADER = 1000;
    private static final int ITEM_NOTICE_MSG = ITEM_TYPE_HEADER + 1;
    private boolean mIsListEnd;
    private ImNoticesPresenter mImNoticesPresenter;
    private RecyclerView mRecyclerView;

    public ImNoticesAdapter(ImNoticesPresenter mImNoticesPresenter, RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.mImNoticesPresenter = mImNoticesPresenter;
    }

    public boolean isLoading() {
        return isShowHeader;
    }

    /**
     * Pages backward from the oldest loaded notice. The first page starts from the calibrated
     * current time.
     */
    private void loadMessages() {
        Log.d(TAG, "loadMessages" + mDataSet.size());
        if (mDataSet.size() > 0) {
            queryMessage(PAGE_COUNT, mDataSet.get(0).getDateCreated());
        } else {
            Log.d(TAG, "loadMessages" + System.currentTimeMillis());
            queryMessage(PAGE_COUNT, TimeCalibrator.getIntance().getTime());
        }
    }

    public void loadPreviousMessage() {
        XLog.d(TAG, "[loadPreviousMessage]isShowHeader:" + isShowHeader);
        // Ignored while a page is loading or after the last page, so repeated scroll callbacks
        // start only one query.
        if (isShowHeader || mIsListEnd) {
            return;
        }
        // The flag is set before notifyItemInserted so that getItemCount and getItemViewType
        // already count the header.
        isShowHeader = true;
        notifyItemInserted(0);
        loadMessages();
    }

    public void loadFirstPage() {
        loadMessages();
    }

    private void queryMessage(int pageCount, long queryDate) {
        mImNoticesPresenter.queryMessage(pageCount, queryDate)
                .subscribe(messages -> handleQueryMsgResult(messages));
    }

    private void handleQueryMsgResult(List<NoticeMessage> data) {
        // The header is removed before the page is inserted, so new rows land at position 0
        // instead of below it.
        if (isShowHeader) {
            isShowHeader = false;
            notifyItemRemoved(0);
        }
        if (data.size() < PAGE_COUNT) {
            mIsListEnd = true;
        }
        addMessagesInList(data);
    }

    private void addMessagesInList(List<NoticeMessage> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Reversed before prepending so the page matches the list's top-to-bottom,
        // oldest-to-newest order.
        Collections.reverse(data);
        if (mDataSet.size() > 0) {
            mDataSet.addAll(0, data);
            notifyItemRangeInserted(0, data.size());
        } else {
            mDataSet.addAll(data);
            notifyDataSetChanged();
            // The first page scrolls to the newest notice at the bottom.
            if (getItemCount() > 0) {
                mRecyclerView.scrollToPosition(getItemCount() - 1);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowHeader) {
            if (position == 0) {
                return ITEM_TYPE_HEADER;
            }
        }
        return ITEM_NOTICE_MSG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ITEM_TYPE_HEADER) {
            View headerItemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.chatting_item_header, viewGroup, false);
            viewHolder = new HeaderItemHolder(null, headerItemView);
        } else {
            View sysNoticeView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.chatting_item_text_from, viewGroup, false);
            viewHolder = new SysNotifyWithAvatarHolder(sysNoticeView, this);
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Shift by one while the header occupies position 0.
        int digPos = position;
        if (isShowHeader) {
            digPos = position - 1;
        }
        if (isShowHeader && position == 0) {
            ((HeaderItemHolder) viewHolder).bindTo(null);
        } else {
            NoticeMessage messageBean = mDataSet.get(digPos);

            //设置时间显示规则
            if (digPos > 0) {
                NoticeMessage previous = mDataSet.get(digPos - 1);
                // The time shows only when more than 300000 ms (5 minutes) separate a notice from
                // the one above it. For example, 10:00 then 10:06 shows the time, but 10:00 then
                // 10:04 does not. The top row never shows it.
                if (messageBean.getDateCreated() - previous.getDateCreated() > (5 * 60 * 1000)) {
                    messageBean.setShowTime(true);
                } else {
                    messageBean.setShowTime(false);
                }
            } else {
                messageBean.setShowTime(false);
            }
            ((SysNotifyWithAvatarHolder) viewHolder).bindTo(messageBean);
        }
    }

    @Override
    public int getItemCount() {
        return isShowHeader ? mDataSet.size() + 1 : mDataSet.size();
    }

    public void insertMessage(NoticeMessage msgInfo) {
        // New notices are appended at the bottom. The position already includes the header if one
        // is shown.
        mDataSet.add(msgInfo);
        notifyItemInserted(getItemCount() - 1);
    }

    public ImNoticesPresenter getImNoticesPresenter() {
        return mImNoticesPresenter;
    }

    public void updateData(List<NoticeMessage> dataSet) {
        // Keeps the given list itself, and later inserts add to it.
        this.mDataSet = dataSet;
        notifyDataSetChanged();
    }

}

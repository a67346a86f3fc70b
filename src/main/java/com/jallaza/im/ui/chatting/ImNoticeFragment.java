/*
 * Shows the system notices of one conversation in a chat-style list that cannot be used to send.
 * onCreateView inflates the shared chat layout, binds the list and send bar, builds the top bar
 * and reads the Conversation from the host activity's intent. onActivityCreated then builds the
 * list and adapter, clears the session's unread count through the presenter and loads the first
 * page. The presenter reports back through the SystemNoticeView callbacks: updateData hands a list
 * to the adapter, insertView adds one notice and refreshUnreadCount rewrites the back label.
 * Stopping at the top of the list loads older notices, and the clear action deletes all of them
 * after the user confirms.
 */
package com.jallaza.im.ui.chatting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.MediaPlayTools;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.NoticeMessage;
import com.jallaza.im.ui.chatting.adapter.ImNoticesAdapter;
import com.jallaza.im.view.FirstTouchRecyclerView;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.dialog.ConfirmDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ImNoticeFragment extends BaseFragment<ImNoticesPresenter> implements ImNoticesPresenter.SystemNoticeView {

    private final static String TAG = "ImNoticeFragment";

    /**
     * Read from the intent extra "conversation"; onActivityCreated dereferences it, so the host
     * activity has to supply it.
     */
    private Conversation mConversation;

    private ImNoticesAdapter mMessagesAdapter;

    /**
     * Pixel spacing taken from R.dimen.dp_10 in initView, which runs before the item decoration
     * first reads it.
     */
    private int mItemDivideSize;

    private TopBar mTopBar;

    @BindView(R.id.chatting_messages)
    FirstTouchRecyclerView mMessageList;
    @BindView(R.id.send_root)
    LinearLayout mSendBarRoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        XLog.d(TAG, "[onCreateView]");
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_chatting, container, false);
        ButterKnife.bind(this, view);
        initTopBar(view);
        initSessionParam();
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    private void initTopBar(View view) {
        mTopBar = TopBar.inflate(view);
        // The left image and, in refreshUnreadCount, the left text both close the host activity
        // through finish.
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_blue, v -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .show(TopBar.LEFT_TEXT)
                .show(TopBar.RIGHT_IMG).rightText(R.string.system_notice_clear, v -> {
                    clearMessage();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    /**
     * Needs an attached activity; it runs from onCreateView, where getActivity is set.
     */
    private void initSessionParam() {
        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        mConversation = intent.getParcelableExtra("conversation");
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        XLog.d(TAG, "[onActivityCreated]");
        initView();
        // initView has to come first, because initMessagesList creates mMessagesAdapter, which
        // loadFirstPage is called on.
        mPresenter.clearReadCount(mConversation.getSessionId());
        mMessagesAdapter.loadFirstPage();
    }


    public void finish() {
        // getActivity is null once the fragment is detached, and then there is nothing to close.
        if (getActivity() == null) return;
        getActivity().finish();
    }

    private void clearMessage() {
        // Only onSure deletes anything; onCancel leaves the notices untouched.
        DialogUtils.getInstants().showConfirmDialog(getActivity(), getString(R.string.system_notice_clear_all_message), new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onSure() {
                mPresenter.deleteAllNoticeMessages(getContext());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void initView() {
        Activity activity = getActivity();
        // getDimension returns a float in pixels, and the cast truncates it, so a value of 27.5
        // becomes 27.
        mItemDivideSize = (int) activity.getResources().getDimension(R.dimen.dp_10);

        initTitle();
        initMessagesList();
        // The send bar from the shared chat layout is hidden on this screen.
        mSendBarRoot.setVisibility(View.GONE);
    }


    private void initMessagesList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMessageList.setLayoutManager(linearLayoutManager);

        mMessagesAdapter = new ImNoticesAdapter(mPresenter, mMessageList);
        mMessageList.setAdapter(mMessagesAdapter);

        mMessageList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets mItemDivideSize below it. Items past position 0 also get it
                // above, while the first item gets half. If the size is 30 px, the first item is
                // offset 15 at the top and 30 at the bottom. NO_POSITION (-1) also takes the half
                // branch.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                if (position > 0) {
                    outRect.set(0, mItemDivideSize, 0, mItemDivideSize);
                } else {
                    outRect.set(0, mItemDivideSize / 2, 0, mItemDivideSize);
                }
            }
        });

        mMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated on every scroll; it starts at 0 and is -1 when no item is completely
            // visible.
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Older notices load only once scrolling settles with item 0 completely
                    // visible; a partly visible top item does not trigger loading.
                    if (firstVisibleItem == 0) {
                        mMessagesAdapter.loadPreviousMessage();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            }
        });
    }

    private void initTitle() {
        mTopBar.hide(TopBar.RIGHT_IMG);
        mTopBar.title(R.string.chat_sys_notice);
    }

    @Override
    public void onStop() {
        super.onStop();
        MediaPlayTools.getInstance().stop(true);
    }

    @Override
    protected ImNoticesPresenter initPresenter() {
        return new ImNoticesPresenterImpl();
    }

    @Override
    public void updateData(List<NoticeMessage> noticeMessages) {
        mMessagesAdapter.updateData(noticeMessages);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void insertView(NoticeMessage noticeMessage) {
        // Whether the list is at the bottom is checked before inserting, because afterwards the
        // new item lies past the last visible one. When the list was at the bottom, it scrolls to
        // the new last position to follow the new notice; otherwise the reader's position is kept.
        if (isLastItemShow()) {
            mMessagesAdapter.insertMessage(noticeMessage);
            mMessageList.scrollToPosition(mMessagesAdapter.getItemCount() - 1);
        } else {
            mMessagesAdapter.insertMessage(noticeMessage);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshUnreadCount(long unreadCount) {
        if (unreadCount > 0) {
            // Counts above 99 are capped: 150 shows "(99+)", 5 shows "(5)", and 0 or less shows no
            // suffix at all.
            String count = unreadCount > 99 ? "(" + 99 + "+)" : "(" + unreadCount + ")";
            mTopBar.leftText(getActivity().getString(R.string.im_news) + count, v -> {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            mTopBar.leftText(getActivity().getString(R.string.im_news), v -> {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * 当前滚动是否在底部
     *
     * @return 当前滚动是否在底部
     */
    public boolean isLastItemShow() {
        // With an empty adapter, findLastVisibleItemPosition returns -1, which equals 0 - 1, so an
        // empty list counts as scrolled to the bottom.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mMessageList.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        return lastVisibleItemPosition == mMessagesAdapter.getItemCount() - 1;
    }

}

/*
 * Backs the chat screen's message list for one session: it keeps an ordered list of Message rows
 * and feeds them to the RecyclerView through view holders built by a factory that receives this
 * adapter. Pages are requested from the presenter by boundary message or by a target message id,
 * and come back through loadFinish. A page is either spliced onto one end of the list or replaces
 * it. Live sends and edits arrive through insertMessage and updateItemView and are remembered, so
 * that a replacing newest page keeps them. Binding works out time headers and bubble merging from
 * each row's predecessor. Multi-choice selection, the locate target and the first unread id are
 * state shared with the fragment and the view holders.
 */
package com.jallaza.im.ui.chatting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.common.utils.MediaPlayTools;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.ChattingFragment;
import com.jallaza.im.ui.chatting.ChattingPresenter;
import com.jallaza.im.ui.chatting.adapter.viewholder.ChattingViewHolder;
import com.jallaza.im.ui.chatting.adapter.viewholder.ChattingViewHolderFactory;
import com.jallaza.im.ui.chatting.model.MessageQueryRequest;
import com.briroza.platform.common.module.user.entities.UserInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class MessagesAdapter extends RecyclerView.Adapter<ChattingViewHolder> {

    private static final String TAG = "MessagesAdapter";
    public final static int ITEM_TYPE_HEADER = 1000;
    public final static int PAGE_COUNT = 30;

    private List<Message> mDataSet = new ArrayList<>();
    /**
     * Created lazily by selectInMulti or isMultiSelected, so getMultiSelectedMsg returns null
     * until one of them runs. Membership follows Message equals/hashCode.
     */
    private Set<Message> mMultiSelectedMsg;
    /**
     * Nothing in this class adds to this set; callers share this one instance through the getter.
     */
    private Set<String> refereshedUnknownMsg = new HashSet<>();

    private boolean mMultiChoiceSchema;
    private boolean hidesOption;
    private int mLocal = -1;
    private RecyclerView mRecyclerView;
    private String mSessionId;
    private ChattingFragment.ChattingType mChattingType;
    private ChattingPresenter mChattingPresenter;
    private Context mContext;
    private ChattingFragment mFragment;
    /**
     * True when the last row is the session's newest message. insertMessage appends live messages
     * only while this holds or the list is empty.
     */
    private boolean isLastestLoaded = false;
    // the rows inserted or updated since the newest page was asked for (by identity: a resend gives
    // its message a new id)
    private final Set<Message> mChangedSinceRequest = Collections.newSetFromMap(new IdentityHashMap<>());
    //语音播放 Listener
    private MyAudioListener mAudioListener;

    /**
     * Target row for scrollToLoaction, set by locateToMessage or loadLocateMessage.
     */
    private String mLocateMsgId;
    private LocateMode mLocateMode;
    /**
     * The row with this id is bound with an unread line and is never merged into the bubble above
     * it.
     */
    private String mFirstUnreadMsgId;

    private String mAnchorKey;

    /**
     * SUCCESS means the row was already listed and scrolled to. PENDING means a page around it was
     * requested. FAIL is returned only for an empty id.
     */
    public static enum LocateResult {
        FAIL, SUCCESS, PENDING;
    }

    public static enum LocateMode {
        NONE, SEARCH, SIGN, FIRST_UNREAD;
    }

    public MessagesAdapter(Context context, ChattingPresenter chattingPresenter, RecyclerView recyclerView, String sessionId, ChattingFragment.ChattingType chattingType, ChattingFragment fragment) {

        mRecyclerView = recyclerView;
        mSessionId = sessionId;
        mChattingType = chattingType;
        mContext = context;
        mChattingPresenter = chattingPresenter;
        mFragment = fragment;
    }

    /**
     * 处理语音
     */
    public void initVoiceListener() {
        // The listener is created once and reused, so repeated calls register the same object.
        if (mAudioListener == null) {
            mAudioListener = new MyAudioListener(this);
        }
        MediaPlayTools.getInstance().setOnVoicePlayCompletionListener(mAudioListener);
    }

    /**
     * 释放语音
     */
    public void releaseVoiceListener() {
        // Playback is stopped before the listener is cleared, so the singleton no longer calls
        // back into this adapter.
        MediaPlayTools.getInstance().stop(true);
        MediaPlayTools.getInstance().setOnVoicePlayCompletionListener(null);
    }

    public ChattingFragment getFragment() {
        return mFragment;
    }

    public String getAnchorKey() {

        return mAnchorKey;
    }

    public void setAnchorKey(String anchorKey) {

        mAnchorKey = anchorKey;
    }


    public int getLocal() {
        return mLocal;
    }

    public void setLocal(int local) {
        mLocal = local;
    }

    public ChattingPresenter getChattingPresenter() {
        return mChattingPresenter;
    }

    public ChattingFragment.ChattingType getChattingType() {
        return mChattingType;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isMultiChoiceSchema() {
        return mMultiChoiceSchema;
    }

    public String getLocateMsgId() {
        return mLocateMsgId;
    }

    public void setLocateMsgId(String locateMsgId) {

        mLocateMsgId = locateMsgId;
    }

    public LocateMode getLocateMode() {
        return mLocateMode;
    }

    public void setLocateMode(LocateMode locateMode) {

        mLocateMode = locateMode;
    }


    public String getFirstUnreadMsgId() {
        return mFirstUnreadMsgId;
    }

    public void setFirstUnreadMsgId(String firstUnreadMsgId) {
        mFirstUnreadMsgId = firstUnreadMsgId;
    }

    public void setMultiChoiceSchema(boolean isMultiChoiceSchema) {
        // Leaving multi-choice empties the selection. The full refresh redraws every bound row in
        // the new mode.
        mMultiChoiceSchema = isMultiChoiceSchema;
        if (!isMultiChoiceSchema && mMultiSelectedMsg != null) {
            mMultiSelectedMsg.clear();
        }
        mFragment.setMultiChoiceSchema(isMultiChoiceSchema);
        notifyDataSetChanged();
    }

    public void selectInMulti(Message message, boolean isSelected) {

        if (mMultiSelectedMsg == null) {
            mMultiSelectedMsg = new HashSet<Message>();
        }
        if (isSelected) {
            mMultiSelectedMsg.add(message);
        } else {
            mMultiSelectedMsg.remove(message);
        }
    }

    /**
     * As a side effect this creates the selection set, which makes getMultiSelectedMsg non-null
     * afterwards.
     */
    public boolean isMultiSelected(Message message) {
        if (mMultiSelectedMsg == null) {
            mMultiSelectedMsg = new HashSet<Message>();
        }
        return mMultiSelectedMsg.contains(message);
    }

    public Set<Message> getMultiSelectedMsg() {
        return mMultiSelectedMsg;
    }

    public Set<String> getRefereshedUnknownMsg() {
        return refereshedUnknownMsg;
    }

    public List<Message> getDataSet() {
        return mDataSet;
    }

    private void refreshVoiceItem(Message message) {
        // The row is found by message id, searching from the end of the list.
        if (null != message) {
            refreshItemViewByMessageId(message.getMessageId(), message.getState());
        }

    }

    /**
     * @param userInfo 当前用户更新的结果
     */
    public void refereshUserInfo(UserInfo userInfo) {

        // Merged rows are skipped. Each matching row is redrawn at the index returned by indexOf,
        // which is the first equal element.
        for (Message message : mDataSet) {
            if (message.getSender().equals(userInfo.getImNo()) && !message.isMergeDisplay())
                notifyItemChanged(mDataSet.indexOf(message));
        }
    }

    /**
     * 加载message
     */
    public boolean loadMessages(final int direction) {
        // Direction 1 needs the last row as its boundary, so with an empty list nothing is
        // requested and false is returned.
        if (direction == 1
                && (mDataSet == null || mDataSet.isEmpty()))
            return false;

        Message boundaryMsg = null;
        // Any non-zero direction uses the last row as the boundary, and direction 0 uses the first
        // row. For example, with rows [a,b,c], direction 0 gives a and direction 1 gives c.
        // Direction 0 on an empty list gives null.
        if (direction != 0) {
            boundaryMsg = mDataSet.get(mDataSet.size() - 1);
        } else {
            if (!mDataSet.isEmpty())
                boundaryMsg = mDataSet.get(0);
        }
        MessageQueryRequest.Builder builder = new MessageQueryRequest.Builder(mSessionId);

        // An empty list means a first page. Changes recorded before it are dropped, and loadMode 1
        // makes addMessagesInList replace the list instead of splicing it.
        if (mDataSet.isEmpty())
            mChangedSinceRequest.clear();
        MessageQueryRequest queryRequest = builder.direct(direction)
                .boundaryMsg(boundaryMsg)
                .loadMode(mDataSet.isEmpty() ? 1 : 0)
                .build();
        // The lambda needs an effectively final copy. With no boundary this was an initial load,
        // so the callback scrolls to the bottom row.
        Message finalBoundaryMsg = boundaryMsg;
        mChattingPresenter.loadMessages(queryRequest, () -> {
            if (finalBoundaryMsg == null)
                mRecyclerView.scrollToPosition(mDataSet.size() - 1);
        });
        return true;
    }

    /**
     * 从数据库加载message
     */
    public boolean loadMessageFromDB(final int direction) {
        // Same flow as loadMessages, but the request is marked local and goes to the presenter's
        // database load.
        if (direction == 1
                && (mDataSet == null || mDataSet.isEmpty()))
            return false;

        Message boundaryMsg = null;

        if (direction != 0) {
            boundaryMsg = mDataSet.get(mDataSet.size() - 1);
        } else {
            if (!mDataSet.isEmpty())
                boundaryMsg = mDataSet.get(0);
        }

        MessageQueryRequest.Builder builder = new MessageQueryRequest.Builder(mSessionId);

        if (mDataSet.isEmpty())
            mChangedSinceRequest.clear();
        MessageQueryRequest queryRequest = builder.direct(direction)
                .boundaryMsg(boundaryMsg)
                .loadMode(mDataSet.isEmpty() ? 1 : 0)
                .build();
        queryRequest.setLocalMode(true);
        Message finalBoundaryMsg = boundaryMsg;
        mChattingPresenter.loadMessageFromDB(queryRequest, () -> {
            if (finalBoundaryMsg == null)
                mRecyclerView.scrollToPosition(mDataSet.size() - 1);
        });
        return true;
    }

    /**
     * @param messageId 本地消息id
     */
    public LocateResult locateToMessage(String messageId, LocateMode mode) {

        // An empty id ends the loading indicator with false and requests nothing.
        if (TextUtils.isEmpty(messageId)) {
            mFragment.stopLoading(false);
            return LocateResult.FAIL;
        }

        mLocateMsgId = messageId;

        mLocateMode = mode;

        // When the row is already listed it is scrolled into view and loading ends with true.
        // Otherwise a page around it is requested.
        for (Message message : mDataSet) {
            if (message.getMessageId().equals(messageId)) {
                int location = mDataSet.indexOf(message);

                mRecyclerView.scrollToPosition(location);
                mFragment.stopLoading(true);

                return LocateResult.SUCCESS;
            }
        }
        loadLocateMessage(messageId, mLocateMode);
        return LocateResult.PENDING;
    }

    public void loadLocateMessage(String messageId, LocateMode mode) {

        mLocateMsgId = messageId;
        mLocateMode = mode;


        MessageQueryRequest.Builder builder = new MessageQueryRequest.Builder(mSessionId);
        // Direction 2 with a target id and loadMode 1 makes the result replace the whole list. The
        // callback then scrolls to the target.
        MessageQueryRequest queryRequest = builder.direct(2).locationMsgId(mLocateMsgId)
                .loadMode(1)
                .build();
        mChattingPresenter.loadMessages(queryRequest, () -> scrollToLoaction());

    }

    /**
     * Results from the presenter's queries come back through here.
     */
    public void loadFinish(int direction, List<Message> messages, int mode) {
        addMessagesInList(direction, messages, mode);
    }

    private void scrollToLoaction() {

        if (TextUtils.isEmpty(mLocateMsgId))
            return;
        for (Message message : mDataSet) {
            if (message.getMessageId().equals(mLocateMsgId)) {
                int location = mDataSet.indexOf(message);

                // The target row is rebound so its holder can react to the locate id now set on
                // the adapter.
                notifyItemChanged(location);

                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();


                // An offset of 0 puts the row at the top of the viewport, rather than just
                // bringing it into view. This assumes a LinearLayoutManager.
                layoutManager.scrollToPositionWithOffset(mDataSet.indexOf(message), 0);

                break;
            }
        }

    }


    private void addMessagesInList(int direction, List<Message> messages, int mode) {
        // A null or empty page changes nothing, including isLastestLoaded.
        if (messages != null && !messages.isEmpty()) {
            List<String> list = new ArrayList<>();
            for (Message message : messages) {
                // Incoming rows with box type 0 in the page are reported read to the presenter in
                // one batch.
                if (message.getBoxType() == 0)
                    list.add(message.getMessageId());
            }

            if (!list.isEmpty())
                mChattingPresenter.applyReadMessage(mSessionId, list);

            if (mode == 0) {
                int insertIndex = 0;
                // On an empty list the page becomes the list and the view jumps to the bottom row.
                if (mDataSet.isEmpty()) {
                    mDataSet.addAll(messages);
                    notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(getItemCount() - 1);

                } else {
                    // A non-zero direction appends. For example, 10 rows plus a 30-row page insert
                    // at 10..39. Direction 0 prepends at 0.
                    if (direction != 0)
                        insertIndex = mDataSet.size();
                    mDataSet.addAll(insertIndex, messages);
                    notifyItemRangeInserted(insertIndex, messages.size());
                }
                // The list counts as latest when its last row equals the presenter's newest
                // message.
                isLastestLoaded = mDataSet.get(getItemCount() - 1).equals(mChattingPresenter.getLastestMessage(null));
            } else {

                // Any mode other than 0 replaces the whole list with the new page. A newest page
                // (direction 0) keeps the rows inserted or updated while it loaded (a message sent
                // or revoked meanwhile): the shown row of a message it holds, and after its last
                // row the newer ones it does not hold.
                List<Message> newer = new ArrayList<>();
                for (Message shown : mDataSet) {
                    // Only direction 0 keeps anything, and only rows in the identity set. For
                    // other directions, newer stays empty.
                    if (direction != 0 || !mChangedSinceRequest.contains(shown)) continue;
                    // The page row is matched by equals first, then by a non-zero getId. For
                    // example, a revoked row whose id matches the page's 20th row puts the shown
                    // object at index 19.
                    int paged = messages.indexOf(shown);
                    for (int k = 0; paged < 0 && shown.getId() != 0 && k < messages.size(); k++) {
                        if (messages.get(k).getId() == shown.getId()) paged = k;
                    }
                    // The page list itself is modified here. A tracked row not in the page is kept
                    // only if it was created after the page's last row.
                    if (paged >= 0) messages.set(paged, shown);
                    else if (shown.getCreateTime() > messages.get(messages.size() - 1).getCreateTime()) newer.add(shown);
                }
                // The list is rebuilt as the page followed by the newer tracked rows, in their
                // original list order.
                mDataSet.clear();
                mDataSet.addAll(messages);
                mDataSet.addAll(newer);
                notifyDataSetChanged();
                // A newest page was the latest when read: what was stored since comes on as inserts.
                isLastestLoaded = direction == 0 || mDataSet.get(getItemCount() - 1).equals(mChattingPresenter.getLastestMessage(null));
                // The fragment is told showToLastestLayout(false) when the list is not at the
                // latest message or the last row is not on screen.
                if (!isLastestLoaded || !mFragment.isLastItemShow()) {

                    mFragment.showToLastestLayout(false);
                }
            }
        }
    }


    public int getIndex(String uuid) {
        // The whole list is scanned and the last match wins. When nothing matches, 0 is returned,
        // the same value as a match on the first row.
        int position = 0;
        for (int i = 0; i < mDataSet.size(); i++) {
            if (mDataSet.get(i) != null
                    && mDataSet.get(i).getMessageId() != null) {
                if (mDataSet.get(i).getMessageId().equals(uuid)) {
                    position = i;
                }
            }
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is derived from the message, and the factory builds a holder for that
        // type.
        return ChattingItemViewUtil.getItemViewType(mDataSet.get(position));
    }

    @Override
    public ChattingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ChattingViewHolderFactory.getChattingItemViewHolder(this, parent, viewType);
    }

    @Override
    public void onBindViewHolder(ChattingViewHolder holder, int position) {
        Message data = mDataSet.get(position);

        // The first row always shows its time.
        if (position > 0) {
            Message lastM = mDataSet.get(position - 1);

            // A gap over 300000 ms (5 minutes) shows the time. For example, rows at 10:00:00 and
            // 10:06:00 differ by 360000, so the second shows its time.
            if (data.getCreateTime() - lastM.getCreateTime() > 5 * 60 * 1000) {
                data.setShowTime(true);
            } else {

                // messages following these types are never merged into the previous bubble
                if ((lastM.getBoxType() == 0 && data.getBoxType() == 0
                        || (!TextUtils.isEmpty(data.getSender()) && data.getSender().equals(lastM.getSender())))
                        && lastM.getMsgType() != 10009
                        && lastM.getMsgType() != 1012
                        && lastM.getMsgType() != 16383
                        && lastM.getMsgType() != 10015
                        && lastM.getMsgType() != 10029
                        && lastM.getMsgType() != 10030
                        && lastM.getMsgType() != 16
                        && lastM.getMsgType() != 17
                        && lastM.getMsgType() != 18
                        && lastM.getMsgType() != 10031
                        && data.getMsgType() != 16383) {
                    // Merge and time flags are stored on the Message itself, so they persist
                    // across binds. deleteItemView, updateItemView and refereshUserInfo read them.
                    // This path only ever sets merge to true.
                    data.setMergeDisplay(true);
                }
                data.setShowTime(false);
            }
        } else {
            data.setShowTime(true);
        }
        if (data.getMessageId().equals(mFirstUnreadMsgId)) {
            data.setShowUnReadLine(true);
            data.setMergeDisplay(false);
        }

        holder.doBindToView(data);
    }

    @Override
    public void onViewAttachedToWindow(ChattingViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Attach and detach are forwarded so a holder knows when its row becomes visible or
        // hidden.
        holder.onVisible();
    }

    @Override
    public void onViewDetachedFromWindow(ChattingViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDisVisible();
    }

    public Message getItem(int position) {
        // A position past the end yields null instead of throwing.
        if (mDataSet.size() > position) {
            return mDataSet.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public Message getLastMessage() {
        if (mDataSet.size() > 0) {
            return mDataSet.get(mDataSet.size() - 1);
        }
        return null;
    }

    public boolean insertMessage(Message msg) {

        // The jump-to-latest layout is shown on every insert if it is not already visible.
        if (!mFragment.isToLastestLayoutShown()) {

            mFragment.showToLastestLayout(true);
        }

        // While an older page is shown, the message is not appended. For an incoming one (box type
        // 0), a locate loads a page around it. False tells the caller nothing was added.
        if (!mDataSet.isEmpty() && !isLastestLoaded) {
            if (msg.getBoxType() == 0)
                locateToMessage(msg.getMessageId(), LocateMode.NONE);
            return false;
        }
        mDataSet.add(msg);
        // Recorded by identity so a newest page that is loading meanwhile keeps this row.
        mChangedSinceRequest.add(msg);
        notifyItemInserted(getItemCount() - 1);
        isLastestLoaded = true;

        return true;
    }

    public void clearMessage() {
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public void refreshItemViewByMessageId(String messageId, int state) {
        // The state argument is not used. The row is rebound from its current data.
        int position = getPosition(messageId);
        if (position >= 0) {
            Message message = mDataSet.get(position);
            notifyItemChangedWrap(position);
        }
    }

    public void refreshItemView(String pktId) {
        int position = getPosition(pktId);
        if (position >= 0) {
            notifyItemChangedWrap(position);
        }
    }

    public int getPosition(String messageId) {
        // Returns the last matching index, or -1 for an empty id or no match.
        if (TextUtils.isEmpty(messageId))
            return -1;
        int hit = -1;
        for (int i = mDataSet.size() - 1; i >= 0; i--) {
            if (messageId.equals(mDataSet.get(i).getMessageId())) {
                hit = i;
                break;
            }
        }
        return hit;
    }

    public Message getMessageById(String id) {
        // Returns the first match. TextUtils.equals tolerates null ids.
        for (Message message : mDataSet) {
            if (TextUtils.equals(id, message.getMessageId()))
                return message;
        }
        return null;
    }

    public void updateItemView(Message message) {
        if (TextUtils.isEmpty(message.getMessageId()))
            return;
        Message data_old;
        // Searches from the end, so the last row with that id is updated.
        for (int i = mDataSet.size() - 1; i >= 0; i--) {
            data_old = mDataSet.get(i);
            if (message.getMessageId().equals(data_old.getMessageId())) {
                changeMessage(data_old, message);
                // mDataSet.get(i) is read again rather than data_old because changeMessage may
                // have put the new object in that slot.
                mChangedSinceRequest.add(mDataSet.get(i));

                // A type-6 update on an own row (box type 1) that is not type 2 returns without a
                // redraw.
                if (message.getMsgType() == 6
                        && data_old.getBoxType() == 1
                        && data_old.getMsgType() != 2)
                    return;

                // The type is checked after changeMessage, so a 16383 update already counts here.
                // That row and a merged row after it are unmerged so each draws its own header,
                // and the row leaves the selection.
                if (data_old.getMsgType() == 16383) {
                    mDataSet.get(i).setMergeDisplay(false);
                    if (i < mDataSet.size() - 1 && mDataSet.get(i + 1).isMergeDisplay()) {
                        mDataSet.get(i + 1).setMergeDisplay(false);
                        notifyItemChangedWrap(i + 1);
                    }
                    if (isMultiChoiceSchema() && mMultiSelectedMsg != null && mMultiSelectedMsg.contains(data_old))
                        mMultiSelectedMsg.remove(data_old);
                }
                notifyItemChangedWrap(i);
                break;
            }
        }
    }

    private void changeMessage(Message old_msg, Message msg) {
        // Three cases are handled. A 16383 update copies the type and revoke info. A type-6 update
        // copies only read state. Any other update copies fields by the old row's type, plus a
        // common set of fields.
        if (msg.getMsgType() == 16383) {
            old_msg.setMsgType(msg.getMsgType());
            old_msg.setRevokeInfo(msg.getRevokeInfo());
        } else if (msg.getMsgType() == 6) {
            old_msg.setReadPercent(msg.getReadPercent());
            old_msg.setReaded(msg.isReaded());
        } else {
            switch (old_msg.getMsgType()) {
                case 2:

                    if (old_msg.getBoxType() == 1) {
                        old_msg.setLocalPath(msg.getLocalPath());

                        old_msg.setDuration(msg.getDuration());
                    }

                    break;
                case 12:
                    // Type 12 rows are swapped for the incoming object, at the first index equal
                    // to the old one.
                    mDataSet.set(mDataSet.indexOf(old_msg), msg);

                    break;
                case 10007:
                    old_msg.setReply(msg.getReplyObj());
                    break;
                case 3:
                    old_msg.setBigImgPath(msg.getBigImgPath());
                    old_msg.setImageInfo(msg.getImageInfo());
                    break;
            }
            old_msg.setReplyCount(msg.getReplyCount());
            old_msg.setState(msg.getState());
            old_msg.setCustomerData(msg.getCustomerData());
            old_msg.setSign(msg.isSign());
            old_msg.setSignUser(msg.getSignUser());

            old_msg.setUrl(msg.getUrl());

            old_msg.setRedDarkenFlag(msg.isRedDarkenFlag());
        }

    }

    private void notifyItemChangedWrap(int position) {
        notifyItemChanged(position);
    }

    public void resendMessage(Message msg) {
        // The old row is removed first, then msg goes through insertMessage. The view scrolls only
        // if it was actually appended.
        int index = getIndex(msg.getMessageId());
        deleteItemView(index);

        mChattingPresenter.resendMessage(msg);

        if (insertMessage(msg))
            mRecyclerView.scrollToPosition(mDataSet.size() - 1);
    }

    public void deleteItemView(int position) {
        // If the removed row heads a merged run, the next row is unmerged. For example, deleting A
        // from [A, B(merged)] leaves B showing its own header.
        if (position < getItemCount() - 1 && !mDataSet.get(position).isMergeDisplay()
                && mDataSet.get(position + 1).isMergeDisplay()) {
            mDataSet.get(position + 1).setMergeDisplay(false);
            notifyItemChangedWrap(position + 1);
        }
        // The removed row is dropped from the selection so the selection holds no rows outside the
        // list.
        if (isMultiChoiceSchema() && mMultiSelectedMsg != null && mMultiSelectedMsg.contains(mDataSet.get(position)))
            mMultiSelectedMsg.remove(mDataSet.get(position));
        mDataSet.remove(position);
        notifyItemRemoved(position);
        // An emptied list triggers a refresh on the fragment's refresh layout with argument 0.
        if (mDataSet.size() == 0) {
            mFragment.getRefreshLayout().autoRefresh(0);
        }

    }

    public boolean isHidesOption() {
        return hidesOption;
    }

    public void setHidesOption(boolean status) {
        hidesOption = status;
    }

    /**
     * 静态内部类 MyAudioListener
     */
    public static class MyAudioListener implements MediaPlayTools.OnVoicePlayCompletionListener {
        /**
         * A soft reference lets the adapter be collected while the player singleton still holds
         * this listener. Callbacks then find null and do nothing.
         */
        private SoftReference<MessagesAdapter> mMessagesAdapterSoftReference;

        MyAudioListener(MessagesAdapter messagesAdapter) {
            mMessagesAdapterSoftReference = new SoftReference<>(messagesAdapter);
        }

        @Override
        public void onPlayVoice(Message model) {

        }

        @Override
        public void onStopVoice(Message model) {

            // Stop and pause both rebind the voice row so it shows its current state.
            MessagesAdapter adapter = mMessagesAdapterSoftReference.get();
            if (null != model && adapter != null) {
                adapter.refreshVoiceItem(model);
            }
        }

        @Override
        public void onPauseVoice(Message model) {
            MessagesAdapter adapter = mMessagesAdapterSoftReference.get();
            if (null != model && adapter != null) {
                adapter.refreshVoiceItem(model);
            }
        }
    }


}

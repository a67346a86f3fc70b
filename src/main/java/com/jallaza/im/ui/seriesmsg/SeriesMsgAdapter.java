/*
 * Adapter for the merged-message list: each message's orgMsgType picks a view type, and the view
 * type picks a layout and holder. Binding passes the message with its sender's UserInfo from a
 * map, and update replaces the messages wholesale while merging user entries. It also listens to
 * voice playback through the MediaPlayTools singleton and redraws the affected row when playback
 * stops or pauses. As a lifecycle observer it attaches that listener on resume, and on pause it
 * stops playback and detaches it.
 */
package com.jallaza.im.ui.seriesmsg;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.MediaPlayTools;
import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements MediaPlayTools.OnVoicePlayCompletionListener, LifecycleObserver {
    private static final String TAG = "SeriesMsgAdapter";
    private List<Message> mMessages = new ArrayList<>();
    /**
     * Keyed by IM number and matched against each message's sender; entries are only added, never
     * removed.
     */
    Map<String, UserInfo> mUserInfoMap = new HashMap<>();

    /**
     * Adapter view types, numbered separately from orgMsgType; getItemViewType converts one to the
     * other.
     */
    private static final int MSG_TYPE_TEXT = 0;
    private static final int MSG_TYPE_IMAGE = 1;
    private static final int MSG_TYPE_FILE = 2;
    private static final int MSG_TYPE_VIDEO = 3;
    private static final int MSG_TYPE_EVENT = 4;
    private static final int MSG_TYPE_CONTACT = 5;
    private static final int MSG_TYPE_LOCATION = 6;
    private static final int MSG_TYPE_VOICE = 7;
    private static final int MSG_TYPE_REPLY = 10007;

    private static final int MSG_TYPE_SUBS_TXT_AND_IMG = 10027;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (MSG_TYPE_TEXT == viewType || MSG_TYPE_REPLY == viewType) {
            View view = inflater.inflate(R.layout.series_msg_text_item_view, parent, false);
            return new TextViewHolder(view);
        } else if (MSG_TYPE_CONTACT == viewType ||
                MSG_TYPE_LOCATION == viewType) {
            // Contact and location items share one clickable text layout.
            View view = inflater.inflate(R.layout.series_msg_clickable_text_item_view, parent, false);
            return new ClickableTextViewHolder(view);
        } else if (MSG_TYPE_FILE == viewType) {
            View view = inflater.inflate(R.layout.series_msg_file_item_view, parent, false);
            return new FileViewHolder(view);
        } else if (MSG_TYPE_IMAGE == viewType) {
            View view = inflater.inflate(R.layout.series_msg_image_item_view, parent, false);
            return new ImageViewHolder(view);
        } else if (MSG_TYPE_VIDEO == viewType) {
            View view = inflater.inflate(R.layout.series_msg_video_item_view, parent, false);
            return new VideoViewHolder(view);
        } else if (MSG_TYPE_EVENT == viewType) {
            View view = inflater.inflate(R.layout.series_msg_event_item_view, parent, false);
            return new EventViewHolder(view);
        } else if (MSG_TYPE_SUBS_TXT_AND_IMG == viewType) {
            View subLinkView = inflater.inflate(R.layout.series_msg_subs_link_item_view, parent, false);
            return new SubsLinkViewHolder(subLinkView);
        } else if (viewType == MSG_TYPE_VOICE) {
            View voiceView = inflater.inflate(R.layout.series_msg_voice_item_view, parent, false);
            return new VoiceViewHolder(voiceView);
        } else {
            // Unknown view types are logged and fall back to the text layout, so a holder is
            // always returned.
            XLog.e(TAG, "[onCreateViewHolder] viewType:" + viewType);
            View view = inflater.inflate(R.layout.series_msg_text_item_view, parent, false);
            return new TextViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message message = mMessages.get(position);
        UserInfo info = mUserInfoMap.get(message.getSender());
        // Every holder from onCreateViewHolder is a BaseViewHolder subclass. info is null when the
        // sender is not in the map, and the holders handle that.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        viewHolder.doBindView(message, info);
    }

    @Override
    public int getItemViewType(int position) {
        Message message = mMessages.get(position);
        int orgMsgType = message.getOrgMsgType();
        // Example: orgMsgType 10024 gives MSG_TYPE_FILE, so onCreateViewHolder inflates the file
        // layout with a FileViewHolder. Type 11 matches no branch and falls to text, where
        // TextViewHolder shows the dynamic-emotion string.
        if (orgMsgType == 1 || orgMsgType == 10007) {
            return MSG_TYPE_TEXT;
        } else if (orgMsgType == 5
                || orgMsgType == 10024
                || orgMsgType == 10034) {
            return MSG_TYPE_FILE;
        } else if (orgMsgType == 4) {
            return MSG_TYPE_IMAGE;
        } else if (orgMsgType == 3) {
            return MSG_TYPE_VIDEO;
        } else if (orgMsgType == 10) {
            return MSG_TYPE_EVENT;
        } else if (orgMsgType == 10025) {
            return MSG_TYPE_CONTACT;
        } else if (orgMsgType == 10026) {
            return MSG_TYPE_LOCATION;
        } else if (orgMsgType == 10027) {
            return MSG_TYPE_SUBS_TXT_AND_IMG;
        } else if (orgMsgType == 2) {
            return MSG_TYPE_VOICE;
        } else {
            // Unmapped types are logged with the full message as JSON and rendered as text.
            XLog.e(TAG, "[SeriesMsgAdapter] pos:" + position + " message" + JsonUtils.toJson(message));
            return MSG_TYPE_TEXT;
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    public void update(List<Message> messages, Map<String, UserInfo> users) {
        // Users are merged, keeping earlier entries, while messages are replaced outright;
        // notifyDataSetChanged then rebinds every row.
        mUserInfoMap.putAll(users);
        mMessages.clear();
        mMessages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public void onStopVoice(Message voiceMsg) {
        refreshVoiceItem(voiceMsg);
    }

    @Override
    public void onPauseVoice(Message voiceMsg) {
        refreshVoiceItem(voiceMsg);
    }

    @Override
    public void onPlayVoice(Message voiceMsg) {

    }

    private void refreshVoiceItem(Message msg) {
        if (msg != null) {
            // Rebinding the row lets its holder redraw from the message's current state.
            refreshItemViewByMessageId(msg.getMessageId(), msg.getState());
        }
    }

    /**
     * 根据ID刷新指定view
     */
    public void refreshItemViewByMessageId(String msgId, int state) {
        int position = getPosition(msgId);
        if (position >= 0) {
            Message message = mMessages.get(position);
            notifyItemChanged(position);
        }
    }

    /**
     * 根据id获取适配器下标
     */

    public int getPosition(String msgId) {
        // Scans from the end, so with duplicate ids the last index wins; an empty id or no match
        // gives -1.
        if (TextUtils.isEmpty(msgId)) {
            return -1;
        }
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            if (msgId.equals(mMessages.get(i).getMessageId())) {
                return i;
            }
        }
        return -1;
    }

    public void initVoiceListener() {
        // MediaPlayTools keeps a single listener, so setting it replaces any previous one.
        MediaPlayTools.getInstance().setOnVoicePlayCompletionListener(SeriesMsgAdapter.this);
    }

    public void releaseVoiceListener() {
        // Stops playback before detaching, so playback does not continue without a listener.
        MediaPlayTools.getInstance().stop(true);
        MediaPlayTools.getInstance().setOnVoicePlayCompletionListener(null);
    }

    /**
     * These two handlers fire only after the adapter is added as an observer of a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        releaseVoiceListener();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        initVoiceListener();
    }
}

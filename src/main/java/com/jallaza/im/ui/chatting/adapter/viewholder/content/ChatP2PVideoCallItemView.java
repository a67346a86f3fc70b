/*
 * Renders a one-to-one voice or video call record in the chat list, and a tap on it starts a new
 * call of the same kind. initView binds the views, then showContent parses the message into a
 * P2PVideoCallInfoBean and passes the status to setContent and the call type to setIcon. mBoxType
 * is fixed at construction and picks the variant of every resource used here: 0 selects the _to
 * layout, the send_status strings and the send_ icons, and any other value selects the receiving
 * ones.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.entities.javabean.P2PVideoCallInfoBean;
import com.briroza.platform.common.utils.TimeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @PackageName com.jallaza.im.ui.chatting.adapter.viewholder.content
 * @Description 音频/视频通话消息
 */
public class ChatP2PVideoCallItemView extends BaseChatItemView {

    ImageView mIcon;
    TextView mContent;
    private int mBoxType;
    protected long mTime;
    LinearLayout mLayout;
    private int mIconType;

    public static final int CALL_END_NORMAL = 5;

    public ChatP2PVideoCallItemView(final MessagesAdapter messagesAdapter,final int boxType) {
        super(messagesAdapter);
        mBoxType = boxType;
    }

    @Override
    void initView() {
        mContent = mView.findViewById(R.id.chatting_content);
        mIcon = mView.findViewById(R.id.chatting_icon);
        mLayout = mView.findViewById(R.id.chatting_layout);
    }

    @Override
    void showContent() {

        // If parsing yields no body or no data, nothing below runs, so the text, icon and click
        // listener keep their previous state.
        BaseBean<P2PVideoCallInfoBean> messageBody = BaseBean.fromMessage(mMessageData, P2PVideoCallInfoBean.class);

        if(messageBody!= null && messageBody.getData() != null){

            // 视频通话类型  0-语音  1- 视频
            mIconType = messageBody.getData().getCommunicateType();
            // 通话结果状态
            int callState = messageBody.getData().getStatus();
            // Stored in a field because setContent reads it, and only for the normal-end status.
            mTime = messageBody.getData().getTime();
            setContent(callState);
            setIcon(mIconType);
        }
    }

    @Override
    View getChatMenuAnchor() {
        return mLayout;
    }

    @Override
    int getLayoutId() {
        return mBoxType == 0 ?
                R.layout.chatting_item_p2p_video_call_to : R.layout.chatting_item_p2p_video_call_from;
    }

    /**
     * The status is used directly as an index into the string array, so a value below 0 or at or
     * past the array length hides the text instead of throwing. Only status 5 gets the duration
     * from TimeUtil.secToTime(mTime) appended after a space; status 2, for example, shows just the
     * third array entry.
     */
    private void setContent(int callState){
        String[] sendStatus = mView.getContext().getResources().
                getStringArray(mBoxType == 0 ?
                R.array.send_status : R.array.receive_status);

        if(callState >= sendStatus.length || callState < 0){
            mContent.setVisibility(View.GONE);
        }else{
            mContent.setVisibility(View.VISIBLE);
            String content = "";
            if(callState == CALL_END_NORMAL){
                // 正常结束
                content = sendStatus[callState] + " " + TimeUtil.secToTime(mTime);
            }else{
                content = sendStatus[callState];
            }
            mContent.setText(content);
        }

        // mIconType is read when the tap happens, so a redial uses the type from the latest
        // showContent on this view.
        mLayout.setOnClickListener((view) -> {
            // 重新发起音视频通话
            mMessagesAdapter.getChattingPresenter().startVideoCall(mIconType);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Any type other than 0 or 1 leaves the icon unchanged.
     */
    protected void setIcon(int iconType) {
        switch (iconType){
            case 0:
                // 语音
                mIcon.setImageResource(mBoxType == 0 ?
                        R.drawable.send_voice_call : R.drawable.receive_voice_call);
                break;
            case 1:
                // 视频
                mIcon.setImageResource(mBoxType == 0 ?
                        R.drawable.send_video_call : R.drawable.receive_video_call);
                break;
            default:
                break;
        }
    }
}

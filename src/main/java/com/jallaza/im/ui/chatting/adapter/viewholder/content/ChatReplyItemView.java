/*
 * Shows a reply message in one bubble, with a quoted preview of the replied-to message above the
 * reply's own text. showContent resets the bubble width and picks the background by box type. It
 * then fills the quote, the reply text, and the tap and menu handling, in that order. For quoted
 * types other than 0, the summary appears at once, and showReply replaces it with the sender's
 * name and a typed preview when the user lookup answers. Type 0 quotes are handed to the chatting
 * presenter instead.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.PatternUtil;
import com.jallaza.im.data.persistence.bean.ReplyBean;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.adapter.menu.ChatItemMenu;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ChatReplyItemView extends BaseChatItemView {

    TextView referName;
    FrameLayout referContent;
    LinearLayout referLayout;
    TextView mContent;
    LinearLayout replyLayout;

    public ChatReplyItemView(final MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        referName = mView.findViewById(R.id.refer_name);
        referContent = mView.findViewById(R.id.refer_content);
        referLayout = mView.findViewById(R.id.refer_layout);
        mContent = mView.findViewById(R.id.chatting_content);
        replyLayout = mView.findViewById(R.id.reply_layout);
    }

    @Override
    void showContent() {
        // 重新初始化宽度
        reInitContentWidth(replyLayout);

        // 设置整体布局的背景
        if (mMessageData.getBoxType() == 0)
            replyLayout.setBackground(mView.getResources().getDrawable(R.drawable.chat_replay_send_bg));
        else
            replyLayout.setBackground(mView.getResources().getDrawable(R.drawable.chat_from_bg_stroke));

        // 设置被引用消息
        setRefer();

        // 设置回复消息
        setReply();

        // 设置回复消息的事件
        setOnContentClick();
    }

    private void setRefer() {
        ReplyBean replyObj = mMessageData.getReplyObj();
        // A message without reply data hides the whole quote area.
        if(replyObj == null) {
            referLayout.setVisibility(View.GONE);
            return;
        }
        referLayout.setVisibility(View.VISIBLE);
        // 先显示被引用消息的摘要
        referName.setText(replyObj.getSummary());
        // 清空被引用的消息内容
        referContent.removeAllViews();
        // Type 0 is fetched through the presenter by session id, message id and reply id, and no
        // preview view is added here.
        if (replyObj.getMsgType() == 0) {
            mMessagesAdapter.getChattingPresenter().getReplyMessage(mMessageData.getSessionId(),mMessageData.getMessageId(),replyObj.getReplyId());
        }else {
            queryUser(UserTypeUtil.toUserId(replyObj.getSender()),info -> showReply(replyObj, info),null);
        }
    }

    /**
     * A null user leaves only the summary showing. Otherwise the name gets a full-width colon, and
     * getReferContentView supplies a preview matching the cast below. For type 4 that is an
     * ImageView; for type 3 it is a layout whose refer_video_thumb is drawn with 10dp corners; for
     * any other type it is a TextView showing the quoted body.
     */
    private void showReply(ReplyBean replyObj, UserInfo info){
        if (info == null) {
            return;
        }
        String petName = PetNameUtils.showName(info.getPetName(), info.getDisplayName());
        referName.setText(petName + "：");
        View view = getReferContentView(replyObj.getMsgType());
        switch (replyObj.getMsgType()) {
            // 图片
            case 4:
                MFImageHelper.setImageView(replyObj.getCover(), (ImageView) view, R.drawable.chat_img_default);
                referContent.addView(view);
                break;
            // 视频
            case 3:
                ImageView videoThumb = view.findViewById(R.id.refer_video_thumb);
                int radius = ScreenUtils.dp2px(mView.getContext(), 10);
                MFImageHelper.setRoundImageView(replyObj.getCover(), videoThumb, radius, R.drawable.video_item_default_thumb);
                referContent.addView(view);
                break;
            default:
                ((TextView) view).setText(replyObj.getBody());
                referContent.addView(view);
                break;
        }
    }


    private void setReply() {
        // The highlight applies only when this message is the one the adapter is locating in
        // SEARCH mode.
        if (!TextUtils.isEmpty(mMessagesAdapter.getLocateMsgId())
                && mMessagesAdapter.getLocateMsgId().equals(mMessageData.getMessageId())
                && mMessagesAdapter.getLocateMode() == MessagesAdapter.LocateMode.SEARCH) {
            String searchKey = mMessagesAdapter.getAnchorKey();
            // Clearing the locate id and key makes later binds take the plain branch; with an
            // empty key both stay set.
            if (!TextUtils.isEmpty(searchKey)) {
                mMessagesAdapter.setLocateMsgId(null);
                mMessagesAdapter.setAnchorKey(null);
            }
            // The search key gets a translucent black background over the rich text. After 800 ms
            // the timer sets the unhighlighted text on the main thread, so the highlight shows
            // once and then fades to normal.
            SpannableString ss = PatternUtil.getSpannableBgColor(getRichTextAndUrlSpannable(mContent,mMessageData.getBody()), searchKey, "#4D000000");
            Single.timer(800, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> {
                        mContent.setText(getRichTextAndUrlSpannable(mContent, mMessageData.getBody()));
                    });
            mContent.setText(ss);
        } else {
            SpannableString ss = getRichTextAndUrlSpannable(mContent, mMessageData.getBody());
            mContent.setText(ss);
        }
    }

    /**
     * A tap on the bubble always opens the reply detail. When isMultiSchema is false, the text
     * gets the default item menu and its taps also open the reply detail. When it is true, taps on
     * the text go to event(2) and long presses are declined. The touch listener there returns
     * false, so normal click handling still runs.
     */
    private void setOnContentClick() {
        replyLayout.setOnClickListener(v -> toReplyDetail(v));

        if (!isMultiSchema()) {
            ChatItemMenu.createDefault(mMessagesAdapter.getFragment().getChatWindow(), mContent, mMessageData
                    , mMessagesAdapter.isHidesOption(), isEventGroup(), mMessagesAdapter.getFragment().isLeaveOffice()
                    , this::onItemSelected);
            mContent.setOnClickListener(v -> toReplyDetail(v));
        } else {
            mContent.setOnTouchListener((view, motionEvent) -> {
                return false;
            });
            mContent.setOnClickListener((view) -> {
                event(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            mContent.setOnLongClickListener(view -> false);
        }
    }

    /**
     * Passes the quote's ancestor id to the base toReplyDetail only when it is non-empty; the
     * click is tracked either way.
     */
    private void toReplyDetail(View view) {
        ReplyBean replyObj = mMessageData.getReplyObj();
        if (replyObj != null && !TextUtils.isEmpty(replyObj.getAncestor()))
            super.toReplyDetail(replyObj.getAncestor());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    View getReferContentView(final int msgType) {
        int layoutId;
        switch (msgType) {
            // 图片
            case 4:
                layoutId = R.layout.chatting_item_reply_refer_img;
                break;
            // 视频
            case 3:
                layoutId = R.layout.chatting_item_reply_refer_video;
                break;
            default:
                layoutId = R.layout.chatting_item_reply_refer_txt;
        }
        // Inflated against referContent for its layout params but not attached; the caller adds
        // it.
        return LayoutInflater.from(mView.getContext()).inflate(layoutId, referContent, false);
    }


    @Override
    View getChatMenuAnchor() {
        return replyLayout;
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_reply;
    }

}

/*
 * Shows a system notice row with a fixed assistant avatar and the notice text, and makes the links
 * in that text tappable. bindTo stores the message, sets the avatar, then calls setContent.
 * setContent turns the notice into display text through GroupNoticeUtil and passes it through
 * matchURL. matchURL wraps URLs in spans whose click handler opens them through the adapter's
 * presenter.
 */
package com.jallaza.im.ui.chatting.adapter.viewholders;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.GroupNoticeUtil;
import com.jallaza.im.data.persistence.NoticeMessage;
import com.jallaza.im.ui.chatting.adapter.ImNoticesAdapter;
import com.jallaza.im.ui.chatting.adapter.link.MyLinkMovementMethod;
import com.briroza.platform.framework.utils.MatchUrlUtil;

public class SysNotifyWithAvatarHolder extends RecyclerView.ViewHolder {
    private NoticeMessage mNoticeMessage;
    /**
     * Kept so a link click can reach the adapter's presenter when the tap happens, not at bind
     * time.
     */
    private ImNoticesAdapter mImNoticesAdapter;

    public SysNotifyWithAvatarHolder(View itemView,ImNoticesAdapter mImNoticesAdapter) {
        super(itemView);
        this.mImNoticesAdapter=mImNoticesAdapter;
    }

    public void bindTo(NoticeMessage mNoticeMessage) {
        // Must be stored before setContent runs, because setContent reads this field.
        this.mNoticeMessage = mNoticeMessage;
        loadSysAvatar(R.id.chatting_avatar_iv);
        setContent();
    }

    /**
     * Every message gets the same assistant drawable. Only the target view id varies.
     */
    protected void loadSysAvatar(int resId) {
        ImageView avatar = itemView.findViewById(resId);
        avatar.setImageResource(R.drawable.assistant);
    }

    private void setContent() {
        TextView content = itemView.findViewById(R.id.chatting_content);
        content.setText(matchURL(GroupNoticeUtil.getDisplayGroupNotice(mNoticeMessage,itemView.getContext())));
    }

    private SpannableString matchURL(CharSequence content) {
        TextView mContent = (TextView) itemView.findViewById(R.id.chatting_content);
        // Installs the movement method, which handles touches on the text view, so the URL spans
        // can respond to taps.
        mContent.setMovementMethod(MyLinkMovementMethod.getInstance());
        // The callback receives the tapped URL and opens it with the text view's context.
        return MatchUrlUtil.setUrlSpan(content, 0, url -> {
            mImNoticesAdapter.getImNoticesPresenter().openURL(mContent.getContext(), url);
        });
    }

}

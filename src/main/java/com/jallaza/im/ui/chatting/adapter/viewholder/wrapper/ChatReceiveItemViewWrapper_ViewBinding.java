/*
 * Connects a ChatReceiveItemViewWrapper to the nine views of a received-message row: the
 * multi-select checkbox, avatar, sender name, content frame, sign area and signer text, message
 * container, and reply area with its count. The constructor fills the target's fields from the
 * source view. unbind may run once and nulls the same fields.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.wrapper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatReceiveItemViewWrapper_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its only record of having
   * run.
   */
  private ChatReceiveItemViewWrapper target;

  @UiThread
  public ChatReceiveItemViewWrapper_ViewBinding(ChatReceiveItemViewWrapper target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in source with the given view type, or it throws and the
    // binding stops at that line. The quoted field name only labels that failure.
    target.mMultiState = Utils.findRequiredViewAsType(source, R.id.chatting_multi_state, "field 'mMultiState'", CheckBox.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.chatting_avatar_iv, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.chatting_name, "field 'mName'", TextView.class);
    target.mContentWrapper = Utils.findRequiredViewAsType(source, R.id.chatting_content_wrapper, "field 'mContentWrapper'", FrameLayout.class);
    target.mSignRoot = Utils.findRequiredViewAsType(source, R.id.chatting_sign_root, "field 'mSignRoot'", LinearLayout.class);
    target.mSignUser = Utils.findRequiredViewAsType(source, R.id.sign_user, "field 'mSignUser'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.chatting_msg_container, "field 'mContainer'", LinearLayout.class);
    target.mReplyRoot = Utils.findRequiredViewAsType(source, R.id.chatting_reply_root, "field 'mReplyRoot'", LinearLayout.class);
    target.mReplyCnt = Utils.findRequiredViewAsType(source, R.id.reply_cnt, "field 'mReplyCnt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatReceiveItemViewWrapper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor's list. A field added there must be nulled here as well,
    // or the wrapper keeps a reference to that view after unbind.
    target.mMultiState = null;
    target.mAvatar = null;
    target.mName = null;
    target.mContentWrapper = null;
    target.mSignRoot = null;
    target.mSignUser = null;
    target.mContainer = null;
    target.mReplyRoot = null;
    target.mReplyCnt = null;
  }
}

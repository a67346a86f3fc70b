/*
 * Connects a ChatSendItemViewWrapper to the eleven views of a sent-message row. These are the same
 * checkbox, avatar, content, sign and reply views as the received row, but with no sender name,
 * plus an upload progress bar, a send-state icon and a read-state icon. The constructor assigns
 * them all from the source view. unbind, allowed once, nulls exactly those eleven fields.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.wrapper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatSendItemViewWrapper_ViewBinding implements Unbinder {
  /**
   * Holds the wrapper until unbind, and unbind uses null here to detect a repeated call.
   */
  private ChatSendItemViewWrapper target;

  @UiThread
  public ChatSendItemViewWrapper_ViewBinding(ChatSendItemViewWrapper target, View source) {
    this.target = target;

    target.mMultiState = Utils.findRequiredViewAsType(source, R.id.chatting_multi_state, "field 'mMultiState'", CheckBox.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.chatting_avatar_iv, "field 'mAvatar'", ImageView.class);
    target.mContentWrapper = Utils.findRequiredViewAsType(source, R.id.chatting_content_wrapper, "field 'mContentWrapper'", FrameLayout.class);
    target.mSignRoot = Utils.findRequiredViewAsType(source, R.id.chatting_sign_root, "field 'mSignRoot'", LinearLayout.class);
    target.mSignUser = Utils.findRequiredViewAsType(source, R.id.sign_user, "field 'mSignUser'", TextView.class);
    // The progress bar, send-state icon and read-state icon appear only in this sent-row binding.
    // A layout used for sent rows must therefore contain all three ids.
    target.mUploadingPb = Utils.findRequiredViewAsType(source, R.id.uploading_pb, "field 'mUploadingPb'", ProgressBar.class);
    target.mSendState = Utils.findRequiredViewAsType(source, R.id.chatting_state_iv, "field 'mSendState'", ImageView.class);
    // The same container id is cast to RelativeLayout here but to LinearLayout in the receive
    // binding. Each cast must match the element in its own layout.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.chatting_msg_container, "field 'mContainer'", RelativeLayout.class);
    target.mReplyRoot = Utils.findRequiredViewAsType(source, R.id.chatting_reply_root, "field 'mReplyRoot'", LinearLayout.class);
    target.mReplyCnt = Utils.findRequiredViewAsType(source, R.id.reply_cnt, "field 'mReplyCnt'", TextView.class);
    target.mReadState = Utils.findRequiredViewAsType(source, R.id.chatting_state_read, "field 'mReadState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendItemViewWrapper target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiState = null;
    target.mAvatar = null;
    target.mContentWrapper = null;
    target.mSignRoot = null;
    target.mSignUser = null;
    target.mUploadingPb = null;
    target.mSendState = null;
    target.mContainer = null;
    target.mReplyRoot = null;
    target.mReplyCnt = null;
    target.mReadState = null;
  }
}

/*
 * Connects a ChatLineItemViewWrapper to the views of its inflated item layout and later lets them
 * go. The constructor looks up the time line, content frame, wrapper root and unread line by id
 * and stores them in the target's fields. unbind must follow it, and only once; it sets the same
 * four fields back to null so the wrapper stops holding the views.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.wrapper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatLineItemViewWrapper_ViewBinding implements Unbinder {
  private ChatLineItemViewWrapper target;

  @UiThread
  public ChatLineItemViewWrapper_ViewBinding(ChatLineItemViewWrapper target, View source) {
    this.target = target;

    target.mTimeLine = Utils.findRequiredViewAsType(source, R.id.chatting_time_line, "field 'mTimeLine'", TextView.class);
    target.mContentWrapper = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentWrapper'", FrameLayout.class);
    target.mWrapperRoot = Utils.findRequiredViewAsType(source, R.id.chat_wrapper_root, "field 'mWrapperRoot'", LinearLayout.class);
    target.mUnReadLine = Utils.findRequiredViewAsType(source, R.id.chatting_new_message, "field 'mUnReadLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatLineItemViewWrapper target = this.target;
    // A null target means unbind already ran, so a second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeLine = null;
    target.mContentWrapper = null;
    target.mWrapperRoot = null;
    target.mUnReadLine = null;
  }
}

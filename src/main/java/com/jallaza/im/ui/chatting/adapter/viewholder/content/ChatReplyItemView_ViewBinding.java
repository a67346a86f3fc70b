/*
 * Binds five views of a reply chat item into a ChatReplyItemView, covering both the quoted message
 * and the reply itself. All lookups are required, and unbind nulls the same fields after clearing
 * the target, so it can run only once.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatReplyItemView_ViewBinding implements Unbinder {
  private ChatReplyItemView target;

  @UiThread
  public ChatReplyItemView_ViewBinding(ChatReplyItemView target, View source) {
    this.target = target;

    target.referName = Utils.findRequiredViewAsType(source, R.id.refer_name, "field 'referName'", TextView.class);
    // referContent is bound as a FrameLayout; any other view type under refer_content fails the
    // cast check.
    target.referContent = Utils.findRequiredViewAsType(source, R.id.refer_content, "field 'referContent'", FrameLayout.class);
    target.referLayout = Utils.findRequiredViewAsType(source, R.id.refer_layout, "field 'referLayout'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.chatting_content, "field 'mContent'", TextView.class);
    target.replyLayout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'replyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local first lets the null check and the reset of this.target happen before the
    // fields are cleared.
    ChatReplyItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referName = null;
    target.referContent = null;
    target.referLayout = null;
    target.mContent = null;
    target.replyLayout = null;
  }
}

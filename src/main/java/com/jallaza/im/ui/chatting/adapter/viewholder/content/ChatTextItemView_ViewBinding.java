/*
 * Binds the text message TextView of a chat item into a ChatTextItemView and clears it on unbind;
 * a second unbind throws IllegalStateException.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatTextItemView_ViewBinding implements Unbinder {
  private ChatTextItemView target;

  @UiThread
  public ChatTextItemView_ViewBinding(ChatTextItemView target, View source) {
    this.target = target;

    // A layout without chatting_content, or with a non-TextView under it, throws here.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.chatting_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatTextItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}

/*
 * Binds ImNoticeFragment's mSendBarRoot and mMessageList to the required send_root and
 * chatting_messages views, and nulls both again in unbind, which may run only once.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;
import com.jallaza.im.view.FirstTouchRecyclerView;

public class ImNoticeFragment_ViewBinding implements Unbinder {
  private ImNoticeFragment target;

  @UiThread
  public ImNoticeFragment_ViewBinding(ImNoticeFragment target, View source) {
    this.target = target;

    target.mSendBarRoot = Utils.findRequiredViewAsType(source, R.id.send_root, "field 'mSendBarRoot'", LinearLayout.class);
    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.chatting_messages, "field 'mMessageList'", FirstTouchRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImNoticeFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendBarRoot = null;
    target.mMessageList = null;
  }
}

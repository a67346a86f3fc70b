/*
 * Attaches the text, icon and container views of a P2P video call chat item to a
 * ChatP2PVideoCallItemView, and unbind detaches them. All three lookups are required, so
 * construction fails if the layout lacks any id or holds a view of another type.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatP2PVideoCallItemView_ViewBinding implements Unbinder {
  private ChatP2PVideoCallItemView target;

  @UiThread
  public ChatP2PVideoCallItemView_ViewBinding(ChatP2PVideoCallItemView target, View source) {
    this.target = target;

    // Here chatting_content must be a TextView, unlike the item layouts where the same id is a
    // container.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.chatting_content, "field 'mContent'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.chatting_icon, "field 'mIcon'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.chatting_layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatP2PVideoCallItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mIcon = null;
    target.mLayout = null;
  }
}

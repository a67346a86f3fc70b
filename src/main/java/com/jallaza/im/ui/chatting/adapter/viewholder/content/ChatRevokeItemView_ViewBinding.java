/*
 * Binds the revoke_content and revoke_reedit TextViews of a revoked-message chat item into a
 * ChatRevokeItemView and clears them on unbind; both lookups are required.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatRevokeItemView_ViewBinding implements Unbinder {
  private ChatRevokeItemView target;

  @UiThread
  public ChatRevokeItemView_ViewBinding(ChatRevokeItemView target, View source) {
    this.target = target;

    target.revokeContent = Utils.findRequiredViewAsType(source, R.id.revoke_content, "field 'revokeContent'", TextView.class);
    // Fails at construction if revoke_reedit is absent from the item layout or is not a TextView.
    target.revokeReedit = Utils.findRequiredViewAsType(source, R.id.revoke_reedit, "field 'revokeReedit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRevokeItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.revokeContent = null;
    target.revokeReedit = null;
  }
}

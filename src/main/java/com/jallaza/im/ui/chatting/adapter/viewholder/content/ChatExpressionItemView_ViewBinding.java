/*
 * Binds the ImageView with id expression into a ChatExpressionItemView when the item is created,
 * and nulls it on unbind so the view holder stops referencing the layout.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatExpressionItemView_ViewBinding implements Unbinder {
  private ChatExpressionItemView target;

  @UiThread
  public ChatExpressionItemView_ViewBinding(ChatExpressionItemView target, View source) {
    this.target = target;

    // Required lookup: a missing view or a non-ImageView throws, with the field description in the
    // message.
    target.mExpression = Utils.findRequiredViewAsType(source, R.id.expression, "field 'mExpression'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatExpressionItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpression = null;
  }
}

/*
 * Connects a file message item's icon, name, size and content container to the matching fields of
 * a ChatFileItemView, then clears them on unbind. Each lookup searches only inside source, and
 * every one is required, so the layout must provide all four ids.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatFileItemView_ViewBinding implements Unbinder {
  private ChatFileItemView target;

  @UiThread
  public ChatFileItemView_ViewBinding(ChatFileItemView target, View source) {
    this.target = target;

    target.mFileIcon = Utils.findRequiredViewAsType(source, R.id.chat_file_icon, "field 'mFileIcon'", ImageView.class);
    target.mFileName = Utils.findRequiredViewAsType(source, R.id.chat_file_name, "field 'mFileName'", TextView.class);
    target.mFileSize = Utils.findRequiredViewAsType(source, R.id.chat_file_size, "field 'mFileSize'", TextView.class);
    // The content container is a RelativeLayout here; a layout that declares chatting_content as
    // another type fails the cast check.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.chatting_content, "field 'mContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFileItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFileIcon = null;
    target.mFileName = null;
    target.mFileSize = null;
    target.mContent = null;
  }
}

/*
 * Binds eight views of a group event chat item into a ChatGroupEventItemView, covering a title, a
 * leading picture, a leading file preview and an executor label. Every lookup is required and
 * searches source, so the layout must contain all eight ids; unbind detaches the target and nulls
 * the same fields.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatGroupEventItemView_ViewBinding implements Unbinder {
  private ChatGroupEventItemView target;

  @UiThread
  public ChatGroupEventItemView_ViewBinding(ChatGroupEventItemView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'mTitle'", TextView.class);
    target.mFirstPic = Utils.findRequiredViewAsType(source, R.id.event_pic, "field 'mFirstPic'", ImageView.class);
    target.mFirstFile = Utils.findRequiredViewAsType(source, R.id.event_file, "field 'mFirstFile'", RelativeLayout.class);
    // The file icon, name and size reuse the ids of the file message item; the lookup returns the
    // first match under source, so with duplicate ids the first one found is the one bound.
    target.mFirstFileIcon = Utils.findRequiredViewAsType(source, R.id.chat_file_icon, "field 'mFirstFileIcon'", ImageView.class);
    target.mFirstFileName = Utils.findRequiredViewAsType(source, R.id.chat_file_name, "field 'mFirstFileName'", TextView.class);
    target.mFirstFileSize = Utils.findRequiredViewAsType(source, R.id.chat_file_size, "field 'mFirstFileSize'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.event_content, "field 'mContent'", LinearLayout.class);
    target.mEventExcutor = Utils.findRequiredViewAsType(source, R.id.event_executor, "field 'mEventExcutor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local lets the fields be cleared after this.target has been nulled.
    ChatGroupEventItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mFirstPic = null;
    target.mFirstFile = null;
    target.mFirstFileIcon = null;
    target.mFirstFileName = null;
    target.mFirstFileSize = null;
    target.mContent = null;
    target.mEventExcutor = null;
  }
}

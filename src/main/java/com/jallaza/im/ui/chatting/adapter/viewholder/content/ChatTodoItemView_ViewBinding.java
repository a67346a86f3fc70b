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

public class ChatTodoItemView_ViewBinding implements Unbinder {
  private ChatTodoItemView target;

  @UiThread
  public ChatTodoItemView_ViewBinding(ChatTodoItemView target, View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.todo_time, "field 'mTime'", TextView.class);
    target.mDescrip = Utils.findRequiredViewAsType(source, R.id.todo_descrip, "field 'mDescrip'", TextView.class);
    target.mExecutor = Utils.findRequiredViewAsType(source, R.id.todo_executor, "field 'mExecutor'", TextView.class);
    target.mExcutorRoot = Utils.findRequiredViewAsType(source, R.id.todo_excutor_root, "field 'mExcutorRoot'", LinearLayout.class);
    target.mExcutorDoneIcon = Utils.findRequiredViewAsType(source, R.id.todo_done_icon, "field 'mExcutorDoneIcon'", ImageView.class);
    // chatting_content is a LinearLayout here; a layout that uses another type under that id fails
    // the cast.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.chatting_content, "field 'mContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatTodoItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mDescrip = null;
    target.mExecutor = null;
    target.mExcutorRoot = null;
    target.mExcutorDoneIcon = null;
    target.mContent = null;
  }
}

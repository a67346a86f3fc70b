package com.jallaza.todo.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.todo.R;
import com.briroza.platform.common.kpswitcher.widget.KPSwitchPanelLinearLayout;

public class TodoDetailActivity_ViewBinding implements Unbinder {
  private TodoDetailActivity target;

  @UiThread
  public TodoDetailActivity_ViewBinding(TodoDetailActivity target) {
    // The search root is the whole window's decor view, so the layout must already be inflated or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoDetailActivity_ViewBinding(TodoDetailActivity target, View source) {
    this.target = target;

    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.todo_detail_note_list, "field 'mCommentList'", RecyclerView.class);
    target.mPanelRoot = Utils.findRequiredViewAsType(source, R.id.chat_panel_root, "field 'mPanelRoot'", KPSwitchPanelLinearLayout.class);
    target.mChatRoot = Utils.findRequiredViewAsType(source, R.id.chat_root, "field 'mChatRoot'", RelativeLayout.class);
    target.mContentInputEdt = Utils.findRequiredViewAsType(source, R.id.todo_chat_edt, "field 'mContentInputEdt'", EditText.class);
    // mChatBar is bound as a plain View, so no type check is made for it.
    target.mChatBar = Utils.findRequiredView(source, R.id.todo_chat_bar, "field 'mChatBar'");
    target.mEmojiTextSwitcher = Utils.findRequiredViewAsType(source, R.id.todo_chat_emoji, "field 'mEmojiTextSwitcher'", ImageView.class);
    target.mMorePlusSwitcher = Utils.findRequiredViewAsType(source, R.id.todo_chat_more, "field 'mMorePlusSwitcher'", ImageView.class);
    target.mChatSend = Utils.findRequiredViewAsType(source, R.id.todo_chat_send, "field 'mChatSend'", ImageView.class);
    target.mEmojPanel = Utils.findRequiredViewAsType(source, R.id.todo_panel_emo, "field 'mEmojPanel'", FrameLayout.class);
    target.mMorePanel = Utils.findRequiredViewAsType(source, R.id.todo_panel_fuc, "field 'mMorePanel'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbind.
    target.mCommentList = null;
    target.mPanelRoot = null;
    target.mChatRoot = null;
    target.mContentInputEdt = null;
    target.mChatBar = null;
    target.mEmojiTextSwitcher = null;
    target.mMorePlusSwitcher = null;
    target.mChatSend = null;
    target.mEmojPanel = null;
    target.mMorePanel = null;
  }
}

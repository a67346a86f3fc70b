/*
 * Binds eleven required views from the fragment's layout into the fragment's fields, and nulls
 * those fields again in unbind. No listeners are attached, so this class keeps no view references
 * of its own, only the target. The caller must pass the root view to search and call unbind at
 * most once.
 */
package com.jallaza.im.ui.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.component.empty.EmptyView;
import com.jallaza.im.R;

public class GroupDeclareFragment_ViewBinding implements Unbinder {
  private GroupDeclareFragment target;

  @UiThread
  public GroupDeclareFragment_ViewBinding(GroupDeclareFragment target, View source) {
    this.target = target;

    target.mDeclareImg = Utils.findRequiredViewAsType(source, R.id.group_declare_img, "field 'mDeclareImg'", ImageView.class);
    target.mDeclareTitle = Utils.findRequiredViewAsType(source, R.id.group_declare_title, "field 'mDeclareTitle'", TextView.class);
    target.mDeclareText = Utils.findRequiredViewAsType(source, R.id.group_declare_text, "field 'mDeclareText'", TextView.class);
    target.mDeclareUser = Utils.findRequiredViewAsType(source, R.id.group_declare_user, "field 'mDeclareUser'", LinearLayout.class);
    target.mMessageEdit = Utils.findRequiredViewAsType(source, R.id.group_declare_message_edit, "field 'mMessageEdit'", EditText.class);
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.group_declare_message_text, "field 'mMessageText'", TextView.class);
    target.mLimitMessageText = Utils.findRequiredViewAsType(source, R.id.group_declare_edit_limit_message, "field 'mLimitMessageText'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.group_declare_empty, "field 'mEmpty'", EmptyView.class);
    target.mDeclareDisplay = Utils.findRequiredViewAsType(source, R.id.group_declare_display, "field 'mDeclareDisplay'", RelativeLayout.class);
    // These two are bound as plain View without a cast, so any view class in the layout is
    // accepted.
    target.mVLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mVLine'");
    target.mVReEdit = Utils.findRequiredView(source, R.id.reEdit, "field 'mVReEdit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDeclareFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the fragment's hold on the views, which can then be freed with
    // the view tree.
    target.mDeclareImg = null;
    target.mDeclareTitle = null;
    target.mDeclareText = null;
    target.mDeclareUser = null;
    target.mMessageEdit = null;
    target.mMessageText = null;
    target.mLimitMessageText = null;
    target.mEmpty = null;
    target.mDeclareDisplay = null;
    target.mVLine = null;
    target.mVReEdit = null;
  }
}

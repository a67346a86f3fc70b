/*
 * Sets GroupEventCreateActivity's mRvContent to the view with id R.id.content under the window's
 * decor view, and fails if that view is missing or is not a RecyclerView. unbind clears the field
 * and the stored target. Calling unbind a second time throws IllegalStateException because the
 * target is already null.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class GroupEventCreateActivity_ViewBinding implements Unbinder {
  private GroupEventCreateActivity target;

  @UiThread
  public GroupEventCreateActivity_ViewBinding(GroupEventCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupEventCreateActivity_ViewBinding(GroupEventCreateActivity target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEventCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}

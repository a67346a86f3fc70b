/*
 * Connects a group join holder to eight views of its layout. The constructor looks them up by id
 * in the source view and stores them in the holder's fields, and unbind nulls the same fields. The
 * holder is kept in target between the two calls, so each binding can be unbound once.
 */
package com.jallaza.oaapp.call.present.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.oaapp.call.R;

public class GroupJoinViewHolder_ViewBinding implements Unbinder {
  private GroupJoinViewHolder target;

  /**
   * Called on the main thread. Any id missing from source, or bound to a view of another class,
   * makes the lookup throw with the quoted field name.
   */
  @UiThread
  public GroupJoinViewHolder_ViewBinding(GroupJoinViewHolder target, View source) {
    this.target = target;

    target.joinMemberTip = Utils.findRequiredViewAsType(source, R.id.join_member_tip, "field 'joinMemberTip'", TextView.class);
    target.groupTip = Utils.findRequiredViewAsType(source, R.id.group_tip, "field 'groupTip'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupAvatar = Utils.findRequiredViewAsType(source, R.id.group_avatar, "field 'groupAvatar'", ImageView.class);
    target.joinMembers = Utils.findRequiredViewAsType(source, R.id.join_members, "field 'joinMembers'", RecyclerView.class);
    target.groupRefuse = Utils.findRequiredViewAsType(source, R.id.group_refuse, "field 'groupRefuse'", ImageView.class);
    target.groupAccept = Utils.findRequiredViewAsType(source, R.id.group_accept, "field 'groupAccept'", ImageView.class);
    target.panelAccept = Utils.findRequiredViewAsType(source, R.id.panel_accept, "field 'panelAccept'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupJoinViewHolder target = this.target;
    // A repeat unbind throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinMemberTip = null;
    target.groupTip = null;
    target.groupName = null;
    target.groupAvatar = null;
    target.joinMembers = null;
    target.groupRefuse = null;
    target.groupAccept = null;
    target.panelAccept = null;
  }
}

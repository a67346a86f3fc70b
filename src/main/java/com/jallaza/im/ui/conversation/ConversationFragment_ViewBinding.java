/*
 * Binds ConversationFragment's view fields with ButterKnife. The constructor looks up each view by
 * id under the given root view and stores it in the fragment. unbind nulls the fields again.
 * Binding must happen after the layout is inflated, and unbind may run only once per binding.
 */
package com.jallaza.im.ui.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  @UiThread
  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws IllegalStateException quoting the field
    // description if the id is missing or the view has the wrong type.
    target.rvConversation = Utils.findRequiredViewAsType(source, R.id.conversation_list, "field 'rvConversation'", RecyclerView.class);
    target.vEmpty = Utils.findRequiredView(source, R.id.empty_view, "field 'vEmpty'");
    target.vConnectError = Utils.findRequiredView(source, R.id.connect_error, "field 'vConnectError'");
    target.vTopBar = Utils.findRequiredView(source, R.id.top_bar, "field 'vTopBar'");
    target.vTopBarMenu = Utils.findRequiredView(source, R.id.menu, "field 'vTopBarMenu'");
    target.vAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'vAvatar'", ImageView.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
    target.vSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'vSearch'", ImageView.class);
    // The field name and the id differ; the layout must contain the id terminal for this lookup to
    // succeed.
    target.vPcLogin = Utils.findRequiredView(source, R.id.terminal, "field 'vPcLogin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's references to the views of this layout.
    target.rvConversation = null;
    target.vEmpty = null;
    target.vConnectError = null;
    target.vTopBar = null;
    target.vTopBarMenu = null;
    target.vAvatar = null;
    target.vTitle = null;
    target.vSearch = null;
    target.vPcLogin = null;
  }
}

/*
 * Connects a group call-in holder to the views of its layout. The constructor finds fifteen views
 * by id inside the source view and assigns each to the matching field of the holder, and unbind
 * sets those fields back to null. The binding keeps the holder between the two calls, so unbind
 * can run only once for each binding.
 */
package com.jallaza.oaapp.call.present.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.view.VariableGridLayout;

public class GroupCallInViewHolder_ViewBinding implements Unbinder {
  private GroupCallInViewHolder target;

  /**
   * Must run on the main thread because it reads the view tree. A lookup throws if source has no
   * view with that id, or if the view there is not of the stated class. The quoted text names the
   * field in that error, so the layout must hold every id below.
   */
  @UiThread
  public GroupCallInViewHolder_ViewBinding(GroupCallInViewHolder target, View source) {
    this.target = target;

    target.groupMinimize = Utils.findRequiredViewAsType(source, R.id.group_minimize, "field 'groupMinimize'", ImageView.class);
    target.groupAddMember = Utils.findRequiredViewAsType(source, R.id.group_add_member, "field 'groupAddMember'", ImageView.class);
    // The view under R.id.members must be a VariableGridLayout or a subclass of it, or binding
    // fails here.
    target.members = Utils.findRequiredViewAsType(source, R.id.members, "field 'members'", VariableGridLayout.class);
    target.groupEnd = Utils.findRequiredViewAsType(source, R.id.group_end, "field 'groupEnd'", ImageView.class);
    target.groupSwitchCamera = Utils.findRequiredViewAsType(source, R.id.group_switch_camera, "field 'groupSwitchCamera'", ImageView.class);
    target.groupMute = Utils.findRequiredViewAsType(source, R.id.group_mute, "field 'groupMute'", ImageView.class);
    target.groupMuteText = Utils.findRequiredViewAsType(source, R.id.group_mute_text, "field 'groupMuteText'", TextView.class);
    target.groupMuteWrapper = Utils.findRequiredViewAsType(source, R.id.group_mute_wrapper, "field 'groupMuteWrapper'", LinearLayout.class);
    target.groupSpeaker = Utils.findRequiredViewAsType(source, R.id.group_speaker, "field 'groupSpeaker'", ImageView.class);
    target.groupSpeakerText = Utils.findRequiredViewAsType(source, R.id.group_speaker_text, "field 'groupSpeakerText'", TextView.class);
    target.groupOpenCamera = Utils.findRequiredViewAsType(source, R.id.group_open_camera, "field 'groupOpenCamera'", ImageView.class);
    target.groupOpenCameraText = Utils.findRequiredViewAsType(source, R.id.group_open_camera_text, "field 'groupOpenCameraText'", TextView.class);
    target.groupOpenCameraWrapper = Utils.findRequiredViewAsType(source, R.id.group_open_camera_wrapper, "field 'groupOpenCameraWrapper'", LinearLayout.class);
    target.panel = Utils.findRequiredViewAsType(source, R.id.panel, "field 'panel'", LinearLayout.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCallInViewHolder target = this.target;
    // The first unbind clears target just below, so a second call reaches this throw instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupMinimize = null;
    target.groupAddMember = null;
    target.members = null;
    target.groupEnd = null;
    target.groupSwitchCamera = null;
    target.groupMute = null;
    target.groupMuteText = null;
    target.groupMuteWrapper = null;
    target.groupSpeaker = null;
    target.groupSpeakerText = null;
    target.groupOpenCamera = null;
    target.groupOpenCameraText = null;
    target.groupOpenCameraWrapper = null;
    target.panel = null;
    target.tip = null;
  }
}

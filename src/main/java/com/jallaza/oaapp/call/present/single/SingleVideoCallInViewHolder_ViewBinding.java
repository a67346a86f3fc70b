/*
 * Connects a single video call-in holder to seven views of its layout. The constructor looks each
 * view up by id in the source view and sets the holder's field, and unbind nulls them. The holder
 * is kept in target until then, so each binding unbinds once.
 */
package com.jallaza.oaapp.call.present.single;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.oaapp.call.R;

public class SingleVideoCallInViewHolder_ViewBinding implements Unbinder {
  private SingleVideoCallInViewHolder target;

  /**
   * Main thread only. Any lookup throws, naming the quoted field, if the id is missing or the view
   * is of another class.
   */
  @UiThread
  public SingleVideoCallInViewHolder_ViewBinding(SingleVideoCallInViewHolder target, View source) {
    this.target = target;

    target.startVideoMinimize = Utils.findRequiredViewAsType(source, R.id.start_video_minimize, "field 'startVideoMinimize'", ImageView.class);
    target.switchAudio = Utils.findRequiredViewAsType(source, R.id.switch_audio, "field 'switchAudio'", ImageView.class);
    target.videoHangup = Utils.findRequiredViewAsType(source, R.id.video_hangup, "field 'videoHangup'", ImageView.class);
    target.switchCamera = Utils.findRequiredViewAsType(source, R.id.switch_camera, "field 'switchCamera'", ImageView.class);
    // videoMain and videoSub are bound as FrameLayout, so the views under those ids must be
    // FrameLayouts or subclasses of it.
    target.videoMain = Utils.findRequiredViewAsType(source, R.id.video_main, "field 'videoMain'", FrameLayout.class);
    target.videoSub = Utils.findRequiredViewAsType(source, R.id.video_sub, "field 'videoSub'", FrameLayout.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleVideoCallInViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startVideoMinimize = null;
    target.switchAudio = null;
    target.videoHangup = null;
    target.switchCamera = null;
    target.videoMain = null;
    target.videoSub = null;
    target.videoTime = null;
  }
}

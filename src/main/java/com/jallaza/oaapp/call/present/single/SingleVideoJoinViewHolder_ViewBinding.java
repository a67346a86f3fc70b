/*
 * Binds seven views of the single video join layout to the holder. The constructor finds each view
 * by id in the source view, and unbind sets the same fields to null, once per binding.
 */
package com.jallaza.oaapp.call.present.single;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.oaapp.call.R;

public class SingleVideoJoinViewHolder_ViewBinding implements Unbinder {
  private SingleVideoJoinViewHolder target;

  /**
   * Must run on the main thread. A lookup throws with the quoted field name if the id is absent
   * from source or the view there is of a different class.
   */
  @UiThread
  public SingleVideoJoinViewHolder_ViewBinding(SingleVideoJoinViewHolder target, View source) {
    this.target = target;

    target.videoAvatar = Utils.findRequiredViewAsType(source, R.id.video_avatar, "field 'videoAvatar'", ImageView.class);
    target.videoState = Utils.findRequiredViewAsType(source, R.id.video_state, "field 'videoState'", TextView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    // Here switchAudio is bound as a LinearLayout, not an ImageView, so the view with that id in
    // this layout must be a LinearLayout.
    target.switchAudio = Utils.findRequiredViewAsType(source, R.id.switch_audio, "field 'switchAudio'", LinearLayout.class);
    target.videoRefuse = Utils.findRequiredViewAsType(source, R.id.video_refuse, "field 'videoRefuse'", ImageView.class);
    target.videoAccept = Utils.findRequiredViewAsType(source, R.id.video_accept, "field 'videoAccept'", ImageView.class);
    target.mainPreview = Utils.findRequiredViewAsType(source, R.id.main_preview, "field 'mainPreview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleVideoJoinViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoAvatar = null;
    target.videoState = null;
    target.videoName = null;
    target.switchAudio = null;
    target.videoRefuse = null;
    target.videoAccept = null;
    target.mainPreview = null;
  }
}

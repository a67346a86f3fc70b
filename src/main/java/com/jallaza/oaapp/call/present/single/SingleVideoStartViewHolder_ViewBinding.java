/*
 * Binds six views of the single video start layout to the holder by id in the constructor and
 * nulls them in unbind, which may run once per binding.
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

public class SingleVideoStartViewHolder_ViewBinding implements Unbinder {
  private SingleVideoStartViewHolder target;

  /**
   * Main thread only. Each lookup throws, with the quoted field name, if the id is missing from
   * source or its view has another class.
   */
  @UiThread
  public SingleVideoStartViewHolder_ViewBinding(SingleVideoStartViewHolder target, View source) {
    this.target = target;

    target.videoAvatar = Utils.findRequiredViewAsType(source, R.id.video_avatar, "field 'videoAvatar'", ImageView.class);
    target.videoState = Utils.findRequiredViewAsType(source, R.id.video_state, "field 'videoState'", TextView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    // switchAudio is a LinearLayout in this layout, so the holder's field type must accept one.
    target.switchAudio = Utils.findRequiredViewAsType(source, R.id.switch_audio, "field 'switchAudio'", LinearLayout.class);
    target.videoCancel = Utils.findRequiredViewAsType(source, R.id.video_cancel, "field 'videoCancel'", ImageView.class);
    target.mainPreview = Utils.findRequiredViewAsType(source, R.id.main_preview, "field 'mainPreview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleVideoStartViewHolder target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoAvatar = null;
    target.videoState = null;
    target.videoName = null;
    target.switchAudio = null;
    target.videoCancel = null;
    target.mainPreview = null;
  }
}

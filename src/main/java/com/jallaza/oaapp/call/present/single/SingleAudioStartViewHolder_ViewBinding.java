/*
 * Binds five views of the single audio start layout to the holder. The constructor finds each view
 * by id in the source view, and unbind nulls them, running once per binding.
 */
package com.jallaza.oaapp.call.present.single;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.oaapp.call.R;

public class SingleAudioStartViewHolder_ViewBinding implements Unbinder {
  private SingleAudioStartViewHolder target;

  /**
   * Main thread only. A missing id, or a view of the wrong class, makes the lookup throw with the
   * quoted field name.
   */
  @UiThread
  public SingleAudioStartViewHolder_ViewBinding(SingleAudioStartViewHolder target, View source) {
    this.target = target;

    target.startAudioMinimize = Utils.findRequiredViewAsType(source, R.id.start_audio_minimize, "field 'startAudioMinimize'", ImageView.class);
    target.startAudioName = Utils.findRequiredViewAsType(source, R.id.start_audio_name, "field 'startAudioName'", TextView.class);
    target.startAudioAvatar = Utils.findRequiredViewAsType(source, R.id.start_audio_avatar, "field 'startAudioAvatar'", ImageView.class);
    target.audioCancel = Utils.findRequiredViewAsType(source, R.id.audio_cancel, "field 'audioCancel'", ImageView.class);
    target.startAudioTip = Utils.findRequiredViewAsType(source, R.id.start_audio_tip, "field 'startAudioTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleAudioStartViewHolder target = this.target;
    // A null target means unbind already ran, and the check blocks a second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startAudioMinimize = null;
    target.startAudioName = null;
    target.startAudioAvatar = null;
    target.audioCancel = null;
    target.startAudioTip = null;
  }
}

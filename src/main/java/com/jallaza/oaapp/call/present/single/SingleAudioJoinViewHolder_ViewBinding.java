/*
 * Binds five views of the single audio join layout to the holder by id in the constructor and
 * nulls them in unbind. The holder is held in target in between, so unbind works once.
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

public class SingleAudioJoinViewHolder_ViewBinding implements Unbinder {
  private SingleAudioJoinViewHolder target;

  /**
   * Runs on the main thread. Each lookup throws, with the quoted field name, if the id is absent
   * from source or the view has a different class.
   */
  @UiThread
  public SingleAudioJoinViewHolder_ViewBinding(SingleAudioJoinViewHolder target, View source) {
    this.target = target;

    target.startAudioMinimize = Utils.findRequiredViewAsType(source, R.id.start_audio_minimize, "field 'startAudioMinimize'", ImageView.class);
    target.startAudioName = Utils.findRequiredViewAsType(source, R.id.start_audio_name, "field 'startAudioName'", TextView.class);
    target.startAudioAvatar = Utils.findRequiredViewAsType(source, R.id.start_audio_avatar, "field 'startAudioAvatar'", ImageView.class);
    target.audioRefuse = Utils.findRequiredViewAsType(source, R.id.audio_refuse, "field 'audioRefuse'", ImageView.class);
    target.audioAccept = Utils.findRequiredViewAsType(source, R.id.audio_accept, "field 'audioAccept'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleAudioJoinViewHolder target = this.target;
    // A second unbind throws here because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startAudioMinimize = null;
    target.startAudioName = null;
    target.startAudioAvatar = null;
    target.audioRefuse = null;
    target.audioAccept = null;
  }
}

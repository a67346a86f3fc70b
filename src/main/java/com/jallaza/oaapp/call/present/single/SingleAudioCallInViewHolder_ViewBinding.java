/*
 * Connects a single audio call-in holder to ten views of its layout. The constructor finds each
 * view by id in the source view and assigns it to the holder, and unbind nulls the same fields.
 * The holder stays in target until unbind, which may run once per binding.
 */
package com.jallaza.oaapp.call.present.single;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.oaapp.call.R;

public class SingleAudioCallInViewHolder_ViewBinding implements Unbinder {
  private SingleAudioCallInViewHolder target;

  /**
   * Needs the main thread. A lookup throws, naming the quoted field, if source lacks the id or
   * holds a view of another class there, so the layout must include every id listed.
   */
  @UiThread
  public SingleAudioCallInViewHolder_ViewBinding(SingleAudioCallInViewHolder target, View source) {
    this.target = target;

    target.startAudioMinimize = Utils.findRequiredViewAsType(source, R.id.start_audio_minimize, "field 'startAudioMinimize'", ImageView.class);
    target.startAudioName = Utils.findRequiredViewAsType(source, R.id.start_audio_name, "field 'startAudioName'", TextView.class);
    target.startAudioAvatar = Utils.findRequiredViewAsType(source, R.id.start_audio_avatar, "field 'startAudioAvatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The mute and speaker wrappers are bound as LinearLayout, separately from the ImageView icons
    // audioMute and audioSpeaker bound below.
    target.audioMuteWrapper = Utils.findRequiredViewAsType(source, R.id.audio_mute_wrapper, "field 'audioMuteWrapper'", LinearLayout.class);
    target.audioHangup = Utils.findRequiredViewAsType(source, R.id.audio_hangup, "field 'audioHangup'", ImageView.class);
    target.audioSpeakerWrapper = Utils.findRequiredViewAsType(source, R.id.audio_speaker_wrapper, "field 'audioSpeakerWrapper'", LinearLayout.class);
    target.audioMute = Utils.findRequiredViewAsType(source, R.id.audio_mute, "field 'audioMute'", ImageView.class);
    target.audioSpeaker = Utils.findRequiredViewAsType(source, R.id.audio_speaker, "field 'audioSpeaker'", ImageView.class);
    target.switchVideo = Utils.findRequiredViewAsType(source, R.id.switch_video, "field 'switchVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleAudioCallInViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startAudioMinimize = null;
    target.startAudioName = null;
    target.startAudioAvatar = null;
    target.time = null;
    target.audioMuteWrapper = null;
    target.audioHangup = null;
    target.audioSpeakerWrapper = null;
    target.audioMute = null;
    target.audioSpeaker = null;
    target.switchVideo = null;
  }
}

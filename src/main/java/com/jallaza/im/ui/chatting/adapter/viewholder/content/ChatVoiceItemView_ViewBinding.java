/*
 * Binds a VoiceImageView, a duration label and an optional read-state icon of a voice chat item
 * into a ChatVoiceItemView, and unbind releases them. The voice view must be of the app's
 * VoiceImageView type, not just any ImageView, or the cast check fails.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;
import com.jallaza.im.view.VoiceImageView;

public class ChatVoiceItemView_ViewBinding implements Unbinder {
  private ChatVoiceItemView target;

  @UiThread
  public ChatVoiceItemView_ViewBinding(ChatVoiceItemView target, View source) {
    this.target = target;

    target.mVoiceImageView = Utils.findRequiredViewAsType(source, R.id.chatting_voice_content, "field 'mVoiceImageView'", VoiceImageView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.chatting_voice_time, "field 'mDuration'", TextView.class);
    // Optional: a layout without chatting_read_state leaves mReadState null, so callers must check
    // it before use.
    target.mReadState = Utils.findOptionalViewAsType(source, R.id.chatting_read_state, "field 'mReadState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatVoiceItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceImageView = null;
    target.mDuration = null;
    target.mReadState = null;
  }
}

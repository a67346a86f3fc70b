/*
 * Declares the data-binding holder for the outgoing voice chat row. It exposes eight views, among
 * them the voice icon, duration text, asrText, the line view, upload progress and the enclosing
 * voiceLayout. Its only bindable variable is the message, set through the abstract setMessage and
 * read back through getMessage. The inflate and bind overloads resolve the concrete binding
 * through the data-binding runtime, using the chatting_item_voice_to layout id.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.video.ImPlayView;
import com.jallaza.im.view.VoiceImageView;

public abstract class ChattingItemVoiceToBinding extends ViewDataBinding {
  @NonNull
  public final TextView asrText;

  @NonNull
  public final VoiceImageView chattingVoiceContent;

  @NonNull
  public final TextView chattingVoiceTime;

  @NonNull
  public final ImPlayView ivUploadProgress;

  @NonNull
  public final View line;

  @NonNull
  public final FrameLayout llProgress;

  @NonNull
  public final TextView tvVoiceOriginSend;

  @NonNull
  public final ConstraintLayout voiceLayout;

  @Bindable
  protected Message mMessage;

  /**
   * The views arrive already resolved. _localFieldCount tells the base class how many observable
   * fields to track.
   */
  protected ChattingItemVoiceToBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView asrText, VoiceImageView chattingVoiceContent,
      TextView chattingVoiceTime, ImPlayView ivUploadProgress, View line, FrameLayout llProgress,
      TextView tvVoiceOriginSend, ConstraintLayout voiceLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.asrText = asrText;
    this.chattingVoiceContent = chattingVoiceContent;
    this.chattingVoiceTime = chattingVoiceTime;
    this.ivUploadProgress = ivUploadProgress;
    this.line = line;
    this.llProgress = llProgress;
    this.tvVoiceOriginSend = tvVoiceOriginSend;
    this.voiceLayout = voiceLayout;
  }

  /**
   * Implementations store the message in mMessage and decide when the views refresh.
   */
  public abstract void setMessage(Message message);

  public Message getMessage() {
    return mMessage;
  }

  @NonNull
  public static ChattingItemVoiceToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and forwards to the deprecated four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemVoiceToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChattingItemVoiceToBinding>inflateInternal(inflater, R.layout.chatting_item_voice_to, root, attachToRoot, component);
  }

  @NonNull
  public static ChattingItemVoiceToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemVoiceToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // container itself.
    return ViewDataBinding.<ChattingItemVoiceToBinding>inflateInternal(inflater, R.layout.chatting_item_voice_to, null, false, component);
  }

  public static ChattingItemVoiceToBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChattingItemVoiceToBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime chooses the binding class by the layout id. The view must come from
    // chatting_item_voice_to, or the cast fails.
    return (ChattingItemVoiceToBinding)bind(component, view, R.layout.chatting_item_voice_to);
  }
}

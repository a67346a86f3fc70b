/*
 * Declares the data-binding holder for the incoming voice chat row. It exposes ten child views,
 * among them the voice icon, duration text, asrText, read-state image and upload progress, plus
 * three bindable variables. Callers set the message, the granted action and the unread flag
 * through abstract setters that the concrete subclass implements. The getters return the stored
 * fields. Inflation and binding go through the data-binding runtime, keyed by the
 * chatting_item_voice_from layout id.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.briroza.platform.framework.function.Action;

public abstract class ChattingItemVoiceFromBinding extends ViewDataBinding {
  @NonNull
  public final TextView asrText;

  @NonNull
  public final ImageView chattingReadState;

  @NonNull
  public final VoiceImageView chattingVoiceContent;

  @NonNull
  public final TextView chattingVoiceTime;

  @NonNull
  public final FrameLayout flVoice;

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
  protected boolean mShowUnread;

  @Bindable
  protected Action mGrantedAction;

  @Bindable
  protected Message mMessage;

  /**
   * Receives views the subclass has already looked up. _localFieldCount sizes observable-field
   * tracking and is 0 for ChattingItemVoiceFromBindingImpl.
   */
  protected ChattingItemVoiceFromBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView asrText, ImageView chattingReadState,
      VoiceImageView chattingVoiceContent, TextView chattingVoiceTime, FrameLayout flVoice,
      ImPlayView ivUploadProgress, View line, FrameLayout llProgress, TextView tvVoiceOriginSend,
      ConstraintLayout voiceLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.asrText = asrText;
    this.chattingReadState = chattingReadState;
    this.chattingVoiceContent = chattingVoiceContent;
    this.chattingVoiceTime = chattingVoiceTime;
    this.flVoice = flVoice;
    this.ivUploadProgress = ivUploadProgress;
    this.line = line;
    this.llProgress = llProgress;
    this.tvVoiceOriginSend = tvVoiceOriginSend;
    this.voiceLayout = voiceLayout;
  }

  /**
   * getShowUnread below returns whatever value this setter last stored in mShowUnread.
   */
  public abstract void setShowUnread(boolean showUnread);

  public boolean getShowUnread() {
    return mShowUnread;
  }

  public abstract void setGrantedAction(Action grantedAction);

  public Action getGrantedAction() {
    return mGrantedAction;
  }

  public abstract void setMessage(Message message);

  public Message getMessage() {
    return mMessage;
  }

  @NonNull
  public static ChattingItemVoiceFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default-component overloads forward to the deprecated ones, which call inflateInternal
    // with the voice layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemVoiceFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChattingItemVoiceFromBinding>inflateInternal(inflater, R.layout.chatting_item_voice_from, root, attachToRoot, component);
  }

  @NonNull
  public static ChattingItemVoiceFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemVoiceFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the inflater turns no layout_ attributes on the root
    // into params.
    return ViewDataBinding.<ChattingItemVoiceFromBinding>inflateInternal(inflater, R.layout.chatting_item_voice_from, null, false, component);
  }

  public static ChattingItemVoiceFromBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChattingItemVoiceFromBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime chooses the binding class from the layout id. The view must come from
    // chatting_item_voice_from, or the cast fails.
    return (ChattingItemVoiceFromBinding)bind(component, view, R.layout.chatting_item_voice_from);
  }
}

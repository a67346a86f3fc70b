/*
 * Holds typed references to seven views of the chatting_item_file layout and offers static
 * factories that inflate that layout or bind an existing view through the data binding runtime.
 * Each inflate overload without a component passes DataBindingUtil.getDefaultComponent() to the
 * overload that takes one, and that overload calls ViewDataBinding.inflateInternal with
 * R.layout.chatting_item_file. The bind pair works the same way through ViewDataBinding.bind.
 * ChattingItemFileBindingImpl supplies the views through the protected constructor, so each field
 * is set once and is never reassigned.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;
import com.jallaza.im.video.ImPlayView;
import com.ruffian.library.widget.RTextView;

public abstract class ChattingItemFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chatFileIcon;

  @NonNull
  public final TextView chatFileName;

  @NonNull
  public final TextView chatFileSize;

  @NonNull
  public final ConstraintLayout chattingContent;

  @NonNull
  public final ImPlayView ivUploadProgress;

  @NonNull
  public final FrameLayout llProgress;

  @NonNull
  public final RTextView tvOnline;

  /**
   * _root is the inflated root view and chattingContent is the ConstraintLayout taken from the
   * same tree. _localFieldCount goes straight to ViewDataBinding, and ChattingItemFileBindingImpl
   * passes 0 because it observes no fields.
   */
  protected ChattingItemFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chatFileIcon, TextView chatFileName, TextView chatFileSize,
      ConstraintLayout chattingContent, ImPlayView ivUploadProgress, FrameLayout llProgress,
      RTextView tvOnline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatFileIcon = chatFileIcon;
    this.chatFileName = chatFileName;
    this.chatFileSize = chatFileSize;
    this.chattingContent = chattingContent;
    this.ivUploadProgress = ivUploadProgress;
    this.llProgress = llProgress;
    this.tvOnline = tvOnline;
  }

  /**
   * When root is non-null and attachToRoot is false, root only supplies layout params. When
   * attachToRoot is true, the new tree is also added to root.
   */
  @NonNull
  public static ChattingItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChattingItemFileBinding>inflateInternal(inflater, R.layout.chatting_item_file, root, attachToRoot, component);
  }

  @NonNull
  public static ChattingItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root view gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChattingItemFileBinding>inflateInternal(inflater, R.layout.chatting_item_file, null, false, component);
  }

  public static ChattingItemFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChattingItemFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an inflated chatting_item_file tree, because the
    // runtime resolves the binding class from the layout id passed here.
    return (ChattingItemFileBinding)bind(component, view, R.layout.chatting_item_file);
  }
}

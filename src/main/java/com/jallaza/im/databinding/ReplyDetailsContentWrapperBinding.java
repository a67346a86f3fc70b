/*
 * Declares the typed handle for the reply_details_content_wrapper layout. It exposes five views,
 * one of which is a nested ChattingItemReplyCountBinding, and four bindable inputs: isRevoke,
 * isRoot, message and user. Instances come from the static inflate and bind methods, which hand
 * the layout id to ViewDataBinding so the matching subclass is built. Callers then push data
 * through the abstract setters, and the subclass turns the stored m-fields into view updates on
 * its next rebind. The getters only return what the last setter stored.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.common.module.user.entities.UserInfo;

public abstract class ReplyDetailsContentWrapperBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout content;

  /**
   * Handle for the included reply-count layout. The constructor registers it as a contained
   * binding so it is attached to this binding rather than standing alone.
   */
  @NonNull
  public final ChattingItemReplyCountBinding replyCount;

  @NonNull
  public final TextView sender;

  @NonNull
  public final TextView time;

  /**
   * Backing fields for the four bindable inputs. The subclass setters write them and its
   * executeBindings reads them, so they stay false or null until a setter runs.
   */
  @Bindable
  protected boolean mIsRevoke;

  @Bindable
  protected boolean mIsRoot;

  @Bindable
  protected Message mMessage;

  @Bindable
  protected UserInfo mUser;

  protected ReplyDetailsContentWrapperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, FrameLayout content, ChattingItemReplyCountBinding replyCount,
      TextView sender, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.content = content;
    this.replyCount = replyCount;
    // Registers the nested binding with this one, so the included layout is handled as part of
    // this binding rather than as a separate root.
    setContainedBinding(this.replyCount);
    this.sender = sender;
    this.time = time;
  }

  public abstract void setIsRevoke(boolean isRevoke);

  public boolean getIsRevoke() {
    return mIsRevoke;
  }

  public abstract void setIsRoot(boolean isRoot);

  public boolean getIsRoot() {
    return mIsRoot;
  }

  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  public abstract void setUser(@Nullable UserInfo user);

  @Nullable
  public UserInfo getUser() {
    return mUser;
  }

  public static ReplyDetailsContentWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReplyDetailsContentWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit binding component. The other overloads pass
    // DataBindingUtil's default component instead.
    return ViewDataBinding.<ReplyDetailsContentWrapperBinding>inflateInternal(inflater, R.layout.reply_details_content_wrapper, root, attachToRoot, component);
  }

  public static ReplyDetailsContentWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReplyDetailsContentWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<ReplyDetailsContentWrapperBinding>inflateInternal(inflater, R.layout.reply_details_content_wrapper, null, false, component);
  }

  public static ReplyDetailsContentWrapperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReplyDetailsContentWrapperBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a reply_details_content_wrapper layout for the cast to this
    // type to succeed.
    return (ReplyDetailsContentWrapperBinding)bind(component, view, R.layout.reply_details_content_wrapper);
  }
}

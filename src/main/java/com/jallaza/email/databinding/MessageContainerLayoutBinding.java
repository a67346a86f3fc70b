/*
 * Wraps the view tree inflated from message_container_layout, whose root is a
 * MessageContainerView, and keeps a typed reference to the MessageWebView with id message_content.
 * Callers either inflate a new tree, which ends in bind, or pass an existing root to bind
 * directly; bind resolves the child before any instance exists, so a built binding always holds
 * both views.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.jallaza.email.view.MessageContainerView;
import com.jallaza.email.view.webview.MessageWebView;

public final class MessageContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final MessageContainerView rootView;

  @NonNull
  public final MessageWebView messageContent;

  private MessageContainerLayoutBinding(@NonNull MessageContainerView rootView,
      @NonNull MessageWebView messageContent) {
    this.rootView = rootView;
    this.messageContent = messageContent;
  }

  @Override
  @NonNull
  public MessageContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because the third argument is always false;
    // attaching is done below, and with attachToParent true a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.message_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageContainerLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      MessageWebView messageContent = rootView.findViewById(R.id.message_content);
      if (messageContent == null) {
        missingId = "messageContent";
        break missingId;
      }
      return new MessageContainerLayoutBinding((MessageContainerView) rootView, messageContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

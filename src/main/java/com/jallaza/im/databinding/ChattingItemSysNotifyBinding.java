/*
 * Wraps the system-notice chat row, whose root is one TextView, and gives callers that view
 * through a fixed field. Both inflate overloads end in bind, which finds the content view by id
 * and throws if it is absent.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ChattingItemSysNotifyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chattingSysNotifyContent;

  /**
   * Private, so instances come only from bind, which has already checked that the content view
   * exists.
   */
  private ChattingItemSysNotifyBinding(@NonNull TextView rootView,
      @NonNull TextView chattingSysNotifyContent) {
    this.rootView = rootView;
    this.chattingSysNotifyContent = chattingSysNotifyContent;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemSysNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemSysNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can use its layout params without
    // adding the view. The add below runs only when attachToParent is true, and then a null parent
    // throws.
    View root = inflater.inflate(R.layout.chatting_item_sys_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemSysNotifyBinding bind(@NonNull View rootView) {
    TextView chattingSysNotifyContent = rootView.findViewById(R.id.chatting_sys_notify_content);
    if (chattingSysNotifyContent == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat("chattingSysNotifyContent"));
    }

    // The root must be a TextView, or this cast throws ClassCastException.
    return new ChattingItemSysNotifyBinding((TextView) rootView, chattingSysNotifyContent);
  }
}

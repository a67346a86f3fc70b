/*
 * Binds the chatting_item_subscription_txt layout to an immutable holder of thirteen required
 * views plus the top-level view: four text views, four plain views, three ConstraintLayout Groups
 * and a view with id root. Both inflate overloads inflate without attaching, add the result to the
 * parent on request, and pass it to bind. bind looks the views up one by one in declaration order
 * and stops at the first absent one. When every lookup succeeds, the private constructor stores
 * all fourteen references in final fields, so the holder never changes after bind returns.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ChattingItemSubscriptionTxtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView button3;

  @NonNull
  public final TextView content;

  @NonNull
  public final View divide1;

  @NonNull
  public final View divide2;

  @NonNull
  public final View divideBtn2;

  @NonNull
  public final View divideBtn3;

  /**
   * A ConstraintLayout Group applies visibility changes to all the views it references, so
   * changing a Group's visibility shows or hides its views together.
   */
  @NonNull
  public final Group groupBtn1;

  @NonNull
  public final Group groupBtn2;

  @NonNull
  public final Group groupBtn3;

  /**
   * Looked up by the id root rather than taken from rootView; it can be the same object because
   * findViewById also matches the view it is called on.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * Every argument is required; bind calls this only after all thirteen lookups return non-null.
   */
  private ChattingItemSubscriptionTxtBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView button1, @NonNull TextView button2, @NonNull TextView button3,
      @NonNull TextView content, @NonNull View divide1, @NonNull View divide2,
      @NonNull View divideBtn2, @NonNull View divideBtn3, @NonNull Group groupBtn1,
      @NonNull Group groupBtn2, @NonNull Group groupBtn3, @NonNull ConstraintLayout root,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.content = content;
    this.divide1 = divide1;
    this.divide2 = divide2;
    this.divideBtn2 = divideBtn2;
    this.divideBtn3 = divideBtn3;
    this.groupBtn1 = groupBtn1;
    this.groupBtn2 = groupBtn2;
    this.groupBtn3 = groupBtn3;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemSubscriptionTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemSubscriptionTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching is done by hand below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chatting_item_subscription_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemSubscriptionTxtBinding bind(@NonNull View rootView) {
    // The first required view that cannot be found is reported by its field name.
    String missingId;
    // A break from any of the thirteen checks jumps past the return with missingId naming the
    // field; if button2 and title are both absent, only button2 is reported because it is checked
    // first.
    missingId: {
      TextView button1 = rootView.findViewById(R.id.button1);
      if (button1 == null) {
        missingId = "button1";
        break missingId;
      }

      TextView button2 = rootView.findViewById(R.id.button2);
      if (button2 == null) {
        missingId = "button2";
        break missingId;
      }

      TextView button3 = rootView.findViewById(R.id.button3);
      if (button3 == null) {
        missingId = "button3";
        break missingId;
      }

      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        missingId = "content";
        break missingId;
      }

      View divide1 = rootView.findViewById(R.id.divide1);
      if (divide1 == null) {
        missingId = "divide1";
        break missingId;
      }

      View divide2 = rootView.findViewById(R.id.divide2);
      if (divide2 == null) {
        missingId = "divide2";
        break missingId;
      }

      View divideBtn2 = rootView.findViewById(R.id.divide_btn2);
      if (divideBtn2 == null) {
        missingId = "divideBtn2";
        break missingId;
      }

      View divideBtn3 = rootView.findViewById(R.id.divide_btn3);
      if (divideBtn3 == null) {
        missingId = "divideBtn3";
        break missingId;
      }

      Group groupBtn1 = rootView.findViewById(R.id.group_btn1);
      if (groupBtn1 == null) {
        missingId = "groupBtn1";
        break missingId;
      }

      Group groupBtn2 = rootView.findViewById(R.id.group_btn2);
      if (groupBtn2 == null) {
        missingId = "groupBtn2";
        break missingId;
      }

      Group groupBtn3 = rootView.findViewById(R.id.group_btn3);
      if (groupBtn3 == null) {
        missingId = "groupBtn3";
        break missingId;
      }

      ConstraintLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        missingId = "root";
        break missingId;
      }

      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        missingId = "title";
        break missingId;
      }

      // The top view is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ChattingItemSubscriptionTxtBinding((ConstraintLayout) rootView, button1, button2,
          button3, content, divide1, divide2, divideBtn2, divideBtn3, groupBtn1, groupBtn2,
          groupBtn3, root, title);
    }
    // Only a break reaches this line, so missingId always holds a field name, such as "groupBtn3"
    // when that Group is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

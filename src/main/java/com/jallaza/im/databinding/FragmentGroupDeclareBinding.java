/*
 * Holds typed references to the group declare layout: twelve child views under a linear root,
 * among them text views, an edit box, an image, layout containers, a plain bottom-line view and an
 * RTextView. inflate creates the view tree and hands it to bind. bind resolves every child by id
 * before building the object, so a returned binding never has a null field, and the first missing
 * view aborts with its field name.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RTextView;

public final class FragmentGroupDeclareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout groupDeclareDisplay;

  @NonNull
  public final TextView groupDeclareEditLimitMessage;

  @NonNull
  public final TextView groupDeclareEmpty;

  @NonNull
  public final ImageView groupDeclareImg;

  @NonNull
  public final EditText groupDeclareMessageEdit;

  @NonNull
  public final TextView groupDeclareMessageText;

  @NonNull
  public final TextView groupDeclareText;

  @NonNull
  public final TextView groupDeclareTitle;

  @NonNull
  public final LinearLayout groupDeclareUser;

  /**
   * RTextView comes from the ruffian widget library. It is the one child looked up by a camel-case
   * id, R.id.reEdit.
   */
  @NonNull
  public final RTextView reEdit;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentGroupDeclareBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull LinearLayout content, @NonNull RelativeLayout groupDeclareDisplay,
      @NonNull TextView groupDeclareEditLimitMessage, @NonNull TextView groupDeclareEmpty,
      @NonNull ImageView groupDeclareImg, @NonNull EditText groupDeclareMessageEdit,
      @NonNull TextView groupDeclareMessageText, @NonNull TextView groupDeclareText,
      @NonNull TextView groupDeclareTitle, @NonNull LinearLayout groupDeclareUser,
      @NonNull RTextView reEdit) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.content = content;
    this.groupDeclareDisplay = groupDeclareDisplay;
    this.groupDeclareEditLimitMessage = groupDeclareEditLimitMessage;
    this.groupDeclareEmpty = groupDeclareEmpty;
    this.groupDeclareImg = groupDeclareImg;
    this.groupDeclareMessageEdit = groupDeclareMessageEdit;
    this.groupDeclareMessageText = groupDeclareMessageText;
    this.groupDeclareText = groupDeclareText;
    this.groupDeclareTitle = groupDeclareTitle;
    this.groupDeclareUser = groupDeclareUser;
    this.reEdit = reEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupDeclareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupDeclareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching happens through addView below. A null
    // parent with attachToParent true therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_group_declare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupDeclareBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block turns each missing view into a recorded field name and a jump to the one
    // shared throw, instead of twelve separate throws.
    missingId: {
      // bottom_line is fetched as a View, so a widget of any type with that id passes.
      View bottomLine = rootView.findViewById(R.id.bottom_line);
      if (bottomLine == null) {
        missingId = "bottomLine";
        break missingId;
      }
      LinearLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        missingId = "content";
        break missingId;
      }
      RelativeLayout groupDeclareDisplay = rootView.findViewById(R.id.group_declare_display);
      if (groupDeclareDisplay == null) {
        missingId = "groupDeclareDisplay";
        break missingId;
      }
      TextView groupDeclareEditLimitMessage = rootView.findViewById(R.id.group_declare_edit_limit_message);
      if (groupDeclareEditLimitMessage == null) {
        missingId = "groupDeclareEditLimitMessage";
        break missingId;
      }
      TextView groupDeclareEmpty = rootView.findViewById(R.id.group_declare_empty);
      if (groupDeclareEmpty == null) {
        missingId = "groupDeclareEmpty";
        break missingId;
      }
      ImageView groupDeclareImg = rootView.findViewById(R.id.group_declare_img);
      if (groupDeclareImg == null) {
        missingId = "groupDeclareImg";
        break missingId;
      }
      // The generic lookup casts on assignment, so a view with this id that is not an EditText
      // throws ClassCastException here.
      EditText groupDeclareMessageEdit = rootView.findViewById(R.id.group_declare_message_edit);
      if (groupDeclareMessageEdit == null) {
        missingId = "groupDeclareMessageEdit";
        break missingId;
      }
      TextView groupDeclareMessageText = rootView.findViewById(R.id.group_declare_message_text);
      if (groupDeclareMessageText == null) {
        missingId = "groupDeclareMessageText";
        break missingId;
      }
      TextView groupDeclareText = rootView.findViewById(R.id.group_declare_text);
      if (groupDeclareText == null) {
        missingId = "groupDeclareText";
        break missingId;
      }
      TextView groupDeclareTitle = rootView.findViewById(R.id.group_declare_title);
      if (groupDeclareTitle == null) {
        missingId = "groupDeclareTitle";
        break missingId;
      }
      LinearLayout groupDeclareUser = rootView.findViewById(R.id.group_declare_user);
      if (groupDeclareUser == null) {
        missingId = "groupDeclareUser";
        break missingId;
      }
      RTextView reEdit = rootView.findViewById(R.id.reEdit);
      if (reEdit == null) {
        missingId = "reEdit";
        break missingId;
      }
      // Checks run in declaration order, so if content and reEdit are both absent the message
      // names content. The root cast assumes a LinearLayout top element.
      return new FragmentGroupDeclareBinding((LinearLayout) rootView, bottomLine, content,
          groupDeclareDisplay, groupDeclareEditLimitMessage, groupDeclareEmpty, groupDeclareImg,
          groupDeclareMessageEdit, groupDeclareMessageText, groupDeclareText, groupDeclareTitle,
          groupDeclareUser, reEdit);
    }
    // Reached only through a break, after missingId has been set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

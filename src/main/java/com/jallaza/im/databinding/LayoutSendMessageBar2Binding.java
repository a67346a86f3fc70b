/*
 * Holds typed references to the fifteen views of layout_send_message_bar2 under a LinearLayout
 * root. These are a send icon, a text field, an amplify icon, six radio buttons, a RadioGroup, a
 * refer row with name, content and close icon, and an inner LinearLayout. Inflation hands the tree
 * to bind, which looks each id up in a fixed order. bind either builds the holder with every field
 * set or throws on the first id missing. The fields are final and public, so callers read them
 * directly and can never replace them.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RRadioButton;

public final class LayoutSendMessageBar2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatSend;

  @NonNull
  public final REditText chatTxtEdit;

  @NonNull
  public final ImageView ivAmplifyEdit;

  @NonNull
  public final RRadioButton rbAt;

  @NonNull
  public final RRadioButton rbExpression;

  @NonNull
  public final RadioGroup rbGroup;

  @NonNull
  public final RRadioButton rbImg;

  /**
   * rbMenu is typed as a plain RadioButton, unlike its RRadioButton siblings, so the view at
   * rb_menu only has to be a RadioButton or a subclass.
   */
  @NonNull
  public final RadioButton rbMenu;

  @NonNull
  public final RRadioButton rbMore;

  @NonNull
  public final RRadioButton rbVoice;

  @NonNull
  public final ImageView referCloseIcon;

  @NonNull
  public final TextView referContent;

  /**
   * Here referLayoutRoot is a RelativeLayout, while the header-search binding's field of the same
   * name is a LinearLayout, so code shared between them cannot assume one layout type.
   */
  @NonNull
  public final RelativeLayout referLayoutRoot;

  @NonNull
  public final TextView referName;

  /**
   * Found by id under the root, so it is a separate LinearLayout from rootView unless the root
   * itself carries send_bar_root.
   */
  @NonNull
  public final LinearLayout sendBarRoot;

  /**
   * Private, so bind is the only way to get an instance, and its checks ensure every field is
   * non-null.
   */
  private LayoutSendMessageBar2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatSend, @NonNull REditText chatTxtEdit,
      @NonNull ImageView ivAmplifyEdit, @NonNull RRadioButton rbAt,
      @NonNull RRadioButton rbExpression, @NonNull RadioGroup rbGroup,
      @NonNull RRadioButton rbImg, @NonNull RadioButton rbMenu, @NonNull RRadioButton rbMore,
      @NonNull RRadioButton rbVoice, @NonNull ImageView referCloseIcon,
      @NonNull TextView referContent, @NonNull RelativeLayout referLayoutRoot,
      @NonNull TextView referName, @NonNull LinearLayout sendBarRoot) {
    this.rootView = rootView;
    this.chatSend = chatSend;
    this.chatTxtEdit = chatTxtEdit;
    this.ivAmplifyEdit = ivAmplifyEdit;
    this.rbAt = rbAt;
    this.rbExpression = rbExpression;
    this.rbGroup = rbGroup;
    this.rbImg = rbImg;
    this.rbMenu = rbMenu;
    this.rbMore = rbMore;
    this.rbVoice = rbVoice;
    this.referCloseIcon = referCloseIcon;
    this.referContent = referContent;
    this.referLayoutRoot = referLayoutRoot;
    this.referName = referName;
    this.sendBarRoot = sendBarRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSendMessageBar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSendMessageBar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false, then addView on request: the parent's params apply at inflation.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_send_message_bar2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSendMessageBar2Binding bind(@NonNull View rootView) {
    // Each lookup below either sets missingId and breaks out of the labeled block or falls
    // through. Only a full pass reaches the return, and any break lands on the throw.
    String missingId;
    missingId: {
      // Order matters only for the message. Lookups run alphabetically by field, so with chat_send
      // and send_bar_root both absent the exception names chatSend.
      ImageView chatSend = rootView.findViewById(R.id.chat_send);
      if (chatSend == null) {
        missingId = "chatSend";
        break missingId;
      }
      REditText chatTxtEdit = rootView.findViewById(R.id.chat_txt_edit);
      if (chatTxtEdit == null) {
        missingId = "chatTxtEdit";
        break missingId;
      }
      ImageView ivAmplifyEdit = rootView.findViewById(R.id.iv_amplify_edit);
      if (ivAmplifyEdit == null) {
        missingId = "ivAmplifyEdit";
        break missingId;
      }
      RRadioButton rbAt = rootView.findViewById(R.id.rb_at);
      if (rbAt == null) {
        missingId = "rbAt";
        break missingId;
      }
      RRadioButton rbExpression = rootView.findViewById(R.id.rb_expression);
      if (rbExpression == null) {
        missingId = "rbExpression";
        break missingId;
      }
      RadioGroup rbGroup = rootView.findViewById(R.id.rb_group);
      if (rbGroup == null) {
        missingId = "rbGroup";
        break missingId;
      }
      RRadioButton rbImg = rootView.findViewById(R.id.rb_img);
      if (rbImg == null) {
        missingId = "rbImg";
        break missingId;
      }
      RadioButton rbMenu = rootView.findViewById(R.id.rb_menu);
      if (rbMenu == null) {
        missingId = "rbMenu";
        break missingId;
      }
      RRadioButton rbMore = rootView.findViewById(R.id.rb_more);
      if (rbMore == null) {
        missingId = "rbMore";
        break missingId;
      }
      RRadioButton rbVoice = rootView.findViewById(R.id.rb_voice);
      if (rbVoice == null) {
        missingId = "rbVoice";
        break missingId;
      }
      ImageView referCloseIcon = rootView.findViewById(R.id.refer_close_icon);
      if (referCloseIcon == null) {
        missingId = "referCloseIcon";
        break missingId;
      }
      TextView referContent = rootView.findViewById(R.id.refer_content);
      if (referContent == null) {
        missingId = "referContent";
        break missingId;
      }
      RelativeLayout referLayoutRoot = rootView.findViewById(R.id.refer_layout_root);
      if (referLayoutRoot == null) {
        missingId = "referLayoutRoot";
        break missingId;
      }
      TextView referName = rootView.findViewById(R.id.refer_name);
      if (referName == null) {
        missingId = "referName";
        break missingId;
      }
      LinearLayout sendBarRoot = rootView.findViewById(R.id.send_bar_root);
      if (sendBarRoot == null) {
        missingId = "sendBarRoot";
        break missingId;
      }
      // Argument order must match the constructor's parameter list. Swapping two views of the same
      // type, such as referContent and referName, would still compile and mislabel them.
      return new LayoutSendMessageBar2Binding((LinearLayout) rootView, chatSend, chatTxtEdit,
          ivAmplifyEdit, rbAt, rbExpression, rbGroup, rbImg, rbMenu, rbMore, rbVoice, referCloseIcon,
          referContent, referLayoutRoot, referName, sendBarRoot);
    }
    // concat builds the message; for example, a missing rb_voice gives "Missing required view with
    // ID: rbVoice".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the twenty-one child views of the activity_send_email layout, whose
 * root is a RelativeLayout, so callers reach each child through a final field instead of repeated
 * findViewById calls. Callers either inflate the layout through one of the inflate overloads, both
 * of which end in bind, or pass an already inflated root straight to bind. bind looks up every
 * child id in a fixed order and calls the private constructor only once all of them are found. The
 * first absent id stops the lookups and raises a NullPointerException naming that view.
 */
package com.jallaza.email.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.jallaza.email.view.EolConvertingEditText;
import com.jallaza.email.view.RecipientSelectView;
import com.briroza.platform.framework.widget.WaterMarkView;

public final class ActivitySendEmailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is filled by bind only after its lookup returned non-null, so the
   * NonNull annotations hold for any instance.
   */
  @NonNull
  public final RecipientSelectView editCc;

  @NonNull
  public final View editCcView;

  @NonNull
  public final RecipientSelectView editRecipients;

  @NonNull
  public final View editRecipientsView;

  @NonNull
  public final EditText editSubject;

  @NonNull
  public final RecyclerView glAttachments;

  @NonNull
  public final ImageView imgAddAttachment;

  @NonNull
  public final ImageView imgAddCc;

  @NonNull
  public final ImageView imgAddReceiver;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final LinearLayout llCc;

  @NonNull
  public final LinearLayout llRecipients;

  @NonNull
  public final LinearLayout messageContainers;

  @NonNull
  public final EolConvertingEditText messageContent;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final RecyclerView rvCc;

  @NonNull
  public final RecyclerView rvRecipients;

  @NonNull
  public final ConstraintLayout sendMailTopbar;

  @NonNull
  public final WaterMarkView sendMailWater;

  @NonNull
  public final TextView tvCurrentMail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only path in this class that creates an instance; it stores the
   * references without doing any lookups or checks of its own.
   */
  private ActivitySendEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull RecipientSelectView editCc, @NonNull View editCcView,
      @NonNull RecipientSelectView editRecipients, @NonNull View editRecipientsView,
      @NonNull EditText editSubject, @NonNull RecyclerView glAttachments,
      @NonNull ImageView imgAddAttachment, @NonNull ImageView imgAddCc,
      @NonNull ImageView imgAddReceiver, @NonNull TextView leftText, @NonNull LinearLayout llCc,
      @NonNull LinearLayout llRecipients, @NonNull LinearLayout messageContainers,
      @NonNull EolConvertingEditText messageContent, @NonNull TextView rightText,
      @NonNull RecyclerView rvCc, @NonNull RecyclerView rvRecipients,
      @NonNull ConstraintLayout sendMailTopbar, @NonNull WaterMarkView sendMailWater,
      @NonNull TextView tvCurrentMail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editCc = editCc;
    this.editCcView = editCcView;
    this.editRecipients = editRecipients;
    this.editRecipientsView = editRecipientsView;
    this.editSubject = editSubject;
    this.glAttachments = glAttachments;
    this.imgAddAttachment = imgAddAttachment;
    this.imgAddCc = imgAddCc;
    this.imgAddReceiver = imgAddReceiver;
    this.leftText = leftText;
    this.llCc = llCc;
    this.llRecipients = llRecipients;
    this.messageContainers = messageContainers;
    this.messageContent = messageContent;
    this.rightText = rightText;
    this.rvCc = rvCc;
    this.rvRecipients = rvRecipients;
    this.sendMailTopbar = sendMailTopbar;
    this.sendMailWater = sendMailWater;
    this.tvCurrentMail = tvCurrentMail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated detached. With no parent,
    // LayoutInflater builds no LayoutParams for the root, and the container it is later added to
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never lets the inflater attach. The root still gets LayoutParams
    // suited to parent, attachment stays under the explicit addView below, and the returned View
    // is the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_send_email, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attaching happens first, a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySendEmailBinding bind(@NonNull View rootView) {
    // Each lookup records the binding name reported if that view is missing.
    int id;
    String missingName;
    // The labeled block lets any failed lookup jump past the constructor call to the throw below.
    // Normal flow never falls out of the block, because it ends in a return.
    missingId: {
      id = R.id.edit_cc;
      missingName = "editCc";
      // findViewById searches rootView and its descendants. A view of another class under this id
      // raises ClassCastException at this assignment rather than the missing-view error.
      RecipientSelectView editCc = rootView.findViewById(id);
      if (editCc == null) {
        break missingId;
      }

      id = R.id.edit_cc_view;
      missingName = "editCcView";
      View editCcView = rootView.findViewById(id);
      if (editCcView == null) {
        break missingId;
      }

      id = R.id.edit_recipients;
      missingName = "editRecipients";
      RecipientSelectView editRecipients = rootView.findViewById(id);
      if (editRecipients == null) {
        break missingId;
      }

      id = R.id.edit_recipients_view;
      missingName = "editRecipientsView";
      View editRecipientsView = rootView.findViewById(id);
      if (editRecipientsView == null) {
        break missingId;
      }

      id = R.id.edit_subject;
      missingName = "editSubject";
      EditText editSubject = rootView.findViewById(id);
      if (editSubject == null) {
        break missingId;
      }

      id = R.id.gl_attachments;
      missingName = "glAttachments";
      RecyclerView glAttachments = rootView.findViewById(id);
      if (glAttachments == null) {
        break missingId;
      }

      id = R.id.img_add_attachment;
      missingName = "imgAddAttachment";
      ImageView imgAddAttachment = rootView.findViewById(id);
      if (imgAddAttachment == null) {
        break missingId;
      }

      id = R.id.img_add_cc;
      missingName = "imgAddCc";
      ImageView imgAddCc = rootView.findViewById(id);
      if (imgAddCc == null) {
        break missingId;
      }

      id = R.id.img_add_receiver;
      missingName = "imgAddReceiver";
      ImageView imgAddReceiver = rootView.findViewById(id);
      if (imgAddReceiver == null) {
        break missingId;
      }

      id = R.id.left_text;
      missingName = "leftText";
      TextView leftText = rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.ll_cc;
      missingName = "llCc";
      LinearLayout llCc = rootView.findViewById(id);
      if (llCc == null) {
        break missingId;
      }

      id = R.id.ll_recipients;
      missingName = "llRecipients";
      LinearLayout llRecipients = rootView.findViewById(id);
      if (llRecipients == null) {
        break missingId;
      }

      id = R.id.message_containers;
      missingName = "messageContainers";
      LinearLayout messageContainers = rootView.findViewById(id);
      if (messageContainers == null) {
        break missingId;
      }

      id = R.id.message_content;
      missingName = "messageContent";
      EolConvertingEditText messageContent = rootView.findViewById(id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.right_text;
      missingName = "rightText";
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.rv_cc;
      missingName = "rvCc";
      RecyclerView rvCc = rootView.findViewById(id);
      if (rvCc == null) {
        break missingId;
      }

      id = R.id.rv_recipients;
      missingName = "rvRecipients";
      RecyclerView rvRecipients = rootView.findViewById(id);
      if (rvRecipients == null) {
        break missingId;
      }

      id = R.id.send_mail_topbar;
      missingName = "sendMailTopbar";
      ConstraintLayout sendMailTopbar = rootView.findViewById(id);
      if (sendMailTopbar == null) {
        break missingId;
      }

      id = R.id.send_mail_water;
      missingName = "sendMailWater";
      WaterMarkView sendMailWater = rootView.findViewById(id);
      if (sendMailWater == null) {
        break missingId;
      }

      id = R.id.tv_current_mail;
      missingName = "tvCurrentMail";
      TextView tvCurrentMail = rootView.findViewById(id);
      if (tvCurrentMail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      missingName = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a root of another type fails
      // here with ClassCastException after all the lookups have succeeded.
      return new ActivitySendEmailBinding((RelativeLayout) rootView, editCc, editCcView,
          editRecipients, editRecipientsView, editSubject, glAttachments, imgAddAttachment,
          imgAddCc, imgAddReceiver, leftText, llCc, llRecipients, messageContainers, messageContent,
          rightText, rvCc, rvRecipients, sendMailTopbar, sendMailWater, tvCurrentMail, tvTitle);
    }
    // Reached only through break, with missingName holding the field name of the first absent view
    // in lookup order. For example, if edit_subject is absent, the lookups stop after
    // editRecipientsView succeeds and the message reads "Missing required view with ID:
    // editSubject", even when later views such as tvTitle are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

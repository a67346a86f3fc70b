/*
 * Wraps the inflated activity_content_email layout and exposes each required child view as a typed
 * final field. Callers can use either inflate method, both of which end in bind, or call bind on a
 * view tree they already hold. bind looks up every view by resource id, wraps the two included
 * meeting layouts in their own bindings, and passes everything to the private constructor. A
 * missing id stops binding with a NullPointerException instead of leaving a field null, so every
 * view field of a constructed instance is non-null.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.briroza.platform.common.imagepick.view.MaxHeightRecyclerView;
import com.briroza.platform.framework.widget.WaterMarkView;

/**
 * Holds only view references and no other state, so an instance stays tied to the one view tree it
 * was bound from.
 */
public final class ActivityContentEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView emptyRefresh;

  @NonNull
  public final LinearLayout expandContent;

  @NonNull
  public final TextView forward;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final LinearLayout layoutEmailOp;

  /**
   * Refers to the ViewStub itself, not to what it inflates. Once a stub is inflated it leaves the
   * hierarchy, and this field still points at the detached stub.
   */
  @NonNull
  public final ViewStub layoutShrdclndr;

  @NonNull
  public final LinearLayout linearCc;

  @NonNull
  public final LinearLayout linearRecipient;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llEmailContent;

  @NonNull
  public final LinearLayout llEmailError;

  @NonNull
  public final WaterMarkView mailContentWater;

  /**
   * Binding for an included part of the layout. The views inside it are reached through this
   * nested object rather than through fields of this class.
   */
  @NonNull
  public final MeetingContainerBinding meetingContent;

  @NonNull
  public final MeetingResponseLayoutBinding meetingResponse;

  @NonNull
  public final FrameLayout messageContainers;

  @NonNull
  public final TextView rcSender;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView replyAll;

  @NonNull
  public final MaxHeightRecyclerView rlCc;

  @NonNull
  public final MaxHeightRecyclerView rlRecipients;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView subject;

  @NonNull
  public final RecyclerView svAttachments;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvMailTo;

  /**
   * Private, so instances only come from bind, which has already checked each argument for null.
   * The references are stored without further checks.
   */
  private ActivityContentEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView delete,
      @NonNull TextView emptyRefresh, @NonNull LinearLayout expandContent,
      @NonNull TextView forward, @NonNull ImageView ivAvatar, @NonNull ImageView ivDetail,
      @NonNull LinearLayout layoutEmailOp, @NonNull ViewStub layoutShrdclndr,
      @NonNull LinearLayout linearCc, @NonNull LinearLayout linearRecipient,
      @NonNull LinearLayout llDetail, @NonNull LinearLayout llEmailContent,
      @NonNull LinearLayout llEmailError, @NonNull WaterMarkView mailContentWater,
      @NonNull MeetingContainerBinding meetingContent,
      @NonNull MeetingResponseLayoutBinding meetingResponse,
      @NonNull FrameLayout messageContainers, @NonNull TextView rcSender, @NonNull TextView reply,
      @NonNull TextView replyAll, @NonNull MaxHeightRecyclerView rlCc,
      @NonNull MaxHeightRecyclerView rlRecipients, @NonNull ScrollView scrollview,
      @NonNull TextView subject, @NonNull RecyclerView svAttachments, @NonNull TextView tvDate,
      @NonNull TextView tvDetail, @NonNull TextView tvMailTo) {
    this.rootView = rootView;
    this.delete = delete;
    this.emptyRefresh = emptyRefresh;
    this.expandContent = expandContent;
    this.forward = forward;
    this.ivAvatar = ivAvatar;
    this.ivDetail = ivDetail;
    this.layoutEmailOp = layoutEmailOp;
    this.layoutShrdclndr = layoutShrdclndr;
    this.linearCc = linearCc;
    this.linearRecipient = linearRecipient;
    this.llDetail = llDetail;
    this.llEmailContent = llEmailContent;
    this.llEmailError = llEmailError;
    this.mailContentWater = mailContentWater;
    this.meetingContent = meetingContent;
    this.meetingResponse = meetingResponse;
    this.messageContainers = messageContainers;
    this.rcSender = rcSender;
    this.reply = reply;
    this.replyAll = replyAll;
    this.rlCc = rlCc;
    this.rlRecipients = rlRecipients;
    this.scrollview = scrollview;
    this.subject = subject;
    this.svAttachments = svAttachments;
    this.tvDate = tvDate;
    this.tvDetail = tvDetail;
    this.tvMailTo = tvMailTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, typed as LinearLayout through the covariant
    // override.
    return rootView;
  }

  @NonNull
  public static ActivityContentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built from its XML attributes.
    // Attach stays false so inflate returns the layout root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.activity_content_email, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentEmailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is named in the exception.
    String missingId;
    // A failed lookup breaks out of this block with missingId holding the field name, not the
    // resource name. For example, a missing R.id.empty_refresh yields a message ending in
    // emptyRefresh. Reaching the return inside the block means every lookup succeeded.
    missingId: {
      missingId = "delete";
      TextView delete = rootView.findViewById(R.id.delete);
      if (delete == null) {
        break missingId;
      }

      missingId = "emptyRefresh";
      TextView emptyRefresh = rootView.findViewById(R.id.empty_refresh);
      if (emptyRefresh == null) {
        break missingId;
      }

      missingId = "expandContent";
      LinearLayout expandContent = rootView.findViewById(R.id.expand_content);
      if (expandContent == null) {
        break missingId;
      }

      missingId = "forward";
      TextView forward = rootView.findViewById(R.id.forward);
      if (forward == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "ivDetail";
      ImageView ivDetail = rootView.findViewById(R.id.iv_detail);
      if (ivDetail == null) {
        break missingId;
      }

      missingId = "layoutEmailOp";
      LinearLayout layoutEmailOp = rootView.findViewById(R.id.layout_email_op);
      if (layoutEmailOp == null) {
        break missingId;
      }

      missingId = "layoutShrdclndr";
      ViewStub layoutShrdclndr = rootView.findViewById(R.id.layout_shrdclndr);
      if (layoutShrdclndr == null) {
        break missingId;
      }

      missingId = "linearCc";
      LinearLayout linearCc = rootView.findViewById(R.id.linear_cc);
      if (linearCc == null) {
        break missingId;
      }

      missingId = "linearRecipient";
      LinearLayout linearRecipient = rootView.findViewById(R.id.linear_recipient);
      if (linearRecipient == null) {
        break missingId;
      }

      missingId = "llDetail";
      LinearLayout llDetail = rootView.findViewById(R.id.ll_detail);
      if (llDetail == null) {
        break missingId;
      }

      missingId = "llEmailContent";
      LinearLayout llEmailContent = rootView.findViewById(R.id.ll_email_content);
      if (llEmailContent == null) {
        break missingId;
      }

      missingId = "llEmailError";
      LinearLayout llEmailError = rootView.findViewById(R.id.ll_email_error);
      if (llEmailError == null) {
        break missingId;
      }

      missingId = "mailContentWater";
      WaterMarkView mailContentWater = rootView.findViewById(R.id.mail_content_water);
      if (mailContentWater == null) {
        break missingId;
      }

      missingId = "meetingContent";
      // Looked up as a plain View and then wrapped in MeetingContainerBinding, so that nested
      // binding, not this class, resolves the views inside this part of the layout.
      View meetingContent = rootView.findViewById(R.id.meeting_content);
      if (meetingContent == null) {
        break missingId;
      }
      MeetingContainerBinding binding_meetingContent = MeetingContainerBinding.bind(meetingContent);

      missingId = "meetingResponse";
      View meetingResponse = rootView.findViewById(R.id.meeting_response);
      if (meetingResponse == null) {
        break missingId;
      }
      // Same pattern as meetingContent, for the meeting response part of the layout.
      MeetingResponseLayoutBinding binding_meetingResponse = MeetingResponseLayoutBinding.bind(meetingResponse);

      missingId = "messageContainers";
      FrameLayout messageContainers = rootView.findViewById(R.id.message_containers);
      if (messageContainers == null) {
        break missingId;
      }

      missingId = "rcSender";
      TextView rcSender = rootView.findViewById(R.id.rc_sender);
      if (rcSender == null) {
        break missingId;
      }

      missingId = "reply";
      TextView reply = rootView.findViewById(R.id.reply);
      if (reply == null) {
        break missingId;
      }

      missingId = "replyAll";
      TextView replyAll = rootView.findViewById(R.id.reply_all);
      if (replyAll == null) {
        break missingId;
      }

      missingId = "rlCc";
      MaxHeightRecyclerView rlCc = rootView.findViewById(R.id.rl_cc);
      if (rlCc == null) {
        break missingId;
      }

      missingId = "rlRecipients";
      MaxHeightRecyclerView rlRecipients = rootView.findViewById(R.id.rl_recipients);
      if (rlRecipients == null) {
        break missingId;
      }

      missingId = "scrollview";
      ScrollView scrollview = rootView.findViewById(R.id.scrollview);
      if (scrollview == null) {
        break missingId;
      }

      missingId = "subject";
      TextView subject = rootView.findViewById(R.id.subject);
      if (subject == null) {
        break missingId;
      }

      missingId = "svAttachments";
      RecyclerView svAttachments = rootView.findViewById(R.id.sv_attachments);
      if (svAttachments == null) {
        break missingId;
      }

      missingId = "tvDate";
      TextView tvDate = rootView.findViewById(R.id.tv_date);
      if (tvDate == null) {
        break missingId;
      }

      missingId = "tvDetail";
      TextView tvDetail = rootView.findViewById(R.id.tv_detail);
      if (tvDetail == null) {
        break missingId;
      }

      missingId = "tvMailTo";
      TextView tvMailTo = rootView.findViewById(R.id.tv_mail_to);
      if (tvMailTo == null) {
        break missingId;
      }

      // The cast assumes the layout's outermost view is a LinearLayout. A root of another type
      // would fail here with a ClassCastException even after every lookup succeeded.
      return new ActivityContentEmailBinding((LinearLayout) rootView, delete, emptyRefresh,
          expandContent, forward, ivAvatar, ivDetail, layoutEmailOp, layoutShrdclndr, linearCc,
          linearRecipient, llDetail, llEmailContent, llEmailError, mailContentWater,
          binding_meetingContent, binding_meetingResponse, messageContainers, rcSender, reply,
          replyAll, rlCc, rlRecipients, scrollview, subject, svAttachments, tvDate, tvDetail,
          tvMailTo);
    }
    // Reached only through a break, so missingId names the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

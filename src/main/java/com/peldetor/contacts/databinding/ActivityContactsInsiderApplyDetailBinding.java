/*
 * Binds the activity_contacts_insider_apply_detail layout, whose LinearLayout root holds two
 * RelativeLayouts, a plain View, three RTextViews and ten TextViews named in title and content
 * pairs. inflate produces the root and hands it to bind. bind checks sixteen children in field
 * order and passes them to the private constructor in that same order. The first lookup that
 * returns null stops the chain, so the caller gets either a binding with every field non-null or
 * an exception naming one missing view.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;
import com.peldetor.contacts.R;

public final class ActivityContactsInsiderApplyDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlBranch;

  @NonNull
  public final RelativeLayout rlRemark;

  /**
   * Typed plain View, so bind assigns the tb_apply lookup without a cast and accepts any view
   * class at that id.
   */
  @NonNull
  public final View tbApply;

  @NonNull
  public final TextView tvAccountContent;

  @NonNull
  public final TextView tvAccountTitle;

  /**
   * The three RTextView fields use the ruffian widget class; bind casts their lookups to
   * RTextView, so a plain TextView at those ids would fail with ClassCastException.
   */
  @NonNull
  public final RTextView tvApplyPass;

  @NonNull
  public final RTextView tvApplyReject;

  @NonNull
  public final RTextView tvApplyTip;

  @NonNull
  public final TextView tvBranchContent;

  @NonNull
  public final TextView tvBranchTitle;

  @NonNull
  public final TextView tvCompanyContent;

  @NonNull
  public final TextView tvCompanyTitle;

  @NonNull
  public final TextView tvNameContent;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvRemarkContent;

  @NonNull
  public final TextView tvRemarkTitle;

  /**
   * Private: bind is the only way to build an instance, which is what guarantees every argument
   * was checked non-null first.
   */
  private ActivityContactsInsiderApplyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlBranch, @NonNull RelativeLayout rlRemark, @NonNull View tbApply,
      @NonNull TextView tvAccountContent, @NonNull TextView tvAccountTitle,
      @NonNull RTextView tvApplyPass, @NonNull RTextView tvApplyReject,
      @NonNull RTextView tvApplyTip, @NonNull TextView tvBranchContent,
      @NonNull TextView tvBranchTitle, @NonNull TextView tvCompanyContent,
      @NonNull TextView tvCompanyTitle, @NonNull TextView tvNameContent,
      @NonNull TextView tvNameTitle, @NonNull TextView tvRemarkContent,
      @NonNull TextView tvRemarkTitle) {
    this.rootView = rootView;
    this.rlBranch = rlBranch;
    this.rlRemark = rlRemark;
    this.tbApply = tbApply;
    this.tvAccountContent = tvAccountContent;
    this.tvAccountTitle = tvAccountTitle;
    this.tvApplyPass = tvApplyPass;
    this.tvApplyReject = tvApplyReject;
    this.tvApplyTip = tvApplyTip;
    this.tvBranchContent = tvBranchContent;
    this.tvBranchTitle = tvBranchTitle;
    this.tvCompanyContent = tvCompanyContent;
    this.tvCompanyTitle = tvCompanyTitle;
    this.tvNameContent = tvNameContent;
    this.tvNameTitle = tvNameTitle;
    this.tvRemarkContent = tvRemarkContent;
    this.tvRemarkTitle = tvRemarkTitle;
  }

  /**
   * Declared with the concrete LinearLayout return type, narrowing ViewBinding's View, so callers
   * get LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsInsiderApplyDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the root without container layout params; the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsInsiderApplyDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because the inflater would otherwise return the parent, and bind
    // must receive this layout's root; the parent still lends its layout params to the root.
    View root = inflater.inflate(R.layout.activity_contacts_insider_apply_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsInsiderApplyDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so the exception can report the first missing view.
    int id;
    String missingId;
    missingId: {
      // id is assigned alongside missingId, but the exception reports only missingId, the field
      // name rather than the resource id.
      id = R.id.rl_branch;
      missingId = "rlBranch";
      RelativeLayout rlBranch = (RelativeLayout) rootView.findViewById(id);
      if (rlBranch == null) {
        break missingId;
      }

      id = R.id.rl_remark;
      missingId = "rlRemark";
      RelativeLayout rlRemark = (RelativeLayout) rootView.findViewById(id);
      if (rlRemark == null) {
        break missingId;
      }

      id = R.id.tb_apply;
      missingId = "tbApply";
      View tbApply = rootView.findViewById(id);
      if (tbApply == null) {
        break missingId;
      }

      id = R.id.tv_account_content;
      missingId = "tvAccountContent";
      TextView tvAccountContent = (TextView) rootView.findViewById(id);
      if (tvAccountContent == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      missingId = "tvAccountTitle";
      TextView tvAccountTitle = (TextView) rootView.findViewById(id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      // Unlike the TextView lookups around it, this one and the next two cast to RTextView.
      id = R.id.tv_apply_pass;
      missingId = "tvApplyPass";
      RTextView tvApplyPass = (RTextView) rootView.findViewById(id);
      if (tvApplyPass == null) {
        break missingId;
      }

      id = R.id.tv_apply_reject;
      missingId = "tvApplyReject";
      RTextView tvApplyReject = (RTextView) rootView.findViewById(id);
      if (tvApplyReject == null) {
        break missingId;
      }

      id = R.id.tv_apply_tip;
      missingId = "tvApplyTip";
      RTextView tvApplyTip = (RTextView) rootView.findViewById(id);
      if (tvApplyTip == null) {
        break missingId;
      }

      id = R.id.tv_branch_content;
      missingId = "tvBranchContent";
      TextView tvBranchContent = (TextView) rootView.findViewById(id);
      if (tvBranchContent == null) {
        break missingId;
      }

      id = R.id.tv_branch_title;
      missingId = "tvBranchTitle";
      TextView tvBranchTitle = (TextView) rootView.findViewById(id);
      if (tvBranchTitle == null) {
        break missingId;
      }

      id = R.id.tv_company_content;
      missingId = "tvCompanyContent";
      TextView tvCompanyContent = (TextView) rootView.findViewById(id);
      if (tvCompanyContent == null) {
        break missingId;
      }

      id = R.id.tv_company_title;
      missingId = "tvCompanyTitle";
      TextView tvCompanyTitle = (TextView) rootView.findViewById(id);
      if (tvCompanyTitle == null) {
        break missingId;
      }

      id = R.id.tv_name_content;
      missingId = "tvNameContent";
      TextView tvNameContent = (TextView) rootView.findViewById(id);
      if (tvNameContent == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      missingId = "tvNameTitle";
      TextView tvNameTitle = (TextView) rootView.findViewById(id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_remark_content;
      missingId = "tvRemarkContent";
      TextView tvRemarkContent = (TextView) rootView.findViewById(id);
      if (tvRemarkContent == null) {
        break missingId;
      }

      id = R.id.tv_remark_title;
      missingId = "tvRemarkTitle";
      TextView tvRemarkTitle = (TextView) rootView.findViewById(id);
      if (tvRemarkTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root cast assumes a LinearLayout
      // root, otherwise ClassCastException is thrown here.
      return new ActivityContactsInsiderApplyDetailBinding((LinearLayout) rootView, rlBranch,
          rlRemark, tbApply, tvAccountContent, tvAccountTitle, tvApplyPass, tvApplyReject,
          tvApplyTip, tvBranchContent, tvBranchTitle, tvCompanyContent, tvCompanyTitle,
          tvNameContent, tvNameTitle, tvRemarkContent, tvRemarkTitle);
    }
    // Example: if tv_name_content were the only missing id, the twelve earlier lookups succeed and
    // the message ends in tvNameContent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

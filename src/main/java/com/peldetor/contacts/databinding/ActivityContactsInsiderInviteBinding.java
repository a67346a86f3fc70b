/*
 * Binds the activity_contacts_insider_invite layout, whose root is a RelativeLayout rather than a
 * LinearLayout. It exposes fifteen children: two RelativeLayouts, a plain View, an ImageView,
 * three RTextViews and eight TextViews. inflate builds the root and passes it to bind, which
 * resolves the children one by one in field order. Only then does bind call the private
 * constructor, so a binding never holds a null field. Lookups search the whole subtree under the
 * root, so how deeply a child is nested in the layout does not matter.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;
import com.peldetor.contacts.R;

public final class ActivityContactsInsiderInviteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlInvite;

  /**
   * Typed plain View, so bind assigns the tb_contacts lookup without a cast and accepts any view
   * class there.
   */
  @NonNull
  public final View tbContacts;

  @NonNull
  public final TextView tvContentBranch;

  @NonNull
  public final RTextView tvContentCopy;

  @NonNull
  public final TextView tvContentCrop;

  @NonNull
  public final TextView tvContentImg1;

  @NonNull
  public final TextView tvContentImg2;

  @NonNull
  public final RTextView tvContentInvite;

  @NonNull
  public final RTextView tvContentShare;

  @NonNull
  public final TextView tvContentTip1;

  @NonNull
  public final TextView tvContentTip2;

  /**
   * Typed ImageView, unlike the TextView fields beside it; bind casts the tv_invite_more lookup to
   * ImageView, so a TextView at that id would throw ClassCastException.
   */
  @NonNull
  public final ImageView tvInviteMore;

  @NonNull
  public final TextView tvInviteTip;

  @NonNull
  public final TextView tvInviteTitle;

  /**
   * Private, so instances exist only through bind, after all fifteen lookups returned non-null.
   */
  private ActivityContactsInsiderInviteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlInvite, @NonNull View tbContacts,
      @NonNull TextView tvContentBranch, @NonNull RTextView tvContentCopy,
      @NonNull TextView tvContentCrop, @NonNull TextView tvContentImg1,
      @NonNull TextView tvContentImg2, @NonNull RTextView tvContentInvite,
      @NonNull RTextView tvContentShare, @NonNull TextView tvContentTip1,
      @NonNull TextView tvContentTip2, @NonNull ImageView tvInviteMore, @NonNull TextView tvInviteTip,
      @NonNull TextView tvInviteTitle) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.rlInvite = rlInvite;
    this.tbContacts = tbContacts;
    this.tvContentBranch = tvContentBranch;
    this.tvContentCopy = tvContentCopy;
    this.tvContentCrop = tvContentCrop;
    this.tvContentImg1 = tvContentImg1;
    this.tvContentImg2 = tvContentImg2;
    this.tvContentInvite = tvContentInvite;
    this.tvContentShare = tvContentShare;
    this.tvContentTip1 = tvContentTip1;
    this.tvContentTip2 = tvContentTip2;
    this.tvInviteMore = tvInviteMore;
    this.tvInviteTip = tvInviteTip;
    this.tvInviteTitle = tvInviteTitle;
  }

  /**
   * Returns the root as RelativeLayout, a narrower type than ViewBinding requires, so no cast is
   * needed for RelativeLayout-specific calls.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsInsiderInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left detached for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsInsiderInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false because attaching here would make the inflater return the
    // parent instead of this root; the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_contacts_insider_invite, parent, false);
    if (attachToParent) {
      // addView needs a non-null parent, so attachToParent true must come with a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsInsiderInviteBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so the exception can report the first missing view.
    int id;
    String missingId;
    missingId: {
      // Order matters only for reporting: when several ids are missing, the earliest in this
      // sequence is the one named.
      id = R.id.rl_content;
      missingId = "rlContent";
      RelativeLayout rlContent = (RelativeLayout) rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_invite;
      missingId = "rlInvite";
      RelativeLayout rlInvite = (RelativeLayout) rootView.findViewById(id);
      if (rlInvite == null) {
        break missingId;
      }

      id = R.id.tb_contacts;
      missingId = "tbContacts";
      View tbContacts = rootView.findViewById(id);
      if (tbContacts == null) {
        break missingId;
      }

      id = R.id.tv_content_branch;
      missingId = "tvContentBranch";
      TextView tvContentBranch = (TextView) rootView.findViewById(id);
      if (tvContentBranch == null) {
        break missingId;
      }

      id = R.id.tv_content_copy;
      missingId = "tvContentCopy";
      // RTextView lookups cast to the ruffian widget class; a plain TextView at this id fails with
      // ClassCastException instead of the missing-view exception.
      RTextView tvContentCopy = (RTextView) rootView.findViewById(id);
      if (tvContentCopy == null) {
        break missingId;
      }

      id = R.id.tv_content_crop;
      missingId = "tvContentCrop";
      TextView tvContentCrop = (TextView) rootView.findViewById(id);
      if (tvContentCrop == null) {
        break missingId;
      }

      id = R.id.tv_content_img1;
      missingId = "tvContentImg1";
      TextView tvContentImg1 = (TextView) rootView.findViewById(id);
      if (tvContentImg1 == null) {
        break missingId;
      }

      id = R.id.tv_content_img2;
      missingId = "tvContentImg2";
      TextView tvContentImg2 = (TextView) rootView.findViewById(id);
      if (tvContentImg2 == null) {
        break missingId;
      }

      id = R.id.tv_content_invite;
      missingId = "tvContentInvite";
      RTextView tvContentInvite = (RTextView) rootView.findViewById(id);
      if (tvContentInvite == null) {
        break missingId;
      }

      id = R.id.tv_content_share;
      missingId = "tvContentShare";
      RTextView tvContentShare = (RTextView) rootView.findViewById(id);
      if (tvContentShare == null) {
        break missingId;
      }

      id = R.id.tv_content_tip1;
      missingId = "tvContentTip1";
      TextView tvContentTip1 = (TextView) rootView.findViewById(id);
      if (tvContentTip1 == null) {
        break missingId;
      }

      id = R.id.tv_content_tip2;
      missingId = "tvContentTip2";
      TextView tvContentTip2 = (TextView) rootView.findViewById(id);
      if (tvContentTip2 == null) {
        break missingId;
      }

      id = R.id.tv_invite_more;
      missingId = "tvInviteMore";
      ImageView tvInviteMore = (ImageView) rootView.findViewById(id);
      if (tvInviteMore == null) {
        break missingId;
      }

      id = R.id.tv_invite_tip;
      missingId = "tvInviteTip";
      TextView tvInviteTip = (TextView) rootView.findViewById(id);
      if (tvInviteTip == null) {
        break missingId;
      }

      id = R.id.tv_invite_title;
      missingId = "tvInviteTitle";
      TextView tvInviteTitle = (TextView) rootView.findViewById(id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new ActivityContactsInsiderInviteBinding((RelativeLayout) rootView, rlContent, rlInvite,
          tbContacts, tvContentBranch, tvContentCopy, tvContentCrop, tvContentImg1, tvContentImg2,
          tvContentInvite, tvContentShare, tvContentTip1, tvContentTip2, tvInviteMore, tvInviteTip,
          tvInviteTitle);
    }
    // Example: if only tv_invite_title is missing, all fourteen earlier lookups pass and the
    // message ends in tvInviteTitle; the text carries the field name, not the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

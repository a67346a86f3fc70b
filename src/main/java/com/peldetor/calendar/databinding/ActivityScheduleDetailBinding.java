/*
 * Wraps the view tree of the activity_schedule_detail layout and holds a typed, non-null reference
 * to each required child view, with the LinearLayout root available through getRoot. Callers get
 * an instance from one of the two inflate overloads, which build the layout and optionally add it
 * to a parent, or from bind, which works on a tree that already exists. Both paths end in bind. It
 * looks up every view by resource id and either builds the binding from all of them or throws a
 * NullPointerException naming the first view it could not find. An instance keeps no state beyond
 * these final references.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;
import com.peldetor.calendar.R;
import com.peldetor.common.widget.StartAndEndTimeView;
import com.peldetor.common.widget.StateView;

/**
 * Instances are immutable and can only come out of bind, because the constructor is private.
 */
public final class ActivityScheduleDetailBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed through getRoot, whose LinearLayout
   * return type narrows the View that ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and assigned once in the constructor. Only bind calls that
   * constructor, and bind checks every lookup for null first, so none of these fields is null in a
   * built instance. Callers can read and change the views but cannot swap them for others.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flBottomContainer;

  @NonNull
  public final ImageView ivDetailAddress;

  @NonNull
  public final ImageView ivDetailBuilder;

  @NonNull
  public final ImageView ivDetailBuilderIcon;

  /**
   * Typed as RView, not ImageView, and bind looks it up with that type, so the view under
   * iv_detail_content must be an RView or a subclass or the lookup fails with ClassCastException.
   */
  @NonNull
  public final RView ivDetailContent;

  @NonNull
  public final ImageView ivDetailDesc;

  @NonNull
  public final ImageView ivDetailFile;

  @NonNull
  public final ImageView ivDetailJoiner;

  @NonNull
  public final ImageView ivDetailMeetingRoom;

  /**
   * Declared as a TextView, matching the type bind requests for R.id.iv_detail_member_more, so
   * only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView ivDetailMemberMore;

  @NonNull
  public final ImageView ivDetailRemind;

  @NonNull
  public final ImageView ivDetailRepeat;

  @NonNull
  public final TextView leaveOfficeContent;

  @NonNull
  public final LinearLayout llIntoMeeting;

  @NonNull
  public final LinearLayout llMeetingRoomCreater;

  @NonNull
  public final NestedScrollView nsView;

  @NonNull
  public final RelativeLayout rlDetailAddress;

  @NonNull
  public final RelativeLayout rlDetailContent;

  @NonNull
  public final RelativeLayout rlDetailDelete;

  @NonNull
  public final RelativeLayout rlDetailDesc;

  @NonNull
  public final RelativeLayout rlDetailFile;

  @NonNull
  public final RelativeLayout rlDetailMeetingRoom;

  @NonNull
  public final RelativeLayout rlDetailMember;

  @NonNull
  public final RelativeLayout rlDetailMemberMore;

  @NonNull
  public final RelativeLayout rlDetailOwner;

  @NonNull
  public final RelativeLayout rlDetailRemind;

  @NonNull
  public final RelativeLayout rlDetailRepeat;

  @NonNull
  public final RecyclerView rvDetailMember;

  @NonNull
  public final StateView stateView;

  /**
   * Held only as a plain View, so code that needs a more specific type must cast it.
   */
  @NonNull
  public final View tbSchedule;

  @NonNull
  public final StartAndEndTimeView timePick;

  @NonNull
  public final TextView tvDetailAddress;

  @NonNull
  public final TextView tvDetailBuilderName;

  @NonNull
  public final RTextView tvDetailContent;

  @NonNull
  public final TextView tvDetailDesc;

  @NonNull
  public final TextView tvDetailFileNum;

  @NonNull
  public final TextView tvDetailMeetingRoom;

  @NonNull
  public final TextView tvDetailMember;

  @NonNull
  public final RTextView tvDetailOwnerLabel;

  @NonNull
  public final TextView tvDetailRemind;

  @NonNull
  public final TextView tvDetailRepeat;

  @NonNull
  public final RTextView tvExtend;

  @NonNull
  public final RTextView tvIntoMeeting;

  @NonNull
  public final RTextView tvIntoMeeting2;

  @NonNull
  public final RTextView tvIntoSignIn;

  @NonNull
  public final RTextView tvScanSign;

  @NonNull
  public final TextView tvScheduleTypeDes;

  @NonNull
  public final RTextView tvSignOut;

  @NonNull
  public final View vDetailAddressDivider;

  @NonNull
  public final View vDetailDescDivider;

  @NonNull
  public final View vDetailFileDivider;

  @NonNull
  public final View vDetailMeetingRoomDivider;

  @NonNull
  public final View vDetailOwnerDivider;

  @NonNull
  public final View vDetailRemindDivider;

  @NonNull
  public final View vDetailRepeatDivider;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Private, so bind is the only way to build an instance. It checks nothing itself and relies on
   * bind having verified that every argument is non-null. The parameter order matches the call in
   * bind, so adding a view means changing the field, this signature, the assignments and that call
   * together.
   */
  private ActivityScheduleDetailBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull FrameLayout flBottomContainer, @NonNull ImageView ivDetailAddress,
      @NonNull ImageView ivDetailBuilder, @NonNull ImageView ivDetailBuilderIcon,
      @NonNull RView ivDetailContent, @NonNull ImageView ivDetailDesc,
      @NonNull ImageView ivDetailFile, @NonNull ImageView ivDetailJoiner,
      @NonNull ImageView ivDetailMeetingRoom, @NonNull TextView ivDetailMemberMore,
      @NonNull ImageView ivDetailRemind, @NonNull ImageView ivDetailRepeat,
      @NonNull TextView leaveOfficeContent, @NonNull LinearLayout llIntoMeeting,
      @NonNull LinearLayout llMeetingRoomCreater, @NonNull NestedScrollView nsView,
      @NonNull RelativeLayout rlDetailAddress, @NonNull RelativeLayout rlDetailContent,
      @NonNull RelativeLayout rlDetailDelete, @NonNull RelativeLayout rlDetailDesc,
      @NonNull RelativeLayout rlDetailFile, @NonNull RelativeLayout rlDetailMeetingRoom,
      @NonNull RelativeLayout rlDetailMember, @NonNull RelativeLayout rlDetailMemberMore,
      @NonNull RelativeLayout rlDetailOwner, @NonNull RelativeLayout rlDetailRemind,
      @NonNull RelativeLayout rlDetailRepeat, @NonNull RecyclerView rvDetailMember,
      @NonNull StateView stateView, @NonNull View tbSchedule, @NonNull StartAndEndTimeView timePick,
      @NonNull TextView tvDetailAddress, @NonNull TextView tvDetailBuilderName,
      @NonNull RTextView tvDetailContent, @NonNull TextView tvDetailDesc,
      @NonNull TextView tvDetailFileNum, @NonNull TextView tvDetailMeetingRoom,
      @NonNull TextView tvDetailMember, @NonNull RTextView tvDetailOwnerLabel,
      @NonNull TextView tvDetailRemind, @NonNull TextView tvDetailRepeat, @NonNull RTextView tvExtend,
      @NonNull RTextView tvIntoMeeting, @NonNull RTextView tvIntoMeeting2,
      @NonNull RTextView tvIntoSignIn, @NonNull RTextView tvScanSign,
      @NonNull TextView tvScheduleTypeDes, @NonNull RTextView tvSignOut,
      @NonNull View vDetailAddressDivider, @NonNull View vDetailDescDivider,
      @NonNull View vDetailFileDivider, @NonNull View vDetailMeetingRoomDivider,
      @NonNull View vDetailOwnerDivider, @NonNull View vDetailRemindDivider,
      @NonNull View vDetailRepeatDivider, @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.divider = divider;
    this.flBottomContainer = flBottomContainer;
    this.ivDetailAddress = ivDetailAddress;
    this.ivDetailBuilder = ivDetailBuilder;
    this.ivDetailBuilderIcon = ivDetailBuilderIcon;
    this.ivDetailContent = ivDetailContent;
    this.ivDetailDesc = ivDetailDesc;
    this.ivDetailFile = ivDetailFile;
    this.ivDetailJoiner = ivDetailJoiner;
    this.ivDetailMeetingRoom = ivDetailMeetingRoom;
    this.ivDetailMemberMore = ivDetailMemberMore;
    this.ivDetailRemind = ivDetailRemind;
    this.ivDetailRepeat = ivDetailRepeat;
    this.leaveOfficeContent = leaveOfficeContent;
    this.llIntoMeeting = llIntoMeeting;
    this.llMeetingRoomCreater = llMeetingRoomCreater;
    this.nsView = nsView;
    this.rlDetailAddress = rlDetailAddress;
    this.rlDetailContent = rlDetailContent;
    this.rlDetailDelete = rlDetailDelete;
    this.rlDetailDesc = rlDetailDesc;
    this.rlDetailFile = rlDetailFile;
    this.rlDetailMeetingRoom = rlDetailMeetingRoom;
    this.rlDetailMember = rlDetailMember;
    this.rlDetailMemberMore = rlDetailMemberMore;
    this.rlDetailOwner = rlDetailOwner;
    this.rlDetailRemind = rlDetailRemind;
    this.rlDetailRepeat = rlDetailRepeat;
    this.rvDetailMember = rvDetailMember;
    this.stateView = stateView;
    this.tbSchedule = tbSchedule;
    this.timePick = timePick;
    this.tvDetailAddress = tvDetailAddress;
    this.tvDetailBuilderName = tvDetailBuilderName;
    this.tvDetailContent = tvDetailContent;
    this.tvDetailDesc = tvDetailDesc;
    this.tvDetailFileNum = tvDetailFileNum;
    this.tvDetailMeetingRoom = tvDetailMeetingRoom;
    this.tvDetailMember = tvDetailMember;
    this.tvDetailOwnerLabel = tvDetailOwnerLabel;
    this.tvDetailRemind = tvDetailRemind;
    this.tvDetailRepeat = tvDetailRepeat;
    this.tvExtend = tvExtend;
    this.tvIntoMeeting = tvIntoMeeting;
    this.tvIntoMeeting2 = tvIntoMeeting2;
    this.tvIntoSignIn = tvIntoSignIn;
    this.tvScanSign = tvScanSign;
    this.tvScheduleTypeDes = tvScheduleTypeDes;
    this.tvSignOut = tvSignOut;
    this.vDetailAddressDivider = vDetailAddressDivider;
    this.vDetailDescDivider = vDetailDescDivider;
    this.vDetailFileDivider = vDetailFileDivider;
    this.vDetailMeetingRoomDivider = vDetailMeetingRoomDivider;
    this.vDetailOwnerDivider = vDetailOwnerDivider;
    this.vDetailRemindDivider = vDetailRemindDivider;
    this.vDetailRepeatDivider = vDetailRepeatDivider;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which is the outermost view of the
   * layout, not any parent it was added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The tree is built with no parent, so the root gets no
   * LayoutParams derived from a container, and nothing is attached.
   */
  @NonNull
  public static ActivityScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegating keeps a single inflation path, so both overloads end in the same bind checks.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting LayoutParams for the root.
    // Attachment is always requested as false here and done explicitly below, so the returned view
    // is the layout root that bind needs. With true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_schedule_detail, parent, false);
    // Adding after inflation keeps the LayoutParams built from the parent. When attachToParent is
    // false, attaching the returned root is left to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same lookups and null checks as a tree passed in
    // from outside.
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root, because the cast to LinearLayout after all
   * lookups throws ClassCastException for any other root type. findViewById searches rootView and
   * its descendants, and its generic result is cast to each local's declared type. So a view of
   * the wrong class under a known id fails with ClassCastException, not with the
   * NullPointerException below.
   */
  @NonNull
  public static ActivityScheduleDetailBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the error names the view that is missing.
    String missingId;
    // The labeled block lets any failed lookup jump straight to the throw after it, skipping the
    // remaining lookups. Control cannot fall off the end of the block, because its last statement
    // returns. Lookups run in the fixed order below, so when several views are absent only the
    // first one in this order is reported.
    missingId: {
      // The name stored is the camel-case field name, not the resource name, so a missing
      // fl_bottom_container is later reported as flBottomContainer.
      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        // break leaves the labeled block with missingId still naming this view, and the throw
        // after the block uses it.
        break missingId;
      }

      missingId = "flBottomContainer";
      FrameLayout flBottomContainer = rootView.findViewById(R.id.fl_bottom_container);
      if (flBottomContainer == null) {
        break missingId;
      }

      missingId = "ivDetailAddress";
      ImageView ivDetailAddress = rootView.findViewById(R.id.iv_detail_address);
      if (ivDetailAddress == null) {
        break missingId;
      }

      missingId = "ivDetailBuilder";
      ImageView ivDetailBuilder = rootView.findViewById(R.id.iv_detail_builder);
      if (ivDetailBuilder == null) {
        break missingId;
      }

      missingId = "ivDetailBuilderIcon";
      ImageView ivDetailBuilderIcon = rootView.findViewById(R.id.iv_detail_builder_icon);
      if (ivDetailBuilderIcon == null) {
        break missingId;
      }

      missingId = "ivDetailContent";
      RView ivDetailContent = rootView.findViewById(R.id.iv_detail_content);
      if (ivDetailContent == null) {
        break missingId;
      }

      missingId = "ivDetailDesc";
      ImageView ivDetailDesc = rootView.findViewById(R.id.iv_detail_desc);
      if (ivDetailDesc == null) {
        break missingId;
      }

      missingId = "ivDetailFile";
      ImageView ivDetailFile = rootView.findViewById(R.id.iv_detail_file);
      if (ivDetailFile == null) {
        break missingId;
      }

      missingId = "ivDetailJoiner";
      ImageView ivDetailJoiner = rootView.findViewById(R.id.iv_detail_joiner);
      if (ivDetailJoiner == null) {
        break missingId;
      }

      missingId = "ivDetailMeetingRoom";
      ImageView ivDetailMeetingRoom = rootView.findViewById(R.id.iv_detail_meeting_room);
      if (ivDetailMeetingRoom == null) {
        break missingId;
      }

      missingId = "ivDetailMemberMore";
      // Requested as TextView. A view of another class under this id fails the cast at this
      // assignment.
      TextView ivDetailMemberMore = rootView.findViewById(R.id.iv_detail_member_more);
      if (ivDetailMemberMore == null) {
        break missingId;
      }

      missingId = "ivDetailRemind";
      ImageView ivDetailRemind = rootView.findViewById(R.id.iv_detail_remind);
      if (ivDetailRemind == null) {
        break missingId;
      }

      missingId = "ivDetailRepeat";
      ImageView ivDetailRepeat = rootView.findViewById(R.id.iv_detail_repeat);
      if (ivDetailRepeat == null) {
        break missingId;
      }

      missingId = "leaveOfficeContent";
      TextView leaveOfficeContent = rootView.findViewById(R.id.leave_office_content);
      if (leaveOfficeContent == null) {
        break missingId;
      }

      missingId = "llIntoMeeting";
      LinearLayout llIntoMeeting = rootView.findViewById(R.id.ll_into_meeting);
      if (llIntoMeeting == null) {
        break missingId;
      }

      missingId = "llMeetingRoomCreater";
      LinearLayout llMeetingRoomCreater = rootView.findViewById(R.id.ll_meeting_room_creater);
      if (llMeetingRoomCreater == null) {
        break missingId;
      }

      missingId = "nsView";
      NestedScrollView nsView = rootView.findViewById(R.id.ns_view);
      if (nsView == null) {
        break missingId;
      }

      missingId = "rlDetailAddress";
      RelativeLayout rlDetailAddress = rootView.findViewById(R.id.rl_detail_address);
      if (rlDetailAddress == null) {
        break missingId;
      }

      missingId = "rlDetailContent";
      RelativeLayout rlDetailContent = rootView.findViewById(R.id.rl_detail_content);
      if (rlDetailContent == null) {
        break missingId;
      }

      missingId = "rlDetailDelete";
      // Example: if rl_detail_delete is absent, every check up to rlDetailContent passes,
      // missingId becomes rlDetailDelete, this null check breaks out, and bind throws "Missing
      // required view with ID: rlDetailDelete" without looking up any view after it.
      RelativeLayout rlDetailDelete = rootView.findViewById(R.id.rl_detail_delete);
      if (rlDetailDelete == null) {
        break missingId;
      }

      missingId = "rlDetailDesc";
      RelativeLayout rlDetailDesc = rootView.findViewById(R.id.rl_detail_desc);
      if (rlDetailDesc == null) {
        break missingId;
      }

      missingId = "rlDetailFile";
      RelativeLayout rlDetailFile = rootView.findViewById(R.id.rl_detail_file);
      if (rlDetailFile == null) {
        break missingId;
      }

      missingId = "rlDetailMeetingRoom";
      RelativeLayout rlDetailMeetingRoom = rootView.findViewById(R.id.rl_detail_meeting_room);
      if (rlDetailMeetingRoom == null) {
        break missingId;
      }

      missingId = "rlDetailMember";
      RelativeLayout rlDetailMember = rootView.findViewById(R.id.rl_detail_member);
      if (rlDetailMember == null) {
        break missingId;
      }

      missingId = "rlDetailMemberMore";
      RelativeLayout rlDetailMemberMore = rootView.findViewById(R.id.rl_detail_member_more);
      if (rlDetailMemberMore == null) {
        break missingId;
      }

      missingId = "rlDetailOwner";
      RelativeLayout rlDetailOwner = rootView.findViewById(R.id.rl_detail_owner);
      if (rlDetailOwner == null) {
        break missingId;
      }

      missingId = "rlDetailRemind";
      RelativeLayout rlDetailRemind = rootView.findViewById(R.id.rl_detail_remind);
      if (rlDetailRemind == null) {
        break missingId;
      }

      missingId = "rlDetailRepeat";
      RelativeLayout rlDetailRepeat = rootView.findViewById(R.id.rl_detail_repeat);
      if (rlDetailRepeat == null) {
        break missingId;
      }

      missingId = "rvDetailMember";
      RecyclerView rvDetailMember = rootView.findViewById(R.id.rv_detail_member);
      if (rvDetailMember == null) {
        break missingId;
      }

      missingId = "stateView";
      StateView stateView = rootView.findViewById(R.id.state_view);
      if (stateView == null) {
        break missingId;
      }

      missingId = "tbSchedule";
      // Looked up as a plain View, so a view of any type under tb_schedule passes; only its
      // absence fails.
      View tbSchedule = rootView.findViewById(R.id.tb_schedule);
      if (tbSchedule == null) {
        break missingId;
      }

      missingId = "timePick";
      // The lookup requires the view under time_pick to be assignable to StartAndEndTimeView as
      // well as present.
      StartAndEndTimeView timePick = rootView.findViewById(R.id.time_pick);
      if (timePick == null) {
        break missingId;
      }

      missingId = "tvDetailAddress";
      TextView tvDetailAddress = rootView.findViewById(R.id.tv_detail_address);
      if (tvDetailAddress == null) {
        break missingId;
      }

      missingId = "tvDetailBuilderName";
      TextView tvDetailBuilderName = rootView.findViewById(R.id.tv_detail_builder_name);
      if (tvDetailBuilderName == null) {
        break missingId;
      }

      missingId = "tvDetailContent";
      RTextView tvDetailContent = rootView.findViewById(R.id.tv_detail_content);
      if (tvDetailContent == null) {
        break missingId;
      }

      missingId = "tvDetailDesc";
      TextView tvDetailDesc = rootView.findViewById(R.id.tv_detail_desc);
      if (tvDetailDesc == null) {
        break missingId;
      }

      missingId = "tvDetailFileNum";
      TextView tvDetailFileNum = rootView.findViewById(R.id.tv_detail_file_num);
      if (tvDetailFileNum == null) {
        break missingId;
      }

      missingId = "tvDetailMeetingRoom";
      TextView tvDetailMeetingRoom = rootView.findViewById(R.id.tv_detail_meeting_room);
      if (tvDetailMeetingRoom == null) {
        break missingId;
      }

      missingId = "tvDetailMember";
      TextView tvDetailMember = rootView.findViewById(R.id.tv_detail_member);
      if (tvDetailMember == null) {
        break missingId;
      }

      missingId = "tvDetailOwnerLabel";
      RTextView tvDetailOwnerLabel = rootView.findViewById(R.id.tv_detail_owner_label);
      if (tvDetailOwnerLabel == null) {
        break missingId;
      }

      missingId = "tvDetailRemind";
      TextView tvDetailRemind = rootView.findViewById(R.id.tv_detail_remind);
      if (tvDetailRemind == null) {
        break missingId;
      }

      missingId = "tvDetailRepeat";
      TextView tvDetailRepeat = rootView.findViewById(R.id.tv_detail_repeat);
      if (tvDetailRepeat == null) {
        break missingId;
      }

      missingId = "tvExtend";
      RTextView tvExtend = rootView.findViewById(R.id.tv_extend);
      if (tvExtend == null) {
        break missingId;
      }

      missingId = "tvIntoMeeting";
      RTextView tvIntoMeeting = rootView.findViewById(R.id.tv_into_meeting);
      if (tvIntoMeeting == null) {
        break missingId;
      }

      missingId = "tvIntoMeeting2";
      RTextView tvIntoMeeting2 = rootView.findViewById(R.id.tv_into_meeting2);
      if (tvIntoMeeting2 == null) {
        break missingId;
      }

      missingId = "tvIntoSignIn";
      RTextView tvIntoSignIn = rootView.findViewById(R.id.tv_into_sign_in);
      if (tvIntoSignIn == null) {
        break missingId;
      }

      missingId = "tvScanSign";
      RTextView tvScanSign = rootView.findViewById(R.id.tv_scan_sign);
      if (tvScanSign == null) {
        break missingId;
      }

      missingId = "tvScheduleTypeDes";
      TextView tvScheduleTypeDes = rootView.findViewById(R.id.tv_schedule_type_des);
      if (tvScheduleTypeDes == null) {
        break missingId;
      }

      missingId = "tvSignOut";
      RTextView tvSignOut = rootView.findViewById(R.id.tv_sign_out);
      if (tvSignOut == null) {
        break missingId;
      }

      // The divider and line views from here on are all plain View lookups, so only their presence
      // is checked, not their class.
      missingId = "vDetailAddressDivider";
      View vDetailAddressDivider = rootView.findViewById(R.id.v_detail_address_divider);
      if (vDetailAddressDivider == null) {
        break missingId;
      }

      missingId = "vDetailDescDivider";
      View vDetailDescDivider = rootView.findViewById(R.id.v_detail_desc_divider);
      if (vDetailDescDivider == null) {
        break missingId;
      }

      missingId = "vDetailFileDivider";
      View vDetailFileDivider = rootView.findViewById(R.id.v_detail_file_divider);
      if (vDetailFileDivider == null) {
        break missingId;
      }

      missingId = "vDetailMeetingRoomDivider";
      View vDetailMeetingRoomDivider = rootView.findViewById(R.id.v_detail_meeting_room_divider);
      if (vDetailMeetingRoomDivider == null) {
        break missingId;
      }

      missingId = "vDetailOwnerDivider";
      View vDetailOwnerDivider = rootView.findViewById(R.id.v_detail_owner_divider);
      if (vDetailOwnerDivider == null) {
        break missingId;
      }

      missingId = "vDetailRemindDivider";
      View vDetailRemindDivider = rootView.findViewById(R.id.v_detail_remind_divider);
      if (vDetailRemindDivider == null) {
        break missingId;
      }

      missingId = "vDetailRepeatDivider";
      View vDetailRepeatDivider = rootView.findViewById(R.id.v_detail_repeat_divider);
      if (vDetailRepeatDivider == null) {
        break missingId;
      }

      missingId = "viewLine1";
      View viewLine1 = rootView.findViewById(R.id.view_line1);
      if (viewLine1 == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required view was found.
      missingId = "viewLine2";
      View viewLine2 = rootView.findViewById(R.id.view_line2);
      if (viewLine2 == null) {
        break missingId;
      }

      // Every local passed here has passed its null check, which is what makes the @NonNull fields
      // hold. The root cast is done only now, after all lookups have succeeded.
      return new ActivityScheduleDetailBinding((LinearLayout) rootView, divider, flBottomContainer,
          ivDetailAddress, ivDetailBuilder, ivDetailBuilderIcon, ivDetailContent, ivDetailDesc,
          ivDetailFile, ivDetailJoiner, ivDetailMeetingRoom, ivDetailMemberMore, ivDetailRemind,
          ivDetailRepeat, leaveOfficeContent, llIntoMeeting, llMeetingRoomCreater, nsView,
          rlDetailAddress, rlDetailContent, rlDetailDelete, rlDetailDesc, rlDetailFile,
          rlDetailMeetingRoom, rlDetailMember, rlDetailMemberMore, rlDetailOwner, rlDetailRemind,
          rlDetailRepeat, rvDetailMember, stateView, tbSchedule, timePick, tvDetailAddress,
          tvDetailBuilderName, tvDetailContent, tvDetailDesc, tvDetailFileNum, tvDetailMeetingRoom,
          tvDetailMember, tvDetailOwnerLabel, tvDetailRemind, tvDetailRepeat, tvExtend,
          tvIntoMeeting, tvIntoMeeting2, tvIntoSignIn, tvScanSign, tvScheduleTypeDes, tvSignOut,
          vDetailAddressDivider, vDetailDescDivider, vDetailFileDivider, vDetailMeetingRoomDivider,
          vDetailOwnerDivider, vDetailRemindDivider, vDetailRepeatDivider, viewLine1, viewLine2);
    }
    // Reached only through a break, so missingId names the lookup that returned null. For example,
    // a missing view_line2 gives "Missing required view with ID: viewLine2".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

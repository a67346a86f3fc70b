/*
 * Wraps one inflated schedule-detail item layout and exposes its RelativeLayout root plus
 * thirty-seven child views as typed, non-null public fields. Control runs from inflate to bind to
 * the private constructor. inflate builds the tree from R.layout.item_schedule_detail_content,
 * adds it to a parent if asked, and passes the new root to bind. bind looks each child up by
 * resource id in a fixed order and either builds the binding with every reference or throws on the
 * first id it cannot find. After construction the instance holds only these final references and
 * has no mutable state.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;
import com.peldetor.calendar.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Because the
 * constructor is private, bind is the only way to get an instance, and that is what keeps every
 * field below non-null.
 */
public final class ItemScheduleDetailContentBinding implements ViewBinding {
  /**
   * The exact View passed to bind, cast to RelativeLayout. It is private so it cannot be
   * reassigned, but callers still get the live object through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field's declared type must match the class of the view that carries its id in the layout.
   * findViewById's generic result is cast on assignment in bind, so a mismatch there throws
   * ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public final ImageView ivDetailAddress;

  @NonNull
  public final ImageView ivDetailBuilder;

  @NonNull
  public final ImageView ivDetailBuilderIcon;

  @NonNull
  public final RView ivDetailContent;

  @NonNull
  public final ImageView ivDetailDesc;

  @NonNull
  public final ImageView ivDetailMemberMore;

  @NonNull
  public final ImageView ivDetailRemind;

  @NonNull
  public final RCheckBox ivScheduleTodo;

  @NonNull
  public final TextView leaveOfficeContent;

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
  public final RelativeLayout rlDetailHistory;

  @NonNull
  public final RelativeLayout rlDetailMember;

  @NonNull
  public final RelativeLayout rlDetailMemberMore;

  @NonNull
  public final RelativeLayout rlDetailOwner;

  @NonNull
  public final RelativeLayout rlDetailRemind;

  /**
   * Only the reference is captured; nothing in this class sets a layout manager or adapter, so
   * callers must supply both before the list can show rows.
   */
  @NonNull
  public final RecyclerView rvDetailMember;

  @NonNull
  public final View todoDetailFileDivider;

  @NonNull
  public final ImageView todoDetailFileGoIg;

  @NonNull
  public final TextView todoDetailFileTv;

  @NonNull
  public final TextView tvDetailAddress;

  @NonNull
  public final TextView tvDetailBuilderName;

  @NonNull
  public final RTextView tvDetailContent;

  @NonNull
  public final TextView tvDetailContentTime;

  @NonNull
  public final TextView tvDetailDesc;

  @NonNull
  public final TextView tvDetailMember;

  @NonNull
  public final RTextView tvDetailOwnerLabel;

  @NonNull
  public final TextView tvDetailRemind;

  @NonNull
  public final View vDetailAddressDivider;

  @NonNull
  public final View vDetailBuilderDivider;

  @NonNull
  public final View vDetailDescDivider;

  @NonNull
  public final View vDetailMemberDivider;

  @NonNull
  public final View vDetailRemindDivider;

  @NonNull
  public final View vDetailTimeDivider;

  private ItemScheduleDetailContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDetailAddress, @NonNull ImageView ivDetailBuilder,
      @NonNull ImageView ivDetailBuilderIcon, @NonNull RView ivDetailContent,
      @NonNull ImageView ivDetailDesc, @NonNull ImageView ivDetailMemberMore,
      @NonNull ImageView ivDetailRemind, @NonNull RCheckBox ivScheduleTodo,
      @NonNull TextView leaveOfficeContent, @NonNull RelativeLayout rlDetailAddress,
      @NonNull RelativeLayout rlDetailContent, @NonNull RelativeLayout rlDetailDelete,
      @NonNull RelativeLayout rlDetailDesc, @NonNull RelativeLayout rlDetailFile,
      @NonNull RelativeLayout rlDetailHistory, @NonNull RelativeLayout rlDetailMember,
      @NonNull RelativeLayout rlDetailMemberMore, @NonNull RelativeLayout rlDetailOwner,
      @NonNull RelativeLayout rlDetailRemind, @NonNull RecyclerView rvDetailMember,
      @NonNull View todoDetailFileDivider, @NonNull ImageView todoDetailFileGoIg,
      @NonNull TextView todoDetailFileTv, @NonNull TextView tvDetailAddress,
      @NonNull TextView tvDetailBuilderName, @NonNull RTextView tvDetailContent,
      @NonNull TextView tvDetailContentTime, @NonNull TextView tvDetailDesc,
      @NonNull TextView tvDetailMember, @NonNull RTextView tvDetailOwnerLabel,
      @NonNull TextView tvDetailRemind, @NonNull View vDetailAddressDivider,
      @NonNull View vDetailBuilderDivider, @NonNull View vDetailDescDivider,
      @NonNull View vDetailMemberDivider, @NonNull View vDetailRemindDivider,
      @NonNull View vDetailTimeDivider) {
    this.rootView = rootView;
    this.ivDetailAddress = ivDetailAddress;
    this.ivDetailBuilder = ivDetailBuilder;
    this.ivDetailBuilderIcon = ivDetailBuilderIcon;
    this.ivDetailContent = ivDetailContent;
    this.ivDetailDesc = ivDetailDesc;
    this.ivDetailMemberMore = ivDetailMemberMore;
    this.ivDetailRemind = ivDetailRemind;
    this.ivScheduleTodo = ivScheduleTodo;
    this.leaveOfficeContent = leaveOfficeContent;
    this.rlDetailAddress = rlDetailAddress;
    this.rlDetailContent = rlDetailContent;
    this.rlDetailDelete = rlDetailDelete;
    this.rlDetailDesc = rlDetailDesc;
    this.rlDetailFile = rlDetailFile;
    this.rlDetailHistory = rlDetailHistory;
    this.rlDetailMember = rlDetailMember;
    this.rlDetailMemberMore = rlDetailMemberMore;
    this.rlDetailOwner = rlDetailOwner;
    this.rlDetailRemind = rlDetailRemind;
    this.rvDetailMember = rvDetailMember;
    this.todoDetailFileDivider = todoDetailFileDivider;
    this.todoDetailFileGoIg = todoDetailFileGoIg;
    this.todoDetailFileTv = todoDetailFileTv;
    this.tvDetailAddress = tvDetailAddress;
    this.tvDetailBuilderName = tvDetailBuilderName;
    this.tvDetailContent = tvDetailContent;
    this.tvDetailContentTime = tvDetailContentTime;
    this.tvDetailDesc = tvDetailDesc;
    this.tvDetailMember = tvDetailMember;
    this.tvDetailOwnerLabel = tvDetailOwnerLabel;
    this.tvDetailRemind = tvDetailRemind;
    this.vDetailAddressDivider = vDetailAddressDivider;
    this.vDetailBuilderDivider = vDetailBuilderDivider;
    this.vDetailDescDivider = vDetailDescDivider;
    this.vDetailMemberDivider = vDetailMemberDivider;
    this.vDetailRemindDivider = vDetailRemindDivider;
    this.vDetailTimeDivider = vDetailTimeDivider;
  }

  /**
   * Returns the stored field itself. Adding it to a parent or changing its layout params therefore
   * changes the same view that every child field lives under.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater creates no LayoutParams from the XML root's layout_
   * attributes. The caller or the container that later receives the view has to supply them.
   */
  @NonNull
  public static ItemScheduleDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent, and
    // bind would then search and cast the parent instead of the new item. The parent is passed
    // only so the root gets LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.item_schedule_detail_content, parent, false);
    // Attaching is done by hand so that the returned root stays the item. A true attachToParent
    // needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required ids, not only trees built by inflate.
   * The root itself must also be a RelativeLayout.
   */
  @NonNull
  public static ItemScheduleDetailContentBinding bind(@NonNull View rootView) {
    // id holds the resource id being looked up at each step, and missingId receives the field name
    // of the first view not found.
    int id;
    String missingId;
    // Each failed lookup breaks out of this labeled block straight to the throw, skipping every
    // later lookup. The block ends in a return, so the throw is reached only through a break.
    missingId: {
      id = R.id.iv_detail_address;
      // findViewById checks rootView itself and then its descendants, returning the first match.
      // If an id occurs more than once in the tree, only one of those views is bound.
      ImageView ivDetailAddress = rootView.findViewById(id);
      if (ivDetailAddress == null) {
        missingId = "ivDetailAddress";
        break missingId;
      }

      // Lookups run in this fixed order. For example, if iv_detail_address exists but
      // iv_detail_builder does not, the block breaks here and the message ends in ivDetailBuilder,
      // even if later ids are also missing.
      id = R.id.iv_detail_builder;
      ImageView ivDetailBuilder = rootView.findViewById(id);
      if (ivDetailBuilder == null) {
        missingId = "ivDetailBuilder";
        break missingId;
      }

      id = R.id.iv_detail_builder_icon;
      ImageView ivDetailBuilderIcon = rootView.findViewById(id);
      if (ivDetailBuilderIcon == null) {
        missingId = "ivDetailBuilderIcon";
        break missingId;
      }

      id = R.id.iv_detail_content;
      // The result is cast to RView on assignment. A view of another class under iv_detail_content
      // raises ClassCastException here instead of the missing-view error.
      RView ivDetailContent = rootView.findViewById(id);
      if (ivDetailContent == null) {
        missingId = "ivDetailContent";
        break missingId;
      }

      id = R.id.iv_detail_desc;
      ImageView ivDetailDesc = rootView.findViewById(id);
      if (ivDetailDesc == null) {
        missingId = "ivDetailDesc";
        break missingId;
      }

      id = R.id.iv_detail_member_more;
      ImageView ivDetailMemberMore = rootView.findViewById(id);
      if (ivDetailMemberMore == null) {
        missingId = "ivDetailMemberMore";
        break missingId;
      }

      id = R.id.iv_detail_remind;
      ImageView ivDetailRemind = rootView.findViewById(id);
      if (ivDetailRemind == null) {
        missingId = "ivDetailRemind";
        break missingId;
      }

      id = R.id.iv_schedule_todo;
      RCheckBox ivScheduleTodo = rootView.findViewById(id);
      if (ivScheduleTodo == null) {
        missingId = "ivScheduleTodo";
        break missingId;
      }

      id = R.id.leave_office_content;
      TextView leaveOfficeContent = rootView.findViewById(id);
      if (leaveOfficeContent == null) {
        missingId = "leaveOfficeContent";
        break missingId;
      }

      id = R.id.rl_detail_address;
      RelativeLayout rlDetailAddress = rootView.findViewById(id);
      if (rlDetailAddress == null) {
        missingId = "rlDetailAddress";
        break missingId;
      }

      id = R.id.rl_detail_content;
      RelativeLayout rlDetailContent = rootView.findViewById(id);
      if (rlDetailContent == null) {
        missingId = "rlDetailContent";
        break missingId;
      }

      id = R.id.rl_detail_delete;
      RelativeLayout rlDetailDelete = rootView.findViewById(id);
      if (rlDetailDelete == null) {
        missingId = "rlDetailDelete";
        break missingId;
      }

      id = R.id.rl_detail_desc;
      RelativeLayout rlDetailDesc = rootView.findViewById(id);
      if (rlDetailDesc == null) {
        missingId = "rlDetailDesc";
        break missingId;
      }

      id = R.id.rl_detail_file;
      RelativeLayout rlDetailFile = rootView.findViewById(id);
      if (rlDetailFile == null) {
        missingId = "rlDetailFile";
        break missingId;
      }

      id = R.id.rl_detail_history;
      RelativeLayout rlDetailHistory = rootView.findViewById(id);
      if (rlDetailHistory == null) {
        missingId = "rlDetailHistory";
        break missingId;
      }

      id = R.id.rl_detail_member;
      RelativeLayout rlDetailMember = rootView.findViewById(id);
      if (rlDetailMember == null) {
        missingId = "rlDetailMember";
        break missingId;
      }

      id = R.id.rl_detail_member_more;
      RelativeLayout rlDetailMemberMore = rootView.findViewById(id);
      if (rlDetailMemberMore == null) {
        missingId = "rlDetailMemberMore";
        break missingId;
      }

      id = R.id.rl_detail_owner;
      RelativeLayout rlDetailOwner = rootView.findViewById(id);
      if (rlDetailOwner == null) {
        missingId = "rlDetailOwner";
        break missingId;
      }

      id = R.id.rl_detail_remind;
      RelativeLayout rlDetailRemind = rootView.findViewById(id);
      if (rlDetailRemind == null) {
        missingId = "rlDetailRemind";
        break missingId;
      }

      id = R.id.rv_detail_member;
      RecyclerView rvDetailMember = rootView.findViewById(id);
      if (rvDetailMember == null) {
        missingId = "rvDetailMember";
        break missingId;
      }

      id = R.id.todo_detail_file_divider;
      View todoDetailFileDivider = rootView.findViewById(id);
      if (todoDetailFileDivider == null) {
        missingId = "todoDetailFileDivider";
        break missingId;
      }

      id = R.id.todo_detail_file_go_ig;
      ImageView todoDetailFileGoIg = rootView.findViewById(id);
      if (todoDetailFileGoIg == null) {
        missingId = "todoDetailFileGoIg";
        break missingId;
      }

      id = R.id.todo_detail_file_tv;
      TextView todoDetailFileTv = rootView.findViewById(id);
      if (todoDetailFileTv == null) {
        missingId = "todoDetailFileTv";
        break missingId;
      }

      id = R.id.tv_detail_address;
      TextView tvDetailAddress = rootView.findViewById(id);
      if (tvDetailAddress == null) {
        missingId = "tvDetailAddress";
        break missingId;
      }

      id = R.id.tv_detail_builder_name;
      TextView tvDetailBuilderName = rootView.findViewById(id);
      if (tvDetailBuilderName == null) {
        missingId = "tvDetailBuilderName";
        break missingId;
      }

      id = R.id.tv_detail_content;
      RTextView tvDetailContent = rootView.findViewById(id);
      if (tvDetailContent == null) {
        missingId = "tvDetailContent";
        break missingId;
      }

      id = R.id.tv_detail_content_time;
      TextView tvDetailContentTime = rootView.findViewById(id);
      if (tvDetailContentTime == null) {
        missingId = "tvDetailContentTime";
        break missingId;
      }

      id = R.id.tv_detail_desc;
      TextView tvDetailDesc = rootView.findViewById(id);
      if (tvDetailDesc == null) {
        missingId = "tvDetailDesc";
        break missingId;
      }

      id = R.id.tv_detail_member;
      TextView tvDetailMember = rootView.findViewById(id);
      if (tvDetailMember == null) {
        missingId = "tvDetailMember";
        break missingId;
      }

      id = R.id.tv_detail_owner_label;
      RTextView tvDetailOwnerLabel = rootView.findViewById(id);
      if (tvDetailOwnerLabel == null) {
        missingId = "tvDetailOwnerLabel";
        break missingId;
      }

      id = R.id.tv_detail_remind;
      TextView tvDetailRemind = rootView.findViewById(id);
      if (tvDetailRemind == null) {
        missingId = "tvDetailRemind";
        break missingId;
      }

      id = R.id.v_detail_address_divider;
      View vDetailAddressDivider = rootView.findViewById(id);
      if (vDetailAddressDivider == null) {
        missingId = "vDetailAddressDivider";
        break missingId;
      }

      id = R.id.v_detail_builder_divider;
      View vDetailBuilderDivider = rootView.findViewById(id);
      if (vDetailBuilderDivider == null) {
        missingId = "vDetailBuilderDivider";
        break missingId;
      }

      id = R.id.v_detail_desc_divider;
      View vDetailDescDivider = rootView.findViewById(id);
      if (vDetailDescDivider == null) {
        missingId = "vDetailDescDivider";
        break missingId;
      }

      id = R.id.v_detail_member_divider;
      View vDetailMemberDivider = rootView.findViewById(id);
      if (vDetailMemberDivider == null) {
        missingId = "vDetailMemberDivider";
        break missingId;
      }

      id = R.id.v_detail_remind_divider;
      View vDetailRemindDivider = rootView.findViewById(id);
      if (vDetailRemindDivider == null) {
        missingId = "vDetailRemindDivider";
        break missingId;
      }

      id = R.id.v_detail_time_divider;
      View vDetailTimeDivider = rootView.findViewById(id);
      if (vDetailTimeDivider == null) {
        missingId = "vDetailTimeDivider";
        break missingId;
      }

      // Reached only when all thirty-seven lookups found a view. The cast of rootView is the last
      // check: a root that is not a RelativeLayout throws ClassCastException here, after every
      // child was found.
      return new ItemScheduleDetailContentBinding((RelativeLayout) rootView, ivDetailAddress,
          ivDetailBuilder, ivDetailBuilderIcon, ivDetailContent, ivDetailDesc, ivDetailMemberMore,
          ivDetailRemind, ivScheduleTodo, leaveOfficeContent, rlDetailAddress, rlDetailContent,
          rlDetailDelete, rlDetailDesc, rlDetailFile, rlDetailHistory, rlDetailMember,
          rlDetailMemberMore, rlDetailOwner, rlDetailRemind, rvDetailMember, todoDetailFileDivider,
          todoDetailFileGoIg, todoDetailFileTv, tvDetailAddress, tvDetailBuilderName,
          tvDetailContent, tvDetailContentTime, tvDetailDesc, tvDetailMember, tvDetailOwnerLabel,
          tvDetailRemind, vDetailAddressDivider, vDetailBuilderDivider, vDetailDescDivider,
          vDetailMemberDivider, vDetailRemindDivider, vDetailTimeDivider);
    }
    // Throwing instead of returning null keeps bind's @NonNull contract. The message carries the
    // field name, not the resource name, e.g. Missing required view with ID: rlDetailFile when
    // rl_detail_file is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

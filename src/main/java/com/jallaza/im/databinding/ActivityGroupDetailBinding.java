/*
 * Gives typed fields for every view of the activity_group_detail layout under a LinearLayout root,
 * including a RecyclerView of members, two IosSwitch toggles, a GroupIconSwitch and several
 * TextViews and RelativeLayouts. Inflating creates the view tree and passes it to bind, which
 * looks up fifteen views in declaration order. A binding exists only if all of them are found.
 * Otherwise bind throws a NullPointerException carrying the field name of the first missing view,
 * and the remaining lookups are skipped.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.view.GroupIconSwitch;
import com.peldetor.common.widget.ios_switch.IosSwitch;

public final class ActivityGroupDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView dissolve;

  @NonNull
  public final GroupIconSwitch groupIcon;

  @NonNull
  public final TextView groupMembersCount;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final TextView quit;

  @NonNull
  public final RelativeLayout rlGroupManager;

  @NonNull
  public final RelativeLayout rlGroupName;

  @NonNull
  public final RelativeLayout rlGroupQrCode;

  @NonNull
  public final IosSwitch tbNotice;

  @NonNull
  public final IosSwitch tbTop;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupSearchHistory;

  @NonNull
  public final TextView tvNameTip;

  /**
   * The sixteen parameters are in the same order as the fields, and bind passes them by position.
   * Reordering one side without the other would silently swap views of the same type, such as the
   * many TextViews.
   */
  private ActivityGroupDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView dissolve, @NonNull GroupIconSwitch groupIcon,
      @NonNull TextView groupMembersCount, @NonNull TextView groupName,
      @NonNull RecyclerView members, @NonNull TextView quit,
      @NonNull RelativeLayout rlGroupManager, @NonNull RelativeLayout rlGroupName,
      @NonNull RelativeLayout rlGroupQrCode, @NonNull IosSwitch tbNotice, @NonNull IosSwitch tbTop,
      @NonNull TextView tvGroupName, @NonNull TextView tvGroupSearchHistory,
      @NonNull TextView tvNameTip) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dissolve = dissolve;
    this.groupIcon = groupIcon;
    this.groupMembersCount = groupMembersCount;
    this.groupName = groupName;
    this.members = members;
    this.quit = quit;
    this.rlGroupManager = rlGroupManager;
    this.rlGroupName = rlGroupName;
    this.rlGroupQrCode = rlGroupQrCode;
    this.tbNotice = tbNotice;
    this.tbTop = tbTop;
    this.tvGroupName = tvGroupName;
    this.tvGroupSearchHistory = tvGroupSearchHistory;
    this.tvNameTip = tvNameTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind received, to be set as the activity's content or
    // added to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes have no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent build layout parameters for the
    // root. The root is added only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // Every failed lookup breaks out of this block to the throw below. Control reaches the
    // constructor call only when all fifteen lookups succeed.
    missingId: {
      missingId = "avatar";
      ImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "dissolve";
      TextView dissolve = rootView.findViewById(R.id.dissolve);
      if (dissolve == null) {
        break missingId;
      }

      missingId = "groupIcon";
      // If the view at R.id.group_icon exists but is not a GroupIconSwitch, this assignment throws
      // a ClassCastException instead of taking the missing-view path.
      GroupIconSwitch groupIcon = rootView.findViewById(R.id.group_icon);
      if (groupIcon == null) {
        break missingId;
      }

      missingId = "groupMembersCount";
      TextView groupMembersCount = rootView.findViewById(R.id.group_members_count);
      if (groupMembersCount == null) {
        break missingId;
      }

      missingId = "groupName";
      TextView groupName = rootView.findViewById(R.id.group_name);
      if (groupName == null) {
        break missingId;
      }

      missingId = "members";
      RecyclerView members = rootView.findViewById(R.id.members);
      if (members == null) {
        break missingId;
      }

      missingId = "quit";
      TextView quit = rootView.findViewById(R.id.quit);
      if (quit == null) {
        break missingId;
      }

      missingId = "rlGroupManager";
      RelativeLayout rlGroupManager = rootView.findViewById(R.id.rl_group_manager);
      if (rlGroupManager == null) {
        break missingId;
      }

      missingId = "rlGroupName";
      RelativeLayout rlGroupName = rootView.findViewById(R.id.rl_group_name);
      if (rlGroupName == null) {
        break missingId;
      }

      missingId = "rlGroupQrCode";
      RelativeLayout rlGroupQrCode = rootView.findViewById(R.id.rl_group_qr_code);
      if (rlGroupQrCode == null) {
        break missingId;
      }

      missingId = "tbNotice";
      // The two switches are found by separate ids, R.id.tb_notice and R.id.tb_top, and a missing
      // one is reported as tbNotice or tbTop.
      IosSwitch tbNotice = rootView.findViewById(R.id.tb_notice);
      if (tbNotice == null) {
        break missingId;
      }

      missingId = "tbTop";
      IosSwitch tbTop = rootView.findViewById(R.id.tb_top);
      if (tbTop == null) {
        break missingId;
      }

      missingId = "tvGroupName";
      TextView tvGroupName = rootView.findViewById(R.id.tv_group_name);
      if (tvGroupName == null) {
        break missingId;
      }

      missingId = "tvGroupSearchHistory";
      TextView tvGroupSearchHistory = rootView.findViewById(R.id.tv_group_search_history);
      if (tvGroupSearchHistory == null) {
        break missingId;
      }

      missingId = "tvNameTip";
      TextView tvNameTip = rootView.findViewById(R.id.tv_name_tip);
      if (tvNameTip == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and the argument order must match the private
      // constructor.
      return new ActivityGroupDetailBinding((LinearLayout) rootView, avatar, dissolve, groupIcon,
          groupMembersCount, groupName, members, quit, rlGroupManager, rlGroupName, rlGroupQrCode,
          tbNotice, tbTop, tvGroupName, tvGroupSearchHistory, tvNameTip);
    }
    // For example, a layout without R.id.tv_name_tip passes the first fourteen lookups and fails
    // with a message ending in tvNameTip.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

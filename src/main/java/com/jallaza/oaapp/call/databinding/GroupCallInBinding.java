/*
 * Exposes fifteen views of the group_call_in layout as public final fields on a RelativeLayout
 * root: ImageViews, their TextView labels and LinearLayout wrappers, a VariableGridLayout named
 * members, a LinearLayout panel and a TextView tip. inflate builds the tree and delegates to bind,
 * which checks every ID in a fixed order before constructing the object, so a returned instance
 * never holds a null field. Fields are assigned once in the private constructor, so one instance
 * stays tied to one view tree for its whole life.
 */
package com.jallaza.oaapp.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.view.VariableGridLayout;

public final class GroupCallInBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout; callers reach it through getRoot, which returns this
   * same instance on every call.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView groupAddMember;

  @NonNull
  public final ImageView groupEnd;

  @NonNull
  public final ImageView groupMinimize;

  @NonNull
  public final ImageView groupMute;

  @NonNull
  public final TextView groupMuteText;

  @NonNull
  public final LinearLayout groupMuteWrapper;

  @NonNull
  public final ImageView groupOpenCamera;

  @NonNull
  public final TextView groupOpenCameraText;

  @NonNull
  public final LinearLayout groupOpenCameraWrapper;

  @NonNull
  public final ImageView groupSpeaker;

  @NonNull
  public final TextView groupSpeakerText;

  @NonNull
  public final ImageView groupSwitchCamera;

  @NonNull
  public final VariableGridLayout members;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final TextView tip;

  private GroupCallInBinding(@NonNull RelativeLayout rootView, @NonNull ImageView groupAddMember,
      @NonNull ImageView groupEnd, @NonNull ImageView groupMinimize, @NonNull ImageView groupMute,
      @NonNull TextView groupMuteText, @NonNull LinearLayout groupMuteWrapper,
      @NonNull ImageView groupOpenCamera, @NonNull TextView groupOpenCameraText,
      @NonNull LinearLayout groupOpenCameraWrapper, @NonNull ImageView groupSpeaker,
      @NonNull TextView groupSpeakerText, @NonNull ImageView groupSwitchCamera,
      @NonNull VariableGridLayout members, @NonNull LinearLayout panel, @NonNull TextView tip) {
    this.rootView = rootView;
    this.groupAddMember = groupAddMember;
    this.groupEnd = groupEnd;
    this.groupMinimize = groupMinimize;
    this.groupMute = groupMute;
    this.groupMuteText = groupMuteText;
    this.groupMuteWrapper = groupMuteWrapper;
    this.groupOpenCamera = groupOpenCamera;
    this.groupOpenCameraText = groupOpenCameraText;
    this.groupOpenCameraWrapper = groupOpenCameraWrapper;
    this.groupSpeaker = groupSpeaker;
    this.groupSpeakerText = groupSpeakerText;
    this.groupSwitchCamera = groupSwitchCamera;
    this.members = members;
    this.panel = panel;
    this.tip = tip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupCallInBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no parent layout parameters and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupCallInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the manual addView below does the attaching, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.group_call_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupCallInBinding bind(@NonNull View rootView) {
    String idName;
    // The labeled block lets any failed lookup break straight to the throw; idName is reassigned
    // before each lookup so the message names the first absent ID in this order, e.g. a tree
    // lacking both groupMute and tip yields "Missing required view with ID: groupMute".
    missingId: {
      idName = "groupAddMember";
      // findViewById is generic, so its result is cast to ImageView on assignment; a view with
      // this ID but another class throws ClassCastException instead of reaching the missing-ID
      // throw.
      ImageView groupAddMember = rootView.findViewById(R.id.group_add_member);
      if (groupAddMember == null) {
        break missingId;
      }

      idName = "groupEnd";
      ImageView groupEnd = rootView.findViewById(R.id.group_end);
      if (groupEnd == null) {
        break missingId;
      }

      idName = "groupMinimize";
      ImageView groupMinimize = rootView.findViewById(R.id.group_minimize);
      if (groupMinimize == null) {
        break missingId;
      }

      idName = "groupMute";
      ImageView groupMute = rootView.findViewById(R.id.group_mute);
      if (groupMute == null) {
        break missingId;
      }

      idName = "groupMuteText";
      TextView groupMuteText = rootView.findViewById(R.id.group_mute_text);
      if (groupMuteText == null) {
        break missingId;
      }

      idName = "groupMuteWrapper";
      LinearLayout groupMuteWrapper = rootView.findViewById(R.id.group_mute_wrapper);
      if (groupMuteWrapper == null) {
        break missingId;
      }

      idName = "groupOpenCamera";
      ImageView groupOpenCamera = rootView.findViewById(R.id.group_open_camera);
      if (groupOpenCamera == null) {
        break missingId;
      }

      idName = "groupOpenCameraText";
      TextView groupOpenCameraText = rootView.findViewById(R.id.group_open_camera_text);
      if (groupOpenCameraText == null) {
        break missingId;
      }

      idName = "groupOpenCameraWrapper";
      LinearLayout groupOpenCameraWrapper = rootView.findViewById(R.id.group_open_camera_wrapper);
      if (groupOpenCameraWrapper == null) {
        break missingId;
      }

      idName = "groupSpeaker";
      ImageView groupSpeaker = rootView.findViewById(R.id.group_speaker);
      if (groupSpeaker == null) {
        break missingId;
      }

      idName = "groupSpeakerText";
      TextView groupSpeakerText = rootView.findViewById(R.id.group_speaker_text);
      if (groupSpeakerText == null) {
        break missingId;
      }

      idName = "groupSwitchCamera";
      ImageView groupSwitchCamera = rootView.findViewById(R.id.group_switch_camera);
      if (groupSwitchCamera == null) {
        break missingId;
      }

      idName = "members";
      // members must be a VariableGridLayout or a subclass of it for this assignment to succeed.
      VariableGridLayout members = rootView.findViewById(R.id.members);
      if (members == null) {
        break missingId;
      }

      idName = "panel";
      LinearLayout panel = rootView.findViewById(R.id.panel);
      if (panel == null) {
        break missingId;
      }

      idName = "tip";
      // Lookups start at rootView and cover only its descendants, so tip resolves within this tree
      // even though folat_button also uses the tip ID.
      TextView tip = rootView.findViewById(R.id.tip);
      if (tip == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root must also be a RelativeLayout or
      // this cast throws ClassCastException.
      return new GroupCallInBinding((RelativeLayout) rootView, groupAddMember, groupEnd,
          groupMinimize, groupMute, groupMuteText, groupMuteWrapper, groupOpenCamera,
          groupOpenCameraText, groupOpenCameraWrapper, groupSpeaker, groupSpeakerText,
          groupSwitchCamera, members, panel, tip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}

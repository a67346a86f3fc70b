/*
 * Gives typed access to the views of the activity_amplify_edit layout. Both inflate overloads
 * build the view tree and hand it to bind. bind resolves each view by id and wraps the
 * sub_panel_emo subtree in its own SubPanelMorefucBinding, so an instance exists only once all
 * twelve child references are found. The fields are final and set once in the private constructor.
 * The layout root must be a LinearLayout because bind casts it, and getRoot returns that root so
 * it can be set as a content view or added to a container.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.briroza.platform.common.kpswitcher.widget.KPSwitchPanelLinearLayout;
import com.briroza.platform.common.kpswitcher.widget.KPSwitchRootLinearLayout;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RRadioButton;

public final class ActivityAmplifyEditBinding implements ViewBinding {
  /**
   * The view that bind was given, returned by getRoot; it is a different field from rootLayout,
   * which bind finds by the id root_layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatSend;

  @NonNull
  public final REditText chatTxtEdit;

  @NonNull
  public final KPSwitchPanelLinearLayout chattingPanelRoot;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final View divder;

  @NonNull
  public final ImageView ivShrinkEidt;

  @NonNull
  public final RRadioButton rbAt;

  @NonNull
  public final RRadioButton rbExpression;

  @NonNull
  public final RadioGroup rbGroup;

  @NonNull
  public final KPSwitchRootLinearLayout rootLayout;

  /**
   * Holds a nested binding rather than a view, so the included panel's children are reached
   * through subPanelEmo's own fields.
   */
  @NonNull
  public final SubPanelMorefucBinding subPanelEmo;

  @NonNull
  public final View viewTransparent;

  private ActivityAmplifyEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView chatSend,
      @NonNull REditText chatTxtEdit, @NonNull KPSwitchPanelLinearLayout chattingPanelRoot,
      @NonNull ConstraintLayout clContent, @NonNull View divder, @NonNull ImageView ivShrinkEidt,
      @NonNull RRadioButton rbAt, @NonNull RRadioButton rbExpression, @NonNull RadioGroup rbGroup,
      @NonNull KPSwitchRootLinearLayout rootLayout, @NonNull SubPanelMorefucBinding subPanelEmo,
      @NonNull View viewTransparent) {
    this.rootView = rootView;
    this.chatSend = chatSend;
    this.chatTxtEdit = chatTxtEdit;
    this.chattingPanelRoot = chattingPanelRoot;
    this.clContent = clContent;
    this.divder = divder;
    this.ivShrinkEidt = ivShrinkEidt;
    this.rbAt = rbAt;
    this.rbExpression = rbExpression;
    this.rbGroup = rbGroup;
    this.rootLayout = rootLayout;
    this.subPanelEmo = subPanelEmo;
    this.viewTransparent = viewTransparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmplifyEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_ attributes on the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmplifyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than the parent; the parent is still passed so the root gets layout params built from its
    // XML attributes.
    View root = inflater.inflate(R.layout.activity_amplify_edit, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmplifyEditBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "chatSend";
      ImageView chatSend = rootView.findViewById(R.id.chat_send);
      if (chatSend == null) {
        break missingId;
      }

      missingId = "chatTxtEdit";
      REditText chatTxtEdit = rootView.findViewById(R.id.chat_txt_edit);
      if (chatTxtEdit == null) {
        break missingId;
      }

      missingId = "chattingPanelRoot";
      KPSwitchPanelLinearLayout chattingPanelRoot = rootView.findViewById(R.id.chatting_panel_root);
      if (chattingPanelRoot == null) {
        break missingId;
      }

      missingId = "clContent";
      ConstraintLayout clContent = rootView.findViewById(R.id.cl_content);
      if (clContent == null) {
        break missingId;
      }

      missingId = "divder";
      View divder = rootView.findViewById(R.id.divder);
      if (divder == null) {
        break missingId;
      }

      missingId = "ivShrinkEidt";
      ImageView ivShrinkEidt = rootView.findViewById(R.id.iv_shrink_eidt);
      if (ivShrinkEidt == null) {
        break missingId;
      }

      missingId = "rbAt";
      RRadioButton rbAt = rootView.findViewById(R.id.rb_at);
      if (rbAt == null) {
        break missingId;
      }

      missingId = "rbExpression";
      RRadioButton rbExpression = rootView.findViewById(R.id.rb_expression);
      if (rbExpression == null) {
        break missingId;
      }

      missingId = "rbGroup";
      RadioGroup rbGroup = rootView.findViewById(R.id.rb_group);
      if (rbGroup == null) {
        break missingId;
      }

      missingId = "rootLayout";
      KPSwitchRootLinearLayout rootLayout = rootView.findViewById(R.id.root_layout);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "subPanelEmo";
      View subPanelEmo = rootView.findViewById(R.id.sub_panel_emo);
      if (subPanelEmo == null) {
        break missingId;
      }
      // The nested binding is created as soon as the include is found, before viewTransparent is
      // checked, so a missing viewTransparent still discards it and throws.
      SubPanelMorefucBinding binding_subPanelEmo = SubPanelMorefucBinding.bind(subPanelEmo);

      missingId = "viewTransparent";
      View viewTransparent = rootView.findViewById(R.id.view_transparent);
      if (viewTransparent == null) {
        break missingId;
      }

      // If the given view is not a LinearLayout, this cast throws ClassCastException rather than
      // the NullPointerException below.
      return new ActivityAmplifyEditBinding((LinearLayout) rootView, chatSend, chatTxtEdit,
          chattingPanelRoot, clContent, divder, ivShrinkEidt, rbAt, rbExpression, rbGroup,
          rootLayout, binding_subPanelEmo, viewTransparent);
    }
    // Reached only through a break, so missingId names the lookup that failed; if chat_send is
    // found but chat_txt_edit is not, the message ends in chatTxtEdit and no later ids are
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_amplify_edit_dialog: a LinearLayout root holding an REditText, a send ImageView,
 * a RadioGroup with two RRadioButtons, KPSwitch root and panel layouts, and an included sub panel.
 * The inflate overloads create the tree and hand it to bind, which resolves all twelve children in
 * field order. One child, subPanelEmo, is not stored as a view: bind passes it to
 * SubPanelMorefucBinding.bind and keeps the nested binding that comes back, so callers reach its
 * views through that object. Any absent view stops construction with a NullPointerException naming
 * it.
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

/**
 * View Binding
 */
public final class FragmentAmplifyEditDialogBinding implements ViewBinding {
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

  /**
   * divder and viewTransparent are typed only as View, so widget-specific methods need a cast.
   */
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
   * A nested binding built by SubPanelMorefucBinding.bind from the view found under sub_panel_emo,
   * rather than that view itself.
   */
  @NonNull
  public final SubPanelMorefucBinding subPanelEmo;

  @NonNull
  public final View viewTransparent;

  private FragmentAmplifyEditDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatSend, @NonNull REditText chatTxtEdit,
      @NonNull KPSwitchPanelLinearLayout chattingPanelRoot, @NonNull ConstraintLayout clContent,
      @NonNull View divder, @NonNull ImageView ivShrinkEidt, @NonNull RRadioButton rbAt,
      @NonNull RRadioButton rbExpression, @NonNull RadioGroup rbGroup,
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
  public static FragmentAmplifyEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmplifyEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the explicit addView below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_amplify_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmplifyEditDialogBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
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
      // The null check covers only the container view. Any failure inside
      // SubPanelMorefucBinding.bind propagates from the next line instead of reaching the throw at
      // the end of this method.
      View subPanelEmo = rootView.findViewById(R.id.sub_panel_emo);
      if (subPanelEmo == null) {
        break missingId;
      }
      // The nested bind runs before viewTransparent is checked. So the sub panel is bound even
      // when that later lookup fails and the result is discarded.
      SubPanelMorefucBinding binding_subPanelEmo = SubPanelMorefucBinding.bind(subPanelEmo);

      missingId = "viewTransparent";
      View viewTransparent = rootView.findViewById(R.id.view_transparent);
      if (viewTransparent == null) {
        break missingId;
      }

      // Only reached with all twelve children found. The nested binding, not the raw sub_panel_emo
      // view, goes into subPanelEmo, and the root must be a LinearLayout for the cast to succeed.
      return new FragmentAmplifyEditDialogBinding((LinearLayout) rootView, chatSend, chatTxtEdit,
          chattingPanelRoot, clContent, divder, ivShrinkEidt, rbAt, rbExpression, rbGroup,
          rootLayout, binding_subPanelEmo, viewTransparent);
    }
    // missingId holds the name of the lookup that broke the block, because each assignment comes
    // before its search. For example, a missing rb_at yields a message ending in "rbAt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

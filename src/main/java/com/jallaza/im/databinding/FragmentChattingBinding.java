/*
 * Binds fragment_chatting, a RelativeLayout root whose eighteen children mix plain widgets with
 * included sections. The plain widgets are a WaterMarkView, a FrameLayout, a ViewSwitcher,
 * KPSwitch root and panel layouts, and two more layouts. Eleven children are wrapped in their own
 * binding classes: bind finds each container view, passes it to that class's bind and keeps only
 * the returned binding, so the send bar's views, for instance, are reached through sendBarRoot.
 * Both inflate overloads end in bind, which walks the eighteen lookups in field order. It either
 * returns a fully populated holder or throws an exception naming the first absent id.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.briroza.platform.common.kpswitcher.widget.KPSwitchPanelLinearLayout;
import com.briroza.platform.common.kpswitcher.widget.KPSwitchRootLinearLayout;
import com.briroza.platform.framework.widget.WaterMarkView;

/**
 * View Binding
 */
public final class FragmentChattingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WaterMarkView chatWaterMark;

  @NonNull
  public final FrameLayout chatingWindow;

  @NonNull
  public final KPSwitchPanelLinearLayout chattingPanelRoot;

  /**
   * Holds the result of FragmentChattingNoticeBinding.bind on the fragment_chatting_notice
   * container, not the container view.
   */
  @NonNull
  public final FragmentChattingNoticeBinding fragmentChattingNotice;

  @NonNull
  public final RelativeLayout fragmentLayout;

  @NonNull
  public final View leaveOfficeTip;

  @NonNull
  public final MenuChattingMultiBinding multiSelectMenu;

  @NonNull
  public final ViewMessageListBinding refershLayout;

  @NonNull
  public final KPSwitchRootLinearLayout rootLayout;

  @NonNull
  public final ViewSwitcher sendBarAndSubsSwitcher;

  @NonNull
  public final LayoutSendMessageBar2Binding sendBarRoot;

  @NonNull
  public final LayoutSubscribMenuBinding subMenuWrapper;

  /**
   * subPanelEmo and subPanelFuc share the SubPanelMorefucBinding type but come from separate bind
   * calls on different containers, sub_panel_emo and sub_panel_fuc.
   */
  @NonNull
  public final SubPanelMorefucBinding subPanelEmo;

  @NonNull
  public final SubPanelMorefucBinding subPanelFuc;

  @NonNull
  public final SubPanelImageBinding subPanelImg;

  @NonNull
  public final SubPanelVoiceBinding subPanelVoice;

  @NonNull
  public final FragmentChattingTopbarBinding topbar2;

  @NonNull
  public final ViewGroupNoticeBinding viewGroupNotice;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentChattingBinding(@NonNull RelativeLayout rootView,
      @NonNull WaterMarkView chatWaterMark, @NonNull FrameLayout chatingWindow,
      @NonNull KPSwitchPanelLinearLayout chattingPanelRoot,
      @NonNull FragmentChattingNoticeBinding fragmentChattingNotice,
      @NonNull RelativeLayout fragmentLayout, @NonNull View leaveOfficeTip,
      @NonNull MenuChattingMultiBinding multiSelectMenu,
      @NonNull ViewMessageListBinding refershLayout, @NonNull KPSwitchRootLinearLayout rootLayout,
      @NonNull ViewSwitcher sendBarAndSubsSwitcher, @NonNull LayoutSendMessageBar2Binding sendBarRoot,
      @NonNull LayoutSubscribMenuBinding subMenuWrapper,
      @NonNull SubPanelMorefucBinding subPanelEmo, @NonNull SubPanelMorefucBinding subPanelFuc,
      @NonNull SubPanelImageBinding subPanelImg, @NonNull SubPanelVoiceBinding subPanelVoice,
      @NonNull FragmentChattingTopbarBinding topbar2,
      @NonNull ViewGroupNoticeBinding viewGroupNotice) {
    this.rootView = rootView;
    this.chatWaterMark = chatWaterMark;
    this.chatingWindow = chatingWindow;
    this.chattingPanelRoot = chattingPanelRoot;
    this.fragmentChattingNotice = fragmentChattingNotice;
    this.fragmentLayout = fragmentLayout;
    this.leaveOfficeTip = leaveOfficeTip;
    this.multiSelectMenu = multiSelectMenu;
    this.refershLayout = refershLayout;
    this.rootLayout = rootLayout;
    this.sendBarAndSubsSwitcher = sendBarAndSubsSwitcher;
    this.sendBarRoot = sendBarRoot;
    this.subMenuWrapper = subMenuWrapper;
    this.subPanelEmo = subPanelEmo;
    this.subPanelFuc = subPanelFuc;
    this.subPanelImg = subPanelImg;
    this.subPanelVoice = subPanelVoice;
    this.topbar2 = topbar2;
    this.viewGroupNotice = viewGroupNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChattingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is returned detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below by addView. This way the
    // returned binding always wraps the inflated root, and attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.fragment_chatting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChattingBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingId;
    missingId: {
      missingId = "chatWaterMark";
      WaterMarkView chatWaterMark = rootView.findViewById(R.id.chat_water_mark);
      if (chatWaterMark == null) {
        break missingId;
      }

      missingId = "chatingWindow";
      FrameLayout chatingWindow = rootView.findViewById(R.id.chating_window);
      if (chatingWindow == null) {
        break missingId;
      }

      missingId = "chattingPanelRoot";
      KPSwitchPanelLinearLayout chattingPanelRoot = rootView.findViewById(R.id.chatting_panel_root);
      if (chattingPanelRoot == null) {
        break missingId;
      }

      missingId = "fragmentChattingNotice";
      // Found as a plain View. The null check guards only the container, and
      // FragmentChattingNoticeBinding.bind then resolves its children. Anything that call throws
      // propagates out of this method rather than reaching the throw at the end.
      View fragmentChattingNotice = rootView.findViewById(R.id.fragment_chatting_notice);
      if (fragmentChattingNotice == null) {
        break missingId;
      }
      // Nested bindings are built as the walk proceeds. An earlier one is therefore created even
      // when a later lookup fails and the whole result is dropped.
      FragmentChattingNoticeBinding binding_fragmentChattingNotice = FragmentChattingNoticeBinding.bind(fragmentChattingNotice);

      missingId = "fragmentLayout";
      RelativeLayout fragmentLayout = rootView.findViewById(R.id.fragment_layout);
      if (fragmentLayout == null) {
        break missingId;
      }

      missingId = "leaveOfficeTip";
      // leaveOfficeTip is stored as a plain View with no nested bind, so unlike multiSelectMenu it
      // offers no typed access to any children.
      View leaveOfficeTip = rootView.findViewById(R.id.leave_office_tip);
      if (leaveOfficeTip == null) {
        break missingId;
      }

      missingId = "multiSelectMenu";
      View multiSelectMenu = rootView.findViewById(R.id.multi_select_menu);
      if (multiSelectMenu == null) {
        break missingId;
      }
      MenuChattingMultiBinding binding_multiSelectMenu = MenuChattingMultiBinding.bind(multiSelectMenu);

      missingId = "refershLayout";
      View refershLayout = rootView.findViewById(R.id.refersh_layout);
      if (refershLayout == null) {
        break missingId;
      }
      ViewMessageListBinding binding_refershLayout = ViewMessageListBinding.bind(refershLayout);

      missingId = "rootLayout";
      KPSwitchRootLinearLayout rootLayout = rootView.findViewById(R.id.root_layout);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "sendBarAndSubsSwitcher";
      ViewSwitcher sendBarAndSubsSwitcher = rootView.findViewById(R.id.send_bar_and_subs_switcher);
      if (sendBarAndSubsSwitcher == null) {
        break missingId;
      }

      missingId = "sendBarRoot";
      View sendBarRoot = rootView.findViewById(R.id.send_bar_root);
      if (sendBarRoot == null) {
        break missingId;
      }
      LayoutSendMessageBar2Binding binding_sendBarRoot = LayoutSendMessageBar2Binding.bind(sendBarRoot);

      missingId = "subMenuWrapper";
      View subMenuWrapper = rootView.findViewById(R.id.sub_menu_wrapper);
      if (subMenuWrapper == null) {
        break missingId;
      }
      LayoutSubscribMenuBinding binding_subMenuWrapper = LayoutSubscribMenuBinding.bind(subMenuWrapper);

      missingId = "subPanelEmo";
      View subPanelEmo = rootView.findViewById(R.id.sub_panel_emo);
      if (subPanelEmo == null) {
        break missingId;
      }
      SubPanelMorefucBinding binding_subPanelEmo = SubPanelMorefucBinding.bind(subPanelEmo);

      missingId = "subPanelFuc";
      View subPanelFuc = rootView.findViewById(R.id.sub_panel_fuc);
      if (subPanelFuc == null) {
        break missingId;
      }
      // A second SubPanelMorefucBinding.bind call, on a different container. If both sub_panel_emo
      // and sub_panel_fuc were absent, the message would name subPanelEmo because it is checked
      // first.
      SubPanelMorefucBinding binding_subPanelFuc = SubPanelMorefucBinding.bind(subPanelFuc);

      missingId = "subPanelImg";
      View subPanelImg = rootView.findViewById(R.id.sub_panel_img);
      if (subPanelImg == null) {
        break missingId;
      }
      SubPanelImageBinding binding_subPanelImg = SubPanelImageBinding.bind(subPanelImg);

      missingId = "subPanelVoice";
      View subPanelVoice = rootView.findViewById(R.id.sub_panel_voice);
      if (subPanelVoice == null) {
        break missingId;
      }
      SubPanelVoiceBinding binding_subPanelVoice = SubPanelVoiceBinding.bind(subPanelVoice);

      missingId = "topbar2";
      View topbar2 = rootView.findViewById(R.id.topbar2);
      if (topbar2 == null) {
        break missingId;
      }
      FragmentChattingTopbarBinding binding_topbar2 = FragmentChattingTopbarBinding.bind(topbar2);

      missingId = "viewGroupNotice";
      View viewGroupNotice = rootView.findViewById(R.id.view_group_notice);
      if (viewGroupNotice == null) {
        break missingId;
      }
      ViewGroupNoticeBinding binding_viewGroupNotice = ViewGroupNoticeBinding.bind(viewGroupNotice);

      // Reached only after all eighteen lookups succeed. Every binding-typed field gets the nested
      // binding rather than its container view, and the cast requires the root to be a
      // RelativeLayout.
      return new FragmentChattingBinding((RelativeLayout) rootView, chatWaterMark, chatingWindow,
          chattingPanelRoot, binding_fragmentChattingNotice, fragmentLayout, leaveOfficeTip,
          binding_multiSelectMenu, binding_refershLayout, rootLayout, sendBarAndSubsSwitcher,
          binding_sendBarRoot, binding_subMenuWrapper, binding_subPanelEmo, binding_subPanelFuc,
          binding_subPanelImg, binding_subPanelVoice, binding_topbar2, binding_viewGroupNotice);
    }
    // Suppose every view up to topbar2 is found but topbar2 is null. missingId was set to
    // "topbar2" just before that search, so the message reads "Missing required view with ID:
    // topbar2", and the nine nested bindings already built are discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

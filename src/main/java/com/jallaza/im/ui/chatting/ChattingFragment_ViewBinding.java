/*
 * Connects ChattingFragment's view fields and click handlers to the views of an already inflated
 * layout, and later disconnects them. The constructor looks up each view by id in source, casts it
 * to the field's type and stores it on the target. For each clickable view it also keeps the View
 * in a private field and attaches a DebouncingOnClickListener that calls a fragment method. unbind
 * undoes all of this: it nulls every target field, removes each stored listener and drops the
 * stored views. It may run only once per instance. Every lookup is required, so a layout that
 * lacks any of these ids makes construction fail rather than leave a field null.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.widget.SlideScrollView;
import com.jallaza.im.view.FirstTouchRecyclerView;
import com.briroza.platform.common.kpswitcher.widget.KPSwitchPanelLinearLayout;
import com.briroza.platform.common.kpswitcher.widget.KPSwitchRootLinearLayout;
import com.briroza.platform.framework.widget.WaterMarkView;

/**
 * The target is held only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class ChattingFragment_ViewBinding implements Unbinder {
  private ChattingFragment target;

  /**
   * Each of these twelve View fields keeps one view that received a click listener, so unbind can
   * detach it; views bound only to fragment fields need no such reference.
   */
  private View slideMenuNoticeView;

  private View slideMenuSettingView;

  private View tvUnreadView;

  private View voiceJoinLayoutView;

  private View multiSendView;

  private View multiDeleteView;

  private View audioModeCloseView;

  private View referCloseIconView;

  private View voiceJoinConfirmView;

  private View voiceJoinCancelView;

  private View chatWindowMenuMarkView;

  private View chatWindowMenuSearchView;

  /**
   * Must be called on the UI thread, after source has been inflated with all of the ids below.
   */
  @UiThread
  public ChattingFragment_ViewBinding(final ChattingFragment target, View source) {
    this.target = target;

    // view is reused as scratch for every view that needs both a field and a listener, or a
    // listener only.
    View view;
    // findRequiredViewAsType does lookup and cast in one step; the quoted description names the
    // field in the error raised for a missing or mistyped view.
    target.mFragmentWrapper = Utils.findRequiredViewAsType(source, R.id.chat_fragment_wrapper, "field 'mFragmentWrapper'", SlideScrollView.class);
    target.mSideMenu = Utils.findRequiredViewAsType(source, R.id.chat_side_menu, "field 'mSideMenu'", LinearLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", KPSwitchRootLinearLayout.class);
    target.mChatWindow = Utils.findRequiredViewAsType(source, R.id.chating_window, "field 'mChatWindow'", FrameLayout.class);
    target.mWaterMark = Utils.findRequiredViewAsType(source, R.id.chat_water_mark, "field 'mWaterMark'", WaterMarkView.class);
    // The lookup and the cast are split here so that one found view can serve both the
    // mSlideMenuNotice field and the toEventExplain listener; the description names both uses.
    view = Utils.findRequiredView(source, R.id.chat_window_menu_notice, "field 'mSlideMenuNotice' and method 'toEventExplain'");
    target.mSlideMenuNotice = Utils.castView(view, R.id.chat_window_menu_notice, "field 'mSlideMenuNotice'", LinearLayout.class);
    // Kept so that unbind can later remove the listener from this exact view.
    slideMenuNoticeView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls toEventExplain
    // once; the anonymous class captures the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEventExplain();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_window_menu_setting, "field 'mSlideMenuSetting' and method 'toSetting'");
    target.mSlideMenuSetting = Utils.castView(view, R.id.chat_window_menu_setting, "field 'mSlideMenuSetting'", LinearLayout.class);
    slideMenuSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    target.mAudioModeRoot = Utils.findRequiredViewAsType(source, R.id.audio_mode_root, "field 'mAudioModeRoot'", RelativeLayout.class);
    target.mAudioModeIcon = Utils.findRequiredViewAsType(source, R.id.audio_mode_icon, "field 'mAudioModeIcon'", ImageView.class);
    target.mAudioModeText = Utils.findRequiredViewAsType(source, R.id.audio_mode_text, "field 'mAudioModeText'", TextView.class);
    // Six views share the fragment's onClick, and it receives the clicked view as p0; that view is
    // the only way the method can tell those six sources apart.
    view = Utils.findRequiredView(source, R.id.tv_unread, "field 'mTvUnread' and method 'onClick'");
    target.mTvUnread = Utils.castView(view, R.id.tv_unread, "field 'mTvUnread'", TextView.class);
    tvUnreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_join_layout, "field 'mVoiceJoinLayout' and method 'onClick'");
    target.mVoiceJoinLayout = Utils.castView(view, R.id.voice_join_layout, "field 'mVoiceJoinLayout'", RelativeLayout.class);
    voiceJoinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVoiceJoinNum = Utils.findRequiredViewAsType(source, R.id.voice_join__num, "field 'mVoiceJoinNum'", TextView.class);
    target.mVoiceConfirmLayout = Utils.findRequiredViewAsType(source, R.id.voice_join_confirm_layout, "field 'mVoiceConfirmLayout'", LinearLayout.class);
    target.mVoiceConfirmList = Utils.findRequiredViewAsType(source, R.id.voice_join_confirm_list, "field 'mVoiceConfirmList'", RecyclerView.class);
    target.mReferLayout = Utils.findRequiredViewAsType(source, R.id.refer_layout_root, "field 'mReferLayout'", RelativeLayout.class);
    target.mReferName = Utils.findRequiredViewAsType(source, R.id.refer_name, "field 'mReferName'", TextView.class);
    target.mReferContent = Utils.findRequiredViewAsType(source, R.id.refer_content, "field 'mReferContent'", TextView.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.chat_send, "field 'mSend'", ImageView.class);
    target.mSendBarRoot = Utils.findRequiredViewAsType(source, R.id.send_bar_root, "field 'mSendBarRoot'", LinearLayout.class);
    target.mContentInputEdt = Utils.findRequiredViewAsType(source, R.id.chat_txt_edit, "field 'mContentInputEdt'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refersh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.chatting_messages, "field 'mMessageList'", FirstTouchRecyclerView.class);
    target.mPanelRoot = Utils.findRequiredViewAsType(source, R.id.chatting_panel_root, "field 'mPanelRoot'", KPSwitchPanelLinearLayout.class);
    target.mEmojPanel = Utils.findRequiredViewAsType(source, R.id.sub_panel_emo, "field 'mEmojPanel'", FrameLayout.class);
    target.mMorePanel = Utils.findRequiredViewAsType(source, R.id.sub_panel_fuc, "field 'mMorePanel'", FrameLayout.class);
    target.mVoicePanel = Utils.findRequiredViewAsType(source, R.id.sub_panel_voice, "field 'mVoicePanel'", FrameLayout.class);
    target.mImgPanel = Utils.findRequiredViewAsType(source, R.id.sub_panel_img, "field 'mImgPanel'", FrameLayout.class);
    target.mImgSend = Utils.findRequiredViewAsType(source, R.id.img_panel_send, "field 'mImgSend'", TextView.class);
    target.mImgOriginal = Utils.findRequiredViewAsType(source, R.id.img_panel_original, "field 'mImgOriginal'", CheckBox.class);
    target.mImgPreview = Utils.findRequiredViewAsType(source, R.id.img_panel_preview, "field 'mImgPreview'", TextView.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.img_panel_camera, "field 'mImgCamera'", ImageView.class);
    target.mImgPicture = Utils.findRequiredViewAsType(source, R.id.img_panel_picture, "field 'mImgPicture'", ImageView.class);
    target.mChatBack = Utils.findRequiredViewAsType(source, R.id.chat_back, "field 'mChatBack'", TextView.class);
    // mBack uses findRequiredView with no cast, so any view type at R.id.back satisfies the
    // binding.
    target.mBack = Utils.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.chat_title, "field 'mTitle'", TextView.class);
    target.mChatRight = Utils.findRequiredViewAsType(source, R.id.chat_right, "field 'mChatRight'", ImageView.class);
    target.mChatMemverCount = Utils.findRequiredViewAsType(source, R.id.chat_member_count, "field 'mChatMemverCount'", TextView.class);
    target.mChatNotice = Utils.findRequiredViewAsType(source, R.id.chat_notice, "field 'mChatNotice'", ImageView.class);
    target.mOutsideIcon = Utils.findRequiredViewAsType(source, R.id.chat_outside_icon, "field 'mOutsideIcon'", TextView.class);
    target.mRbGroup = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'mRbGroup'", RadioGroup.class);
    target.mRbExpression = Utils.findRequiredViewAsType(source, R.id.rb_expression, "field 'mRbExpression'", RadioButton.class);
    target.mRbVoice = Utils.findRequiredViewAsType(source, R.id.rb_voice, "field 'mRbVoice'", RadioButton.class);
    target.mRbMore = Utils.findRequiredViewAsType(source, R.id.rb_more, "field 'mRbMore'", RadioButton.class);
    target.mRbAt = Utils.findRequiredViewAsType(source, R.id.rb_at, "field 'mRbAt'", RadioButton.class);
    target.mRbImg = Utils.findRequiredViewAsType(source, R.id.rb_img, "field 'mRbImg'", RadioButton.class);
    target.mMultiMenu = Utils.findRequiredViewAsType(source, R.id.multi_select_menu, "field 'mMultiMenu'", LinearLayout.class);
    target.mLeaveOfficeTip = Utils.findRequiredViewAsType(source, R.id.leave_office_tip, "field 'mLeaveOfficeTip'", LinearLayout.class);
    // multi_send and the views after it are bound for clicks only: the fragment gets no field, so
    // the private field here is the only reference kept to each one.
    view = Utils.findRequiredView(source, R.id.multi_send, "method 'mergeSend'");
    multiSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // mergeSend, like mergeDel, receives the clicked view, whereas toMark and toSearch take no
        // argument.
        target.mergeSend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_delete, "method 'mergeDel'");
    multiDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mergeDel(p0);
      }
    });
    // audio_mode_close, refer_close_icon, voice_join_confirm and voice_join_cancel all route to
    // the same onClick as tv_unread and voice_join_layout.
    view = Utils.findRequiredView(source, R.id.audio_mode_close, "method 'onClick'");
    audioModeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refer_close_icon, "method 'onClick'");
    referCloseIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_join_confirm, "method 'onClick'");
    voiceJoinConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_join_cancel, "method 'onClick'");
    voiceJoinCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_window_menu_mark, "method 'toMark'");
    chatWindowMenuMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMark();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_window_menu_search, "method 'toSearch'");
    chatWindowMenuSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and the field is nulled before anything else, so a second call
    // hits the null check and throws instead of working on cleared state.
    ChattingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no reference to any of these views, so its stale fields are
    // null rather than views from a discarded layout.
    target.mFragmentWrapper = null;
    target.mSideMenu = null;
    target.mRootLayout = null;
    target.mChatWindow = null;
    target.mWaterMark = null;
    target.mSlideMenuNotice = null;
    target.mSlideMenuSetting = null;
    target.mAudioModeRoot = null;
    target.mAudioModeIcon = null;
    target.mAudioModeText = null;
    target.mTvUnread = null;
    target.mVoiceJoinLayout = null;
    target.mVoiceJoinNum = null;
    target.mVoiceConfirmLayout = null;
    target.mVoiceConfirmList = null;
    target.mReferLayout = null;
    target.mReferName = null;
    target.mReferContent = null;
    target.mSend = null;
    target.mSendBarRoot = null;
    target.mContentInputEdt = null;
    target.mRefreshLayout = null;
    target.mMessageList = null;
    target.mPanelRoot = null;
    target.mEmojPanel = null;
    target.mMorePanel = null;
    target.mVoicePanel = null;
    target.mImgPanel = null;
    target.mImgSend = null;
    target.mImgOriginal = null;
    target.mImgPreview = null;
    target.mImgCamera = null;
    target.mImgPicture = null;
    target.mChatBack = null;
    target.mBack = null;
    target.mTitle = null;
    target.mChatRight = null;
    target.mChatMemverCount = null;
    target.mChatNotice = null;
    target.mOutsideIcon = null;
    target.mRbGroup = null;
    target.mRbExpression = null;
    target.mRbVoice = null;
    target.mRbMore = null;
    target.mRbAt = null;
    target.mRbImg = null;
    target.mMultiMenu = null;
    target.mLeaveOfficeTip = null;

    // Each listener captures the fragment, so clearing it breaks the view-to-listener-to-fragment
    // chain. The stored view is then nulled so this binding object releases it too.
    slideMenuNoticeView.setOnClickListener(null);
    slideMenuNoticeView = null;
    slideMenuSettingView.setOnClickListener(null);
    slideMenuSettingView = null;
    tvUnreadView.setOnClickListener(null);
    tvUnreadView = null;
    voiceJoinLayoutView.setOnClickListener(null);
    voiceJoinLayoutView = null;
    multiSendView.setOnClickListener(null);
    multiSendView = null;
    multiDeleteView.setOnClickListener(null);
    multiDeleteView = null;
    audioModeCloseView.setOnClickListener(null);
    audioModeCloseView = null;
    referCloseIconView.setOnClickListener(null);
    referCloseIconView = null;
    voiceJoinConfirmView.setOnClickListener(null);
    voiceJoinConfirmView = null;
    voiceJoinCancelView.setOnClickListener(null);
    voiceJoinCancelView = null;
    chatWindowMenuMarkView.setOnClickListener(null);
    chatWindowMenuMarkView = null;
    chatWindowMenuSearchView.setOnClickListener(null);
    chatWindowMenuSearchView = null;
  }
}

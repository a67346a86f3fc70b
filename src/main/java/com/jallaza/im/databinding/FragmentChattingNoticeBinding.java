/*
 * Collects typed references to the thirteen child views of the fragment_chatting_notice layout
 * under its LinearLayout root, mixing platform widgets with RTextView and a RecyclerView. Both
 * inflate overloads inflate that layout and hand the result to bind, which is also the entry point
 * for a view inflated elsewhere. bind resolves the ids one after another and builds the instance
 * only when all thirteen are present. Every field is final, so a returned binding keeps the same
 * views for its whole life.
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
import com.ruffian.library.widget.RTextView;

public final class FragmentChattingNoticeBinding implements ViewBinding {
  /**
   * The same object handed to bind, cast to LinearLayout; callers reach it only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audioModeClose;

  @NonNull
  public final ImageView audioModeIcon;

  @NonNull
  public final RelativeLayout audioModeRoot;

  @NonNull
  public final TextView audioModeText;

  @NonNull
  public final TextView tvToLastest;

  @NonNull
  public final TextView tvUnread;

  @NonNull
  public final RTextView voiceJoinCancel;

  @NonNull
  public final RTextView voiceJoinConfirm;

  @NonNull
  public final LinearLayout voiceJoinConfirmLayout;

  /**
   * Only the RecyclerView instance is resolved here; no adapter or layout manager is set on it by
   * this class.
   */
  @NonNull
  public final RecyclerView voiceJoinConfirmList;

  @NonNull
  public final ImageView voiceJoinIcon;

  @NonNull
  public final RelativeLayout voiceJoinLayout;

  @NonNull
  public final TextView voiceJoinNum;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentChattingNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView audioModeClose, @NonNull ImageView audioModeIcon,
      @NonNull RelativeLayout audioModeRoot, @NonNull TextView audioModeText,
      @NonNull TextView tvToLastest, @NonNull TextView tvUnread,
      @NonNull RTextView voiceJoinCancel, @NonNull RTextView voiceJoinConfirm,
      @NonNull LinearLayout voiceJoinConfirmLayout, @NonNull RecyclerView voiceJoinConfirmList,
      @NonNull ImageView voiceJoinIcon, @NonNull RelativeLayout voiceJoinLayout,
      @NonNull TextView voiceJoinNum) {
    this.rootView = rootView;
    this.audioModeClose = audioModeClose;
    this.audioModeIcon = audioModeIcon;
    this.audioModeRoot = audioModeRoot;
    this.audioModeText = audioModeText;
    this.tvToLastest = tvToLastest;
    this.tvUnread = tvUnread;
    this.voiceJoinCancel = voiceJoinCancel;
    this.voiceJoinConfirm = voiceJoinConfirm;
    this.voiceJoinConfirmLayout = voiceJoinConfirmLayout;
    this.voiceJoinConfirmList = voiceJoinConfirmList;
    this.voiceJoinIcon = voiceJoinIcon;
    this.voiceJoinLayout = voiceJoinLayout;
    this.voiceJoinNum = voiceJoinNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChattingNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root keeps only the layout params its own layout gives it, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChattingNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only to build layout params and
    // the explicit addView below does the attaching. attachToParent true requires a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_chatting_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChattingNoticeBinding bind(@NonNull View rootView) {
    // name holds the field reported when a required view is missing.
    int id;
    String name;
    // Lookups run in declaration order and the first missing id breaks out of the block. Example:
    // with tv_unread missing, the first five views resolve, name becomes tvUnread, the thrown
    // message is Missing required view with ID: tvUnread, and the seven later ids are never looked
    // up.
    missingId: {
      id = R.id.audio_mode_close;
      name = "audioModeClose";
      // findViewById searches rootView and all of its descendants, so a view may sit at any depth;
      // a view that has this id but a different class fails with ClassCastException at the
      // assignment.
      ImageView audioModeClose = rootView.findViewById(id);
      if (audioModeClose == null) {
        break missingId;
      }

      id = R.id.audio_mode_icon;
      name = "audioModeIcon";
      ImageView audioModeIcon = rootView.findViewById(id);
      if (audioModeIcon == null) {
        break missingId;
      }

      id = R.id.audio_mode_root;
      name = "audioModeRoot";
      RelativeLayout audioModeRoot = rootView.findViewById(id);
      if (audioModeRoot == null) {
        break missingId;
      }

      id = R.id.audio_mode_text;
      name = "audioModeText";
      TextView audioModeText = rootView.findViewById(id);
      if (audioModeText == null) {
        break missingId;
      }

      id = R.id.tv_to_lastest;
      name = "tvToLastest";
      TextView tvToLastest = rootView.findViewById(id);
      if (tvToLastest == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      name = "tvUnread";
      TextView tvUnread = rootView.findViewById(id);
      if (tvUnread == null) {
        break missingId;
      }

      id = R.id.voice_join_cancel;
      name = "voiceJoinCancel";
      RTextView voiceJoinCancel = rootView.findViewById(id);
      if (voiceJoinCancel == null) {
        break missingId;
      }

      id = R.id.voice_join_confirm;
      name = "voiceJoinConfirm";
      RTextView voiceJoinConfirm = rootView.findViewById(id);
      if (voiceJoinConfirm == null) {
        break missingId;
      }

      id = R.id.voice_join_confirm_layout;
      name = "voiceJoinConfirmLayout";
      LinearLayout voiceJoinConfirmLayout = rootView.findViewById(id);
      if (voiceJoinConfirmLayout == null) {
        break missingId;
      }

      id = R.id.voice_join_confirm_list;
      name = "voiceJoinConfirmList";
      RecyclerView voiceJoinConfirmList = rootView.findViewById(id);
      if (voiceJoinConfirmList == null) {
        break missingId;
      }

      id = R.id.voice_join_icon;
      name = "voiceJoinIcon";
      ImageView voiceJoinIcon = rootView.findViewById(id);
      if (voiceJoinIcon == null) {
        break missingId;
      }

      id = R.id.voice_join_layout;
      name = "voiceJoinLayout";
      RelativeLayout voiceJoinLayout = rootView.findViewById(id);
      if (voiceJoinLayout == null) {
        break missingId;
      }

      id = R.id.voice_join__num;
      name = "voiceJoinNum";
      TextView voiceJoinNum = rootView.findViewById(id);
      if (voiceJoinNum == null) {
        break missingId;
      }

      // The root cast is made only here, after every child lookup, so a wrong root type surfaces
      // as ClassCastException rather than as the missing-view exception.
      return new FragmentChattingNoticeBinding((LinearLayout) rootView, audioModeClose, audioModeIcon,
          audioModeRoot, audioModeText, tvToLastest, tvUnread, voiceJoinCancel, voiceJoinConfirm,
          voiceJoinConfirmLayout, voiceJoinConfirmList, voiceJoinIcon, voiceJoinLayout, voiceJoinNum);
    }
    // The message carries the field name, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}

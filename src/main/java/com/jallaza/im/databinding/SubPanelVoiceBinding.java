/*
 * Binds the sub_panel_voice layout: a FrameLayout root holding an icon ImageView and a notice
 * TextView, both required. Either inflate overload ends in bind, which looks both children up by
 * id and stops at the first one that is absent. As a result, a constructed binding never holds a
 * null view.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class SubPanelVoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView voicePanelIcon;

  @NonNull
  public final TextView voicePanelNotice;

  private SubPanelVoiceBinding(@NonNull FrameLayout rootView, @NonNull ImageView voicePanelIcon,
      @NonNull TextView voicePanelNotice) {
    this.rootView = rootView;
    this.voicePanelIcon = voicePanelIcon;
    this.voicePanelNotice = voicePanelNotice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubPanelVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubPanelVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sub_panel_voice, parent, false);
    // Passing attachToParent as true with a null parent throws on addView, so callers that attach
    // must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubPanelVoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    String name;
    // The labelled block lets any failed lookup jump to the single throw below. Name is reassigned
    // before each lookup so the message names the view that was missing. For example, if the icon
    // is found but the notice is absent, the message reads "Missing required view with ID:
    // voicePanelNotice".
    missingId: {
      id = R.id.voice_panel_icon;
      name = "voicePanelIcon";
      ImageView voicePanelIcon = rootView.findViewById(id);
      if (voicePanelIcon == null) {
        break missingId;
      }

      id = R.id.voice_panel_notice;
      name = "voicePanelNotice";
      TextView voicePanelNotice = rootView.findViewById(id);
      if (voicePanelNotice == null) {
        break missingId;
      }

      return new SubPanelVoiceBinding((FrameLayout) rootView, voicePanelIcon, voicePanelNotice);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}

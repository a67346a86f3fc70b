/*
 * Binds the preview image, the duration label and an optional download progress bar of a video
 * chat item into a ChatVideoItemView, and unbind releases them. The image and duration are
 * required; the progress bar may be absent, leaving mDownloadingPb null.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatVideoItemView_ViewBinding implements Unbinder {
  private ChatVideoItemView target;

  @UiThread
  public ChatVideoItemView_ViewBinding(ChatVideoItemView target, View source) {
    this.target = target;

    // Uses the same chatting_content_iv id as the image item binding, and likewise must be an
    // ImageView.
    target.mContentIv = Utils.findRequiredViewAsType(source, R.id.chatting_content_iv, "field 'mContentIv'", ImageView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mDuration'", TextView.class);
    target.mDownloadingPb = Utils.findOptionalViewAsType(source, R.id.downloading_pb, "field 'mDownloadingPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatVideoItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentIv = null;
    target.mDuration = null;
    target.mDownloadingPb = null;
  }
}

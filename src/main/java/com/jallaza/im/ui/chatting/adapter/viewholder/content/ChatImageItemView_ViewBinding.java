/*
 * Binds the picture view and two progress bars of an image message into a ChatImageItemView and
 * clears them on unbind. The picture is required, while the uploading and downloading bars are
 * optional, so one class can serve layouts that omit either bar.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatImageItemView_ViewBinding implements Unbinder {
  private ChatImageItemView target;

  @UiThread
  public ChatImageItemView_ViewBinding(ChatImageItemView target, View source) {
    this.target = target;

    target.chattingContentIv = Utils.findRequiredViewAsType(source, R.id.chatting_content_iv, "field 'chattingContentIv'", ImageView.class);
    // findOptionalViewAsType leaves the field null when the id is absent, so code using these two
    // fields must null-check them.
    target.uploadingImagePb = Utils.findOptionalViewAsType(source, R.id.uploading_image_pb, "field 'uploadingImagePb'", ProgressBar.class);
    target.downloadingPb = Utils.findOptionalViewAsType(source, R.id.downloading_pb, "field 'downloadingPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatImageItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chattingContentIv = null;
    target.uploadingImagePb = null;
    target.downloadingPb = null;
  }
}

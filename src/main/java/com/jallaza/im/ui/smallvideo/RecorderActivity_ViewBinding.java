/*
 * Binds the recorder screen's views by id into the activity's fields and clears them again. The
 * constructor must run before those fields are used, and unbind must run once after the views are
 * no longer needed, so the activity stops holding them.
 */
package com.jallaza.im.ui.smallvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;
import com.jallaza.im.view.RecordedButton;
import com.google.android.cameraview.CameraView;
import com.briroza.platform.framework.widget.video.GeelyVideoView;

public class RecorderActivity_ViewBinding implements Unbinder {
  private RecorderActivity target;

  @UiThread
  public RecorderActivity_ViewBinding(RecorderActivity target) {
    // With no root view given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecorderActivity_ViewBinding(RecorderActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws an
    // IllegalStateException naming the field, so the layout must hold all ten views.
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rbStart = Utils.findRequiredViewAsType(source, R.id.rb_start, "field 'rbStart'", RecordedButton.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivSwitchCamera = Utils.findRequiredViewAsType(source, R.id.iv_switch_camera, "field 'ivSwitchCamera'", ImageView.class);
    target.ivPrePicture = Utils.findRequiredViewAsType(source, R.id.iv_pre_picture, "field 'ivPrePicture'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", GeelyVideoView.class);
    target.ivToEdit = Utils.findRequiredViewAsType(source, R.id.iv_to_edit, "field 'ivToEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecorderActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.camera = null;
    target.ivBack = null;
    target.rbStart = null;
    target.ivCancel = null;
    target.ivNext = null;
    target.tvTip = null;
    target.ivSwitchCamera = null;
    target.ivPrePicture = null;
    target.videoPlayer = null;
    target.ivToEdit = null;
  }
}

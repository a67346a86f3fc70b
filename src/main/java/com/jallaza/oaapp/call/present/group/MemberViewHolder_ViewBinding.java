/*
 * Binds three views of one member tile to the holder's fields and clears them again in unbind,
 * which throws if run a second time.
 */
package com.jallaza.oaapp.call.present.group;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.oaapp.call.R;

/**
 * Declared final, so no subclass can override unbind and chain to it.
 */
public final class MemberViewHolder_ViewBinding implements Unbinder {
  private MemberViewHolder target;

  @UiThread
  public MemberViewHolder_ViewBinding(MemberViewHolder target, View source) {
    this.target = target;

    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", FrameLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    // The field speaker is filled from R.id.speaking. The id and the field name differ, so
    // renaming one does not rename the other.
    target.speaker = Utils.findRequiredViewAsType(source, R.id.speaking, "field 'speaker'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surface = null;
    target.avatar = null;
    target.speaker = null;
  }
}

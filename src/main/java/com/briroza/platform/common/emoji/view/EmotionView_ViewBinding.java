/*
 * Binds an EmotionView's pager, dot indicator, menu list and system-emoji image to views found
 * under a source view, and routes clicks on that image to the target's onClick through a
 * debouncing listener. Every lookup is done in the constructor, and a required view that is absent
 * makes the lookup throw. unbind is meant to run once afterward; it clears each bound field and
 * removes the click listener.
 */
package com.briroza.platform.common.emoji.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briroza.platform.common.R;

public class EmotionView_ViewBinding implements Unbinder {
  private EmotionView target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View view7f0c00d8;

  @UiThread
  public EmotionView_ViewBinding(EmotionView target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.emotion_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mDotView = Utils.findRequiredViewAsType(source, R.id.emotion_dot_view, "field 'mDotView'", DotView.class);
    target.mMenuList = Utils.findRequiredViewAsType(source, R.id.emotion_menu, "field 'mMenuList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.emotion_system, "field 'mSystem' and method 'onClick'");
    target.mSystem = Utils.castView(view, R.id.emotion_system, "field 'mSystem'", ImageView.class);
    view7f0c00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmotionView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mDotView = null;
    target.mMenuList = null;
    target.mSystem = null;

    view7f0c00d8.setOnClickListener(null);
    view7f0c00d8 = null;
  }
}

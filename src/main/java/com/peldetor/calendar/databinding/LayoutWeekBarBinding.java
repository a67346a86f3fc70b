/*
 * Wraps a week-bar layout whose views are inflated straight into a parent the caller supplies. No
 * child references are kept, so the binding only reports its root through getRoot.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

/**
 * 头部周几
 */
public final class LayoutWeekBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutWeekBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to parent at once, and the binding's root is parent itself
    // rather than a newly inflated view.
    inflater.inflate(R.layout.layout_week_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWeekBarBinding bind(@NonNull View rootView) {
    // Rejects null explicitly even though the parameter is marked @NonNull, so a null is caught
    // here rather than at some later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutWeekBarBinding(rootView);
  }
}

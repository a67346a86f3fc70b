/*
 * Connects the event explanation activity's views to its fields and sends clicks on the re-edit
 * view to reEdit. unbind removes that listener and nulls every bound field.
 */
package com.jallaza.im.ui.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class EventExplainActivity_ViewBinding implements Unbinder {
  private EventExplainActivity target;

  private View reEditView;

  @UiThread
  public EventExplainActivity_ViewBinding(EventExplainActivity target) {
    // When no root view is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventExplainActivity_ViewBinding(final EventExplainActivity target, View source) {
    this.target = target;

    View view;
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'mTvExplain'", TextView.class);
    target.mVgExplainWrapper = Utils.findRequiredViewAsType(source, R.id.explain_wrapper, "field 'mVgExplainWrapper'", ViewGroup.class);
    target.mLlPics = Utils.findRequiredViewAsType(source, R.id.pics, "field 'mLlPics'", LinearLayout.class);
    target.mLlFiles = Utils.findRequiredViewAsType(source, R.id.files, "field 'mLlFiles'", LinearLayout.class);
    target.mTvModifyBy = Utils.findRequiredViewAsType(source, R.id.modifyBy, "field 'mTvModifyBy'", TextView.class);
    // The re-edit view is both a field and a click target, so it is looked up once, cast to
    // TextView for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.reEdit, "field 'mTvReEdit' and method 'reEdit'");
    target.mTvReEdit = Utils.castView(view, R.id.reEdit, "field 'mTvReEdit'", TextView.class);
    reEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reEdit(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventExplainActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExplain = null;
    target.mVgExplainWrapper = null;
    target.mLlPics = null;
    target.mLlFiles = null;
    target.mTvModifyBy = null;
    target.mTvReEdit = null;

    // Removing the listener stops the view from holding the activity after unbinding.
    reEditView.setOnClickListener(null);
    reEditView = null;
  }
}

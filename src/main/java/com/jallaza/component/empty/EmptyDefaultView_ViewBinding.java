/*
 * Connects EmptyDefaultView's text field to the empty_default_tv view in the inflated layout and
 * clears it again on unbind.
 */
package com.jallaza.component.empty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.lib_uicomponent.R;

public class EmptyDefaultView_ViewBinding implements Unbinder {
    private EmptyDefaultView target;

    @UiThread
    public EmptyDefaultView_ViewBinding(EmptyDefaultView target, View source) {
        this.target = target;
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_default_tv, "field 'mEmptyTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EmptyDefaultView target = this.target;
        // The target is nulled on the first unbind, so any second call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEmptyTv = null;
    }
}

/*
 * Connects EmptyMailView's text and button fields to the inflated layout and routes button clicks
 * to its onClick; unbind undoes both so the button no longer refers to the view object.
 */
package com.jallaza.component.empty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.lib_uicomponent.R;

public class EmptyMailView_ViewBinding implements Unbinder {
    private EmptyMailView target;
    private View emptyButtonView;

    @UiThread
    public EmptyMailView_ViewBinding(final EmptyMailView target, View source) {
        this.target = target;
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_mail_tv, "field 'mEmptyText'", TextView.class);
        // The button is looked up once and kept in emptyButtonView so unbind can remove the click
        // listener even after the target's fields are cleared.
        View view = Utils.findRequiredView(source, R.id.empty_mail_button, "field 'mEmptyButton' and method 'onClick'");
        target.mEmptyButton = Utils.castView(view, R.id.empty_mail_button, "field 'mEmptyButton'", TextView.class);
        emptyButtonView = view;
        // ButterKnife's debouncing listener filters out rapid repeat clicks before calling
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EmptyMailView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEmptyText = null;
        target.mEmptyButton = null;
        emptyButtonView.setOnClickListener(null);
        emptyButtonView = null;
    }
}

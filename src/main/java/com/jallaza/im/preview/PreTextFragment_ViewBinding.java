/*
 * Connects a PreTextFragment to its layout. The constructor fills the fragment's bottom-bar and
 * text fields by id. It also attaches a debounced click listener to the share view, which calls
 * the fragment's onClick. unbind, callable once, nulls those fields and removes the listener.
 */
package com.jallaza.im.preview;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class PreTextFragment_ViewBinding implements Unbinder {
    private PreTextFragment target;

    /**
     * Held only so that unbind can detach the listener from the share view.
     */
    private View view2131493652;

    @UiThread
    public PreTextFragment_ViewBinding(final PreTextFragment target, View source) {
        this.target = target;

        View view;
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.pre_text_bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.pre_text_content, "field 'mText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.pre_text_share, "method 'onClick'");
        view2131493652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PreTextFragment target = this.target;
        // A repeated unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomLayout = null;
        target.mText = null;

        view2131493652.setOnClickListener(null);
        view2131493652 = null;
    }
}

/*
 * Binds EopCodeActivity's back TextView and QR ImageView by id, by default searching the window's
 * decor view; unbind nulls both fields, and a second unbind throws IllegalStateException.
 */
package com.ixvenor.eop.module.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class EopCodeActivity_ViewBinding implements Unbinder  {

    private EopCodeActivity target;

    @UiThread
    public EopCodeActivity_ViewBinding(EopCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EopCodeActivity_ViewBinding(EopCodeActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type, naming
        // the field in its message.
        target.vBack = Utils.findRequiredViewAsType(source, R.id.common_top_img_left, "field 'vBack'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EopCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind is caught by the check above.
        this.target = null;

        target.vBack = null;
        target.img = null;

    }
}

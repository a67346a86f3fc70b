/*
 * Looks up MyQRcodeActivity's six views by id and assigns them to its package-visible fields, by
 * default searching the window's decor view. unbind clears the same six fields and throws if
 * called twice.
 */
package com.ixvenor.eop.module.qrcode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetor.im.R;

public class MyQRcodeActivity_ViewBinding implements Unbinder {
    private MyQRcodeActivity target;

    @UiThread
    public MyQRcodeActivity_ViewBinding(MyQRcodeActivity target) {
        // The decor view covers the whole window, so any id inside the layout set by
        // setContentView is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyQRcodeActivity_ViewBinding(MyQRcodeActivity target, View source) {
        this.target = target;
        // Ids come from two R classes, matching those in the activity's @BindView annotations; a
        // missing or mistyped view fails here at runtime.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.genderIcon = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.gender, "field 'genderIcon'", ImageView.class);
        target.myQRcode = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.myQRcode, "field 'myQRcode'", ImageView.class);
        target.myQRcodeIcon = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.myQRcode_icon, "field 'myQRcodeIcon'", ImageView.class);
        target.myQRcodeFl = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.myQRcode_fl, "field 'myQRcodeFl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyQRcodeActivity target = this.target;
        // Guards against a second unbind, since target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.genderIcon = null;
        target.myQRcode = null;
        target.myQRcodeIcon = null;
        target.myQRcodeFl = null;

    }
}

/*
 * AspectJ around-closure for a tap on a bottom-sheet item. Its run ignores its argument array and
 * calls NetRecentFragment.sheetItemAction with state 0 to 6, unboxing the position at index 3 with
 * Conversions.intValue. The layout must match the state array built in the fragment's sheet
 * listener.
 */
package com.jallaza.cloud_disk.ui.fragment;

import android.view.View;

import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NetRecentFragment$SheetItemClosure extends AroundClosure {
    public NetRecentFragment$SheetItemClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        NetRecentFragment.sheetItemAction(((NetRecentFragment) state[0]), ((CloudFileListBean) state[1]), ((PeldetorBottomIOSDialog) state[2]), Conversions.intValue(state[3]), ((String) state[4]), ((View) state[5]), ((JoinPoint) state[6]));
        return null;
    }
}

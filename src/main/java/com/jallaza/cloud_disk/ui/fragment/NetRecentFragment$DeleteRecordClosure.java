/*
 * AspectJ around-closure that runs NetRecentFragment.deleteRecordAction with state 0 to 4:
 * fragment, record bean, dialog, view and join point, in the order deleteRecord packs them. The
 * run argument array is unused.
 */
package com.jallaza.cloud_disk.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.jallaza.cloud_disk.bean.CloudFileListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetRecentFragment$DeleteRecordClosure extends AroundClosure {
    public NetRecentFragment$DeleteRecordClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        NetRecentFragment.deleteRecordAction(((NetRecentFragment) state[0]), ((CloudFileListBean) state[1]), ((Dialog) state[2]), ((View) state[3]), ((JoinPoint) state[4]));
        return null;
    }
}

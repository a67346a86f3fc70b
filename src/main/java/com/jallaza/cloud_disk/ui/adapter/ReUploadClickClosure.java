/*
 * Runs the retry click on a failed row as an AspectJ around closure, casting adapter, NetDownload,
 * view and join point from state by index and passing them to reUploadClickAround.
 */
package com.jallaza.cloud_disk.ui.adapter;

import android.view.View;

import com.jallaza.cloud_disk.dao.NetDownload;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReUploadClickClosure extends AroundClosure {
    public ReUploadClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] params) {
        Object[] state=this.state;
        NetUploadAdapter.reUploadClickAround((NetUploadAdapter) state[0],(NetDownload)state[1],(View)state[2],
                (JoinPoint)state[3]);
        return null;
    }
}

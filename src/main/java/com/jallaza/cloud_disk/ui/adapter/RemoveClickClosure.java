/*
 * Runs the remove click on an active upload row as an AspectJ around closure. Its six state slots,
 * filled in convert in parameter order, are cast and passed to removeOnClickAround; params is not
 * read and run returns null.
 */
package com.jallaza.cloud_disk.ui.adapter;

import android.view.View;

import com.arialyy.aria.core.upload.UploadEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.cloud_disk.bean.NetAbsEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemoveClickClosure extends AroundClosure {
    public RemoveClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] params) {
        Object[] state=this.state;
       NetUploadAdapter.removeOnClickAround((NetUploadAdapter) state[0],(NetAbsEntity)state[1],(BaseViewHolder)state[2],
               (UploadEntity)state[3],(View)state[4],(JoinPoint)state[5]);
        return null;
    }
}

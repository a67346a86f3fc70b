/*
 * Runs the checkbox click on a failed upload row as an AspectJ around closure. The listener in
 * convert packs adapter, record, checkbox, view and join point into state, and run casts them back
 * by index and passes them to failedChoiceClickAround.
 */
package com.jallaza.cloud_disk.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.jallaza.cloud_disk.dao.NetDownload;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FailedChoiceClickClosure extends AroundClosure {
    public FailedChoiceClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] params) {
        Object[] state=this.state;
        NetUploadAdapter.failedChoiceClickAround((NetUploadAdapter) state[0],(NetDownload)state[1],(CheckBox)state[2],(View)state[3],
                (JoinPoint)state[4]);
        return null;
    }
}

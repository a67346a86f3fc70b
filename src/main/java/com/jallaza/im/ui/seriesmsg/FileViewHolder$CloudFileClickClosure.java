/*
 * Holds the holder, cloud file bean, message, view and join point for a cloud-file click, and its
 * run method passes these five values, in array order, to FileViewHolder.openCloudFile.
 */
package com.jallaza.im.ui.seriesmsg;

import android.view.View;

import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.data.persistence.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FileViewHolder$CloudFileClickClosure extends AroundClosure {
    public FileViewHolder$CloudFileClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The casts only hold if the args array is built in exactly the order {holder, bean,
        // message, view, point}.
        FileViewHolder.openCloudFile((FileViewHolder) state[0], (CloudFileBean) state[1], (Message) state[2], (View) state[3], (JoinPoint) state[4]);
        return null;
    }
}

/*
 * Wraps a cloud-file click as an AspectJ around-closure whose run method calls onCloudFileClick
 * with the arguments captured in state.
 */
package com.jallaza.im.ui.replydetails;

import android.view.View;
import android.widget.FrameLayout;

import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.data.persistence.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReplyDetailsBindingAdatper$CloudFileClosure extends AroundClosure {
    public ReplyDetailsBindingAdatper$CloudFileClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state order must match the array built in setMessage: wrapper, file bean, message,
        // view, join point.
        ReplyDetailsBindingAdatper.onCloudFileClick((FrameLayout) state[0], (CloudFileBean) state[1], (Message) state[2], (View) state[3], (JoinPoint) state[4]);
        return null;
    }
}

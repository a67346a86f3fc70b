/*
 * Holds the holder, message, view and join point for an ordinary file click, and its run method
 * passes them in that order to FileViewHolder.openDefaultPreview.
 */
package com.jallaza.im.ui.seriesmsg;

import android.view.View;

import com.jallaza.im.data.persistence.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FileViewHolder$DefaultClickClosure extends AroundClosure {
    public FileViewHolder$DefaultClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        FileViewHolder.openDefaultPreview((FileViewHolder) state[0], (Message) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}

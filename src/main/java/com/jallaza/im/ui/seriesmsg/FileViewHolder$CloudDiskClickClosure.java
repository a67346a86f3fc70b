/*
 * Holds the message, view and join point for a cloud-disk click, and its run method passes them in
 * that order to FileViewHolder.openCloudDisk.
 */
package com.jallaza.im.ui.seriesmsg;

import android.view.View;

import com.jallaza.im.data.persistence.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FileViewHolder$CloudDiskClickClosure extends AroundClosure {
    public FileViewHolder$CloudDiskClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Indexes 0 to 2 match the order of the args array built in the cloud-disk click listener.
        FileViewHolder.openCloudDisk((Message) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}

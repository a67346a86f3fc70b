/*
 * Around-closure for the title once the SD source is chosen: its state holds the activity, the
 * clicked view and the join point, and run hands them to FileListActivity.doSdTitleClick.
 */
package com.briroza.platform.common.file.select.list;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SdTitleClickClosure extends AroundClosure {
    public SdTitleClickClosure(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] _args) {
        FileListActivity.doSdTitleClick((FileListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}

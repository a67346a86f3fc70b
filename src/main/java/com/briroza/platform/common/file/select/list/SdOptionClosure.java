/*
 * Around-closure for the SD option in the source popup: run ignores its argument, unpacks the
 * seven state slots in order (activity, sdTitle, sdIcon, weChatTitle, weChatIcon, clicked view,
 * join point) and calls FileListActivity.selectSd.
 */
package com.briroza.platform.common.file.select.list;

import android.view.View;
import android.widget.TextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SdOptionClosure extends AroundClosure {
    public SdOptionClosure(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] _args) {
        FileListActivity.selectSd((FileListActivity) state[0], (TextView) state[1], (View) state[2], (TextView) state[3], (View) state[4], (View) state[5], (JoinPoint) state[6]);
        return null;
    }
}

package com.briroza.platform.common.file.select.list;

import android.view.View;
import android.widget.TextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The state holds, in order, the activity, SD title, SD icon, WeChat title, WeChat icon, clicked
 * view and join point.
 */
public class SdOptionClosure extends AroundClosure {
    public SdOptionClosure(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] _args) {
        Object[] _state = this.state;
        // The stored state is used, and the argument to run is ignored.
        FileListActivity.selectSd((FileListActivity) _state[0], (TextView) _state[1], (View) _state[2], (TextView) _state[3], (View) _state[4], (View) _state[5], (JoinPoint) _state[6]);
        return null;
    }
}

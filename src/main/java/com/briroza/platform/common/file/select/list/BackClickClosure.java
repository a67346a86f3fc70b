package com.briroza.platform.common.file.select.list;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The state holds the activity, the clicked view and the join point; run calls doBackClick with
 * them.
 */
public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] _args) {
        Object[] _state = this.state;
        FileListActivity.doBackClick((FileListActivity) _state[0], (View) _state[1], (JoinPoint) _state[2]);
        return null;
    }
}

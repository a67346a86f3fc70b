/*
 * Holds a pending header click so the hook can run it later.
 */
package com.briroza.platform.common.file.select.list;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ParentClickClosure extends AroundClosure{
    public ParentClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state order is listener, view, join point, as ParentClickListener packs it.
        ParentClickListener.onClickAroundBody((ParentClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
    }

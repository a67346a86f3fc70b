package com.jallaza.oaapp.call;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewController$AjcClosure1 extends AroundClosure {
    public ViewController$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // This reads the state given at construction and ignores args.
        Object[] state = this.state;
        ViewController._lambda$createView$0_aroundBody0((ViewController) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}

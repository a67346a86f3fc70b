/*
 * Wraps the emoji preview's back-button click as an AspectJ around closure, so an aspect hook can
 * proceed into the real handler.
 */
package com.briroza.platform.common.imagepick.preview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state slots are read in the order the activity packs them: activity, view, join
        // point.
        ImagePreForEmojiActivity._onLambdaClickAroundBody3(((ImagePreForEmojiActivity) state[0]), (View) state[1], ((JoinPoint)state[2]));
        return null;
    }
}

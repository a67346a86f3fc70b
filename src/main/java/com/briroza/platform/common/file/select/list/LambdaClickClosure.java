/*
 * Holds a pending row tap so the lambda-click hook can later toggle that row's selection.
 */
package com.briroza.platform.common.file.select.list;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.file.select.ChatFileInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LambdaClickClosure extends AroundClosure {

    public LambdaClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state order is adapter, holder, item, view, join point, as convert packs it.
        FileListAdapter.checkEventAroundBody((FileListAdapter)state[0],(BaseViewHolder)state[1],(ChatFileInfo)state[2],(View)state[3],(JoinPoint)state[4]);
    return null;
    }
}

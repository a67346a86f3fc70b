package com.jallaza.im.ui.seriesmsg;

import android.view.View;

import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure the click aspect runs to perform the original click handler of SubsLinkViewHolder.
 */
public class SubsLinkViewHolder$AjcClosure1 extends AroundClosure { 
    public SubsLinkViewHolder$AjcClosure1(Object[] args) { 
        super(args); 
    } 
    public Object run(Object[] args) { 
        Object[] state = (Object[])this.state; 
        // state holds holder, info, view and join point, in the order built in doBindView.
        SubsLinkViewHolder._lambda$doBindView$0_aroundBody0((SubsLinkViewHolder) state[0], (SubscrpTxtAndImgInfo) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    } 
}

/*
 * Around-closure for the subscription-link click: run unpacks state, filled from the constructor's
 * args, as holder, info, view and join point, then calls SubsLinkViewHolder.onLinkClick and
 * returns null.
 */
package com.jallaza.im.ui.seriesmsg;

import android.view.View;

import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubsLinkViewHolder$LinkClickClosure extends AroundClosure { 
    public SubsLinkViewHolder$LinkClickClosure(Object[] args) { 
        super(args); 
    } 
    public Object run(Object[] args) { 
        SubsLinkViewHolder.onLinkClick((SubsLinkViewHolder) state[0], (SubscrpTxtAndImgInfo) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    } 
}

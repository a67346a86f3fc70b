/*
 * Wraps a pending contact click as an AspectJ around-closure; run unpacks the stored state array
 * and calls the view holder's click handler.
 */
package com.peldetor.contacts.phone.adapter;

import android.view.View;

import com.peldetor.contacts.phone.data.PhoneContactsBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactClickClosure extends AroundClosure {
    public ContactClickClosure(java.lang.Object[] obj) {
        super(obj);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        // Slots follow the order bindBean packs them: holder, bean, view, join point.
        ContactsPhoneAdapter.ContactsViewHolder.handleContactClick((ContactsPhoneAdapter.ContactsViewHolder) state[0], (PhoneContactsBean) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}

/*
 * Opens the user detail page for a contact id, or shows a "contact id empty" toast when the id is
 * null or empty; the two-argument start opens it with isLock false.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.content.Context;
import android.text.TextUtils;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.utils.ToastUtils;

public class UserDetailManager {
    public static void start(Context context, String contactId){
        start(context,contactId,false);
    }
    public static void start(Context context, String contactId,boolean isLock){
        if(TextUtils.isEmpty(contactId))
            ToastUtils.showToast(context.getResources().getString(R.string.contact_id_empty));
        else
            UserDetailActivity.start(context,contactId,isLock);
    }
}

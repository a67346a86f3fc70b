/*
 * A group-selection screen that reuses SelectListActivity with GroupSelectListPresenterImpl as its
 * presenter. start opens it for a result, so the outcome returns to the caller's onActivityResult
 * under the given requestCode.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.content.Intent;

import com.peldetor.contacts.selector.presenter.GroupSelectListPresenterImpl;
import com.peldetor.contacts.selector.SelectListActivity;
import com.peldetor.contacts.selector.presenter.SelectListPresenter;

public class GroupSelectListActivity1 extends SelectListActivity {

    public static void start(Activity context, int requestCode) {
        context.startActivityForResult(
                new Intent(context, GroupSelectListActivity1.class),
                requestCode
        );
    }

    @Override
    protected SelectListPresenter initPresenter() {
        return new GroupSelectListPresenterImpl();
    }
}

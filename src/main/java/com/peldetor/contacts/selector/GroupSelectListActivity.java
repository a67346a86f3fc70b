/*
 * Reuses SelectListActivity unchanged under its own ARouter path, supplying only
 * GroupSelectListPresenterImpl as the presenter.
 */
package com.peldetor.contacts.selector;

import com.peldetor.contacts.selector.presenter.GroupSelectListPresenterImpl;
import com.peldetor.contacts.selector.presenter.SelectListPresenter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.route.ContactsRouter;

@Route(path = ContactsRouter.PATH_GROUP_SELECT_LIST_ACTIVITY)
public class GroupSelectListActivity extends SelectListActivity {
    @Override
    protected SelectListPresenter initPresenter() {
        return new GroupSelectListPresenterImpl();
    }
}

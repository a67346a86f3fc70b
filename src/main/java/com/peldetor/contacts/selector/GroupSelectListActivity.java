package com.peldetor.contacts.selector;

import com.peldetor.contacts.selector.presenter.GroupSelectListPresenterImpl;
import com.peldetor.contacts.selector.presenter.SelectListPresenter;

/**
 * Same select list screen, backed by the group presenter.
 */
public class GroupSelectListActivity extends SelectListActivity {
    @Override
    protected SelectListPresenter initPresenter() {
        return new GroupSelectListPresenterImpl();
    }
}

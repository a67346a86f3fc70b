/*
 * Contract for the screen listing the current picks: the presenter builds the list and deletes
 * entries, and the view shows an empty state or refreshes its title.
 */
package com.peldetor.contacts.selector.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.selector.data.UserVO;

import java.util.List;

public interface SelectListPresenter extends BasePresenter<SelectListPresenter.View> {

    List<UserVO> getSelectList();

    void delSelect(UserVO vo);

    interface View extends BaseView{
        void showEmpty();

        void refreshTitle();
    }
}

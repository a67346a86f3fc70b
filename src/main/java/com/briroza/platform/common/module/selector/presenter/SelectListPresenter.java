/*
 * Contract between the selected-users list screen and its presenter: the presenter lists and
 * deletes selected users, and the view shows an empty state or refreshes its title.
 */
package com.briroza.platform.common.module.selector.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.selector.data.UserVO;

import java.util.List;

public interface SelectListPresenter extends BasePresenter<SelectListPresenter.View> {
    List<UserVO> getSelectList();

    void delSelect(UserVO userVO);

    interface View extends BaseView {
        void showEmpty();

        void refreshTitle();
    }
}

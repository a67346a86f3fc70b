/*
 * Contract for the member search screen: the presenter runs paged searches, keeps the selection in
 * step with the rows and answers selectability and limit questions, and the view receives first
 * pages, further pages, empty or offline states and the selected count.
 */
package com.briroza.platform.common.module.selector.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.selector.data.UserVO;

import java.util.List;

public interface SelectSearchPresenter extends BasePresenter<SelectSearchPresenter.View> {
    /**
     * load false starts a new search at page one; load true asks for the next page.
     */
    void search(String flag, String orgId, boolean load);

    void select(UserVO user);

    void removeSelect(UserVO user);

    int getSelectCount();

    boolean selected(UserVO user);

    void refresh();

    boolean isMe(String userId);

    boolean canSelect(UserVO userVO);

    boolean overLimit();

    interface View extends BaseView {
        void refresh(List<UserVO> friends);

        void addMore(List<UserVO> friends);

        void refresh();

        void showEmpty();

        void clearSearchText();

        void refreshSelectCount(int count);

        void showNoNet();
    }
}

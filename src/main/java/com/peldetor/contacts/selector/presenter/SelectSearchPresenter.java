/*
 * Contract for searching users to pick: search loads a first page, or the next one when isAppend
 * is true, while the other calls read and change the shared selection and its limit. The view
 * receives full lists, appended pages, the pick count, and the empty and no-network states.
 */
package com.peldetor.contacts.selector.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.selector.data.UserVO;

import java.util.List;

public interface SelectSearchPresenter extends BasePresenter<SelectSearchPresenter.View> {

    void search(String key, String orgId, boolean isAppend);

    void select(UserVO vo);

    void removeSelect(UserVO vo);

    int getSelectCount();

    boolean selected(UserVO vo);

    void refresh();

    boolean isMe(String userId);

    boolean canSelect(UserVO vo);

    boolean overLimit();

    interface View extends BaseView {
        void showNoNet();

        void refresh(List<UserVO> userVOS);

        void refreshSelectCount(int count);

        void refresh();

        void showEmpty();

        void addMore(List<UserVO> userVOS);

        void clearSearchText();
    }
}

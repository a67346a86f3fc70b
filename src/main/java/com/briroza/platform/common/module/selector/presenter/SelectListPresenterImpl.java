/*
 * Turns the shared selection set into UserVO rows for the selected-users list, and removes users
 * from it. getSelectList copies the name, avatar, id and IM number of each selected user and tells
 * the view to show its empty state when nothing is selected. delSelect removes a user by id and
 * then asks the view to refresh its title. register must run before either call, because both use
 * the view.
 */
package com.briroza.platform.common.module.selector.presenter;

import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.UserVO;
import com.briroza.platform.common.module.selector.domain.SelectListUseCase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SelectListPresenterImpl implements SelectListPresenter {
    View mView;
    SelectListUseCase mSelectListUseCase;

    public SelectListPresenterImpl() {
        mSelectListUseCase = new SelectListUseCase();
    }

    @Override
    public void register(View view) {
        mView = view;
    }

    @Override
    public List<UserVO> getSelectList() {
        List<UserVO> userList = new ArrayList<>();

        HashSet<SelectUser> selectList = mSelectListUseCase.getSelectUsers();
        // HashSet iteration has no defined order, so row order can differ between calls.
        Iterator<SelectUser> iterator = selectList.iterator();
        while (iterator.hasNext()) {
            SelectUser user = iterator.next();

            UserVO vo = new UserVO();
            vo.setAdName(user.getAdName());
            vo.setAvatar(user.getAvatar());
            vo.setUserId(user.getUserId());
            vo.setImNo(user.getImNo());

            userList.add(vo);
        }

        // The empty state is shown as a side effect, and the empty list is still returned.
        if (userList.size() == 0) {
            mView.showEmpty();
        }

        return userList;
    }

    @Override
    public void delSelect(UserVO userVO) {
        // Only the id is filled in; this id-only object is what is passed to the removal.
        SelectUser user = new SelectUser();
        user.setUserId(userVO.getUserId());
        mSelectListUseCase.removeSelectUser(user);
        mView.refreshTitle();
    }

    @Override
    public void unregister(View view) {

    }
}

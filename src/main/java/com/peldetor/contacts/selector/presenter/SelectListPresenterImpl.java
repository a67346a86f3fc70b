/*
 * Shows and edits the picks held in SelectManager. getSelectList copies them into UserVO rows, and
 * delSelect removes one by user id and has the view refresh its title. No list is kept here, so
 * each call reads SelectManager afresh.
 */
package com.peldetor.contacts.selector.presenter;

import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.UserVO;
import com.briroza.platform.common.module.selector.domain.SelectManager;

import java.util.ArrayList;
import java.util.List;

public class SelectListPresenterImpl implements SelectListPresenter {

    View mView;

    @Override
    public void register(View view) {
        mView = view;
    }

    @Override
    public void unregister(View view) {
        mView = null;
    }

    @Override
    public List<UserVO> getSelectList() {
        List<UserVO> result = new ArrayList<>();
        // The loop runs over a copy, so a change to SelectManager during it does not affect this
        // pass.
        List<SelectUser> selects = new ArrayList<>(SelectManager.getSelects());
        for (SelectUser su : selects) {
            UserVO vo = new UserVO();
            vo.setAdName(su.getAdName());
            vo.setAvatar(su.getAvatar());
            vo.setUserId(su.getUserId());
            vo.setImNo(su.getImNo());
            result.add(vo);
        }
        // The empty state is signalled as a side effect and the empty list is still returned; this
        // needs a registered view.
        if (result.size() == 0) {
            mView.showEmpty();
        }
        return result;
    }

    @Override
    public void delSelect(UserVO vo) {
        SelectUser user = new SelectUser();
        // Removal matches by user id alone.
        user.setUserId(vo.getUserId());
        SelectManager.removeSelect(user);
        mView.refreshTitle();
    }
}

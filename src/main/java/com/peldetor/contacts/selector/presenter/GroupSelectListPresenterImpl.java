/*
 * Adapts the group member selection kept by GroupMemberManager to the selection list screen. It
 * lists the selected users as view objects and removes one on request, then refreshes the view's
 * title.
 */
package com.peldetor.contacts.selector.presenter;

import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.UserVO;
import com.briroza.platform.common.module.selector.group.GroupMemberManager;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectListPresenterImpl implements SelectListPresenter {
    SelectListPresenter.View mView;
    @Override
    public List<UserVO> getSelectList() {
        List<SelectUser> selecteds = GroupMemberManager.getInstance().getSelecteds();
        List<UserVO> vos = new ArrayList<>();
        // Each view object copies only the name, avatar and IM number. The IM number is the key
        // that delSelect later uses to remove the user.
        for (SelectUser u : selecteds) {
            UserVO vo = new UserVO();
            vo.setAdName(u.getAdName());
            vo.setAvatar(u.getAvatar());
            vo.setImNo(u.getImNo());
            vos.add(vo);
        }
        return vos;
    }

    @Override
    public void delSelect(UserVO vo) {
        GroupMemberManager.getInstance().removeSelect(vo.getImNo());
        mView.refreshTitle();
    }

    @Override
    public void register(SelectListPresenter.View view) {
        mView = view;
    }

    @Override
    public void unregister(SelectListPresenter.View view) {
        mView = null;
    }
}

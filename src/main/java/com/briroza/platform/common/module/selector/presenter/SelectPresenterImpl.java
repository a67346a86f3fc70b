/*
 * Presenter that keeps picker choices in the static SelectManager store, building a SelectUser
 * from each tree Node's fields and then updating the registered view. The selection itself lives
 * in SelectManager, so this object holds only the Selector settings and the view. register must
 * run before select or removeSelect, because both report the new count to the view.
 */
package com.briroza.platform.common.module.selector.presenter;

import android.text.TextUtils;

import com.jallaza.base.BaseView;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.framework.view.tree.Node;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class SelectPresenterImpl implements SelectPresenter {

    /**
     * Supplies the single-select flag used by select and the member cap used by overLimit.
     */
    Selector mSelector;

    /**
     * Set only by register; select and removeSelect dereference it, so they need register to have
     * run first.
     */
    SelectPresenter.SelectView mView;

    public SelectPresenterImpl(Selector mSelector) {
        this.mSelector = mSelector;
    }

    @Override
    public void register(BaseView view) {
        mView = (SelectPresenter.SelectView) view;
    }

    @Override
    public void unregister(BaseView view) {
    }

    @Override
    public void getCompany() {

    }

    @Override
    public List<Node> getAttentions() {
        return Collections.emptyList();
    }

    @Override
    public int getSelectCount() {
        return SelectManager.getSelects().size();
    }

    @Override
    public boolean selected(Node node) {
        // Only the emp id is copied, so this lookup can rely on nothing but the emp id; the same
        // holds in removeSelect and canSelect.
        SelectUser selectUser = new SelectUser();
        selectUser.setEmpId(node.getEmpId());
        return SelectManager.selected(selectUser);
    }

    @Override
    public void select(Node node) {
        SelectUser selectUser = new SelectUser();
        selectUser.setEmpId(node.getEmpId());
        selectUser.setAvatar(node.getAvatar());
        selectUser.setUserId(node.getUserId());
        selectUser.setAdName(node.getEmpAdname());
        selectUser.setMobile(node.getMobile());
        // In single-select mode release() runs before the add, replacing any earlier pick, and the
        // whole view refreshes so the previously picked row can redraw.
        if (mSelector.isSingleSelect()) {
            SelectManager.release();
            SelectManager.addSelect(selectUser);
            mView.refresh();
        } else {
            SelectManager.addSelect(selectUser);
        }
        // The count shown is read back from SelectManager after the change rather than tracked
        // here.
        mView.refreshSum(SelectManager.getSelects().size());
    }

    @Override
    public void removeSelect(Node node) {
        SelectUser selectUser = new SelectUser();
        selectUser.setEmpId(node.getEmpId());
        SelectManager.removeSelect(selectUser);
        mView.refreshSum(SelectManager.getSelects().size());
    }

    @Override
    public Observable<List<Node>> nextLevelRX(final String pkOrg, final int currentLevel) {

        return Observable.create(emitter -> {

        });
    }

    @Override
    public boolean isMe(String empId) {
        // A null or empty id is never treated as the current user, whatever CommonHelper returns.
        return !TextUtils.isEmpty(empId) && empId.equals(CommonHelper.getUserId());
    }

    @Override
    public boolean canSelect(Node node) {
        SelectUser selectUser = new SelectUser();
        selectUser.setEmpId(node.getEmpId());
        return SelectManager.canSelect(selectUser);
    }

    @Override
    public boolean overLimit() {
        // True once the count reaches the cap: with a max of 5, picking the fifth user makes this
        // true.
        return getSelectCount() >= mSelector.getMaxMembers();
    }
}

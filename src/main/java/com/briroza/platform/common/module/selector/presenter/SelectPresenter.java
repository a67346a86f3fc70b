/*
 * Contract between a member-picker screen and its presenter: the view exposes redraw callbacks,
 * and the presenter answers selection queries, changes the selection and supplies tree nodes level
 * by level.
 */
package com.briroza.platform.common.module.selector.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.framework.view.tree.Node;

import io.reactivex.Observable;

import java.util.List;

public interface SelectPresenter extends BasePresenter {

    interface SelectView extends BaseView {

        void refresh();

        /**
         * Receives the number of selected users after each select or remove.
         */
        void refreshSum(int count);

        void refreshCompany(Node node);

    }

    void getCompany();

    boolean selected(Node node);

    void select(Node node);

    void removeSelect(Node node);

    int getSelectCount();

    List<Node> getAttentions();

    Observable<List<Node>> nextLevelRX(String pkOrg, int currentLevel);

    boolean isMe(String empId);

    boolean canSelect(Node node);

    boolean overLimit();
}

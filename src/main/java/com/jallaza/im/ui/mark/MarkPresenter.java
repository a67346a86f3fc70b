/*
 * Defines the contract between the mark list screen and its presenter: paging, loading state, mark
 * cancellation and validity checks, plus the View callbacks the screen implements.
 */
package com.jallaza.im.ui.mark;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.ui.mark.bean.MarkBase;

import io.reactivex.functions.Consumer;

import java.util.List;

public interface MarkPresenter extends BasePresenter<MarkPresenter.View> {
    void getFirstPage();

    void getNextPage();

    boolean isLoading();

    /**
     * 取消标记
     */
    void cancelMark(MarkBase markBase);

    void isSignMessageValid(String sessionId, Consumer<Boolean> consumer);

    interface View extends BaseView {
        void showEmpty();

        void showLoadMoreFooter(boolean isShow);

        void hideRefresh();

        void showLoadind();

        void cancelLoading();

        /**
         * A raw List that MarkActivity copies into its adapter items. An empty list switches the
         * screen to its empty view.
         */
        void update(List datas);
    }
}

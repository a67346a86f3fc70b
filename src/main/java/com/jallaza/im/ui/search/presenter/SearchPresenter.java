package com.jallaza.im.ui.search.presenter;

import android.app.Activity;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.briroza.platform.common.module.selector.data.Selector;

import java.util.List;

/**
 * Contract between the search screen and its presenter. Results reach the screen through
 * SearchView callbacks, not through return values.
 */
public interface SearchPresenter extends BasePresenter<SearchPresenter.SearchView> {
    void searchAll(String keyword);

    /**
     * 好友和手机通讯录
     * @param query
     */
    void searchFriendAndPhoneContact(String query);

    void searchUser(String query);

    /**
     * 聊天记录
     * @param query
     */
    void searchUserAndMessage(String query);

    /**
     * 群组和聊天记录
     * @param query
     */
    void searchGroupAndMessage(String query);

    /**
     * 群组
     * @param query
     */
    void searchUserAndGroup(String query);

    /**
     * 外部联系人
     * @param query
     */
    void searchUserAndOutsider(String query);

    /**
     * H5活动
     * @param query
     */
    void searchH5Activity(String query);

    /**
     * 具体项更多
     * @param query
     * @param flag
     */
    void searchMore(String query,String flag);

    /**
     * 其他更多
     * @param query
     * @param more
     */
    void addMore(String query,String more);

    /**
     * 聊天记录列表
     * @param query
     * @param flag
     */
    void searchOneMessageList(String query, String flag, SearchResult result);

    /**
     * 跳转到会话聊天界面或者聊天记录列表
     * @param activity
     * @param query
     * @param result
     * @param jumpToConversion
     */
    void jumpToConversationOrList(Activity activity,String query, SearchResult result, boolean jumpToConversion);
    /**
     * 是否可以选中
     * @param result
     * @return
     */
    boolean canSelect(SearchResult result);

    /**
     * 选中
     * @param result
     */
    void select(SearchResult result);

    /**
     * 是否选中
     * @param result
     * @return
     */
    boolean selected(SearchResult result);

    /**
     * 取消选中
     * @param result
     */
    void removeSelect(SearchResult result);

    /**
     * 同步选中状态
     */
    void syncSelect();

    boolean overLimit();

    Selector getSelector();


    /**
     * Callbacks the presenter uses to push results and state to the screen.
     */
    interface SearchView extends BaseView{
        void refresh();

        /**
         * hasMore tells the view whether to offer further results for the same query.
         */
        void refresh(List<SearchResult> results, String query, boolean hasMore);

        /**
         * Does nothing by default, so views that never show the activity dialog need not override
         * it.
         */
        default void showActivityDialog(SearchH5Bean h5Bean){};

        void addMore(List<SearchResult> results, String query);

        void refreshSum(int sum);

        void showNoNet();
    }
}

/*
 * Contract between the source-picking screen and its presenter. The view calls init and gets the
 * sources back through updateSourceList, and it queries the selection state, the limit and the
 * maximum while binding each row.
 */
package com.jallaza.todo.search.source;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.todo.source.data.TodoSource;

import java.util.List;

/**
 * @description: 搜索选择数据源
 */

public interface TodoSearchSourcePresenter extends BasePresenter<TodoSearchSourcePresenter.TodoSourceView> {

    /**
     * 获取源列表
     */
    void init();
    
    /**
     * 判断源是否在已选列表
     */
    boolean isSelect(TodoSource data);

    /**
     * 判断源是否可选
     */
    boolean canSelect(TodoSource data);

    /**
     * 判断数据源是否超过最大值
     */
    boolean overLimit();

    /**
     * 选择源
     */
    void select(TodoSource TodoSource);
    
    /**
     * 取消已选择的源
     */
    void removeSelect(TodoSource TodoSource);

    /**
     * 获取成员最大数
     */
    int getMaxMembers();

    /**
     * Callback the presenter uses to hand loaded sources back to the screen.
     */
    interface TodoSourceView extends BaseView {
        /**
         * 更新数据源列表
         */
        void updateSourceList(List<TodoSource> dataList);
    }
}

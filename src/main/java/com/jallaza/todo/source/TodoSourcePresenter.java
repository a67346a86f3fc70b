package com.jallaza.todo.source;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.todo.source.data.TodoSource;

import java.util.List;

public interface TodoSourcePresenter extends BasePresenter<TodoSourcePresenter.TodoSourceView> {

    /**
     * Starts loading the sources; the result reaches the view through updateSourceList.
     */
    void init();

    interface TodoSourceView extends BaseView {

        /**
         * 更新来源数据到页面
         */
        void updateSourceList(List<TodoSource> todoSources);
    }
}

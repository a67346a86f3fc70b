package com.jallaza.todo.file;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.todo.data.bean.TodoFile;

import java.util.List;

/**
 * 待办相关文件 Presenter
 */
public interface TodoFilePresenter extends BasePresenter<TodoFilePresenter.TodoFileView> {

    void getFiles(String todoId);

    interface TodoFileView extends BaseView{

        void updateFiles(List<TodoFile> files);
    }
}

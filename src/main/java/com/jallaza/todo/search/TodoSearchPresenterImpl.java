package com.jallaza.todo.search;

import com.jallaza.todo.data.TodoUserCase;
import com.jallaza.todo.search.data.SimpleTodo;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TodoSearchPresenterImpl implements TodoSearchPresenter {
    public static final String TAG = "TodoSourcePresenterImpl";

    private TodoSearchView mView;
    private CompositeDisposable mDisposables;
    private Disposable mSearchDisposable;

    TodoSearchPresenterImpl() {
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void register(TodoSearchView view) {
        mView = view;
    }

    @Override
    public void unregister(TodoSearchView view) {
        mView = null;
        mDisposables.clear();
    }

    @Override
    public void searchTodo(String key, List<String> sourceIds) {
        // CompositeDisposable.remove also disposes, so a slower earlier search cannot overwrite
        // newer results.
        if (mSearchDisposable != null) {
            mDisposables.remove(mSearchDisposable);
        }
        Disposable disposable = TodoUserCase.getInstance().searchTodo(key,sourceIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // An empty list makes the view show its no-data layout, both for failure and
                    // for no matches.
                    List<SimpleTodo> simpleTodos = new ArrayList<>();
                    if(baseResponse.isSussess()) {
                        if (baseResponse.getData()!=null) {
                            simpleTodos.addAll(baseResponse.getData());
                        }
                    }
                    mView.updateTodoList(simpleTodos);
                },XLog::e);
        mSearchDisposable = disposable;
        mDisposables.add(disposable);
    }
}

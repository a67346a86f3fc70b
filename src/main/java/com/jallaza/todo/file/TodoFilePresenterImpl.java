package com.jallaza.todo.file;

import android.content.Context;

import com.jallaza.todo.R;
import com.jallaza.todo.data.TodoUserCase;
import com.jallaza.todo.data.bean.TodoFile;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class TodoFilePresenterImpl implements TodoFilePresenter {

    public static final String TAG = TodoFilePresenterImpl.class.getSimpleName();
    private TodoFileView mView;
    private Context mContext;
    private CompositeDisposable mDisposables;

    /**
     * The context is kept only to read the error string when a request fails.
     */
    TodoFilePresenterImpl(Context context){
        mContext = context;
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void register(TodoFileView view) {
        mView = view;

    }

    @Override
    public void unregister(TodoFileView view) {
        // The view and context are nulled here, and clear() then cancels pending subscriptions; a
        // callback that ran after this point would dereference null fields.
        mView = null;
        mContext = null;
        mDisposables.clear();
    }

    @Override
    public void getFiles(String todoId) {
        Disposable disposable = TodoUserCase.getInstance().getTodoFiles(todoId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<BaseResponse<List<TodoFile>>>) response -> {
                    if (response.isSussess()) {
                        List<TodoFile> files = response.getData();
                        // Descending by createTime: o2 is compared before o1, so a file with time
                        // 200 is placed ahead of one with time 100. The list is sorted in place.
                        Collections.sort(files,(o1, o2) -> Long.compare(o2.getCreateTime(),o1.getCreateTime()));
                        mView.updateFiles(files);
                    } else {
                        mView.showError(response.getMessage());
                    }
                }, throwable -> {
                    XLog.e(throwable);
                    // Any thrown error is logged and replaced by a fixed localized message instead
                    // of the throwable's text.
                    mView.showError(mContext.getResources().getString(R.string.todo_get_file_fail));
                });
        mDisposables.add(disposable);
    }


}

package com.jallaza.todo.create;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.todo.R;
import com.jallaza.todo.data.TodoUserCase;
import com.jallaza.todo.data.bean.TodoDetailItem;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TodoCreatePresenterImpl implements TodoCreatePresenter {

    public static final String TAG = "TodoCreatePresenterImpl";

    /**
     * Holds each in-flight request subscription so unregister can cancel them together. clear()
     * leaves it usable, so the presenter can be registered again and issue new requests.
     */
    private CompositeDisposable mDisposables;

    private TodoCreateView mView;

    /**
     * Used only to resolve the network-error string resource in the error callbacks.
     */
    private Context mContext;

    TodoCreatePresenterImpl(Context context) {

        mContext = context;
        mDisposables = new CompositeDisposable();
    }


    @Override
    public void register(TodoCreateView view) {

        mView = view;
    }

    @Override
    public void unregister(TodoCreateView view) {

        // 解注册
        mView = null;
        // clear() disposes pending requests so their callbacks never reach the detached view.
        // Unlike dispose(), it still accepts later additions.
        mDisposables.clear();
    }

    @Override
    public void createTodo(String groupId, String groupName, String content, List<String> userIds) {

        // subscribeOn moves the request off the calling thread, and observeOn brings the outcome
        // back to the main thread, where view calls happen.
        Disposable disposable = TodoUserCase.getInstance().createTodo(groupId, groupName, content, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    // A response that arrives but reports failure shows the server's own message.
                    // Transport errors go to the second callback instead, which shows a generic
                    // network-error string.
                    if (response.isSussess()) {

                        // On success the returned String data is handed to gotoDetail, the same
                        // view call modifyTodo makes with the handle id.
                        mView.gotoDetail(response.getData());

                    } else {

                        mView.showError(response.getMessage());
                    }

                }, e -> {

                    XLog.e(e);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });

        mDisposables.add(disposable);
    }

    @Override
    public void getTodoDetail(String handleId) {

        // A null or empty id returns silently, with no request and no view callback.
        if (TextUtils.isEmpty(handleId)) {

            return;
        }

        Disposable disposable = TodoUserCase.getInstance().getTodoDetail(handleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    if (response.isSussess()) {

                        TodoDetailItem todoDetailItem = response.getData();
                        mView.updateTodoDetail(todoDetailItem);

                    } else {

                        mView.showError(response.getMessage());
                    }

                }, e -> {

                    XLog.e(e);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });

        mDisposables.add(disposable);
    }

    @Override
    public void modifyTodo(String handleId, String content, List<String> userIds) {

        if (TextUtils.isEmpty(handleId)) {

            return;
        }

        Disposable disposable = TodoUserCase.getInstance().modifyTodo(handleId, content, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    if (response.isSussess()) {

                        // The modify response carries no typed data, so navigation reuses the
                        // handle id that was passed in.
                        mView.gotoDetail(handleId);

                    } else {

                        mView.showError(response.getMessage());
                    }

                }, e -> {

                    XLog.e(e);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });

        mDisposables.add(disposable);
    }
}

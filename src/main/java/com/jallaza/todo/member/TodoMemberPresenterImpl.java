package com.jallaza.todo.member;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.todo.R;
import com.jallaza.todo.data.TodoUserCase;
import com.jallaza.todo.data.bean.TodoMember;
import com.jallaza.todo.detail.handler.ModifyMemberType;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TodoMemberPresenterImpl implements TodoMemberPresenter {
    public static final String TAG = "TodoMemberPresenterImpl";

    private TodoMemberView mView;
    private CompositeDisposable mDisposables;
    private Context mContext;
    /**
     * Last successfully loaded member list, newest first; it is emptied and refilled in place, so
     * the reference returned by getMembers stays the same object.
     */
    private List<TodoMember> mMembers;

    TodoMemberPresenterImpl(Context context) {
        mContext = context;
        mDisposables = new CompositeDisposable();
        mMembers = new ArrayList<>();
    }

    @Override
    public void register(TodoMemberView view) {
        mView = view;
    }

    @Override
    public void unregister(TodoMemberView view) {
        mView = null;
        mContext = null;
        // Disposes pending requests so that no callback reaches the view or context nulled above;
        // the container itself stays usable for later subscriptions.
        mDisposables.clear();
    }

    @Override
    public void getTodoMembers(String todoId) {
        if (TextUtils.isEmpty(todoId)) {
            return;
        }
        Disposable disposable = TodoUserCase.getInstance().getTodoMembers(todoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if(baseResponse.isSussess()) {
                        List<TodoMember> simpleTodos = baseResponse.getData();
                        // Orders by update time, newest first: times 100, 300 and 200 become 300,
                        // 200 and 100. The response list itself is sorted, then both shown and
                        // copied into mMembers.
                        Collections.sort(simpleTodos,(o1, o2) -> Long.compare(o2.getUpdateTime(),o1.getUpdateTime()));
                        mView.updateTodoMembers(simpleTodos);
                        mMembers.clear();
                        mMembers.addAll(simpleTodos);
                    } else {
                        mView.showError(baseResponse.getMessage());
                    }
                },throwable -> {
                    XLog.e(throwable);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });
        mDisposables.add(disposable);
    }

    @Override
    public List<TodoMember> getMembers() {
        return mMembers;
    }

    @Override
    public void modifyTodoMembers(String todoId , ModifyMemberType type,List<String> userIds) {
        if (TextUtils.isEmpty(todoId)) {
            return;
        }
        Disposable disposable = TodoUserCase.getInstance().modifyTodoMembers(todoId,type,userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if(baseResponse.isSussess()) {
                        // The modify call returns no member list, so success is followed by a full
                        // reload, which also refreshes mMembers.
                        getTodoMembers(todoId);
                    } else {
                        mView.showError(baseResponse.getMessage());
                    }
                },throwable -> {
                    XLog.e(throwable);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });
        mDisposables.add(disposable);
    }

    @Override
    public void deleteTodoMember(String todoId,String userId) {
        if (TextUtils.isEmpty(todoId) || TextUtils.isEmpty(userId)) {
            return;
        }
        Disposable disposable = TodoUserCase.getInstance().deleteTodoMember(todoId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if(baseResponse.isSussess()) {
                        // As after a modify, the reload re-reads the list and the view is updated
                        // only when that request succeeds.
                        getTodoMembers(todoId);
                    } else {
                        mView.showError(baseResponse.getMessage());
                    }
                },throwable -> {
                    XLog.e(throwable);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });
        mDisposables.add(disposable);
    }


}

package com.jallaza.todo.source;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.api.PeldetorGroup;
import com.api.PeldetorIMService;
import com.jallaza.todo.source.data.TodoSource;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TodoSourcePresenterImpl implements TodoSourcePresenter {

    TodoSourcePresenterImpl() {
        // Injection must happen here, before init, since init calls mIMService directly.
        ARouter.getInstance().inject(this);
        mDisposables = new CompositeDisposable();
    }

    public static final String TAG = "TodoSourcePresenterImpl";

    private TodoSourceView mView;

    private CompositeDisposable mDisposables;

    @Autowired(name = "/im/PeldetorIMService")
    PeldetorIMService mIMService;

    @Override
    public void register(TodoSourceView view) {
        mView = view;
    }

    @Override
    public void unregister(TodoSourceView view) {
        mView = null;
        // Clearing disposes the subscription, so a result arriving after unregister does not reach
        // the now-null view.
        mDisposables.clear();
    }

    @Override
    public void init() {
        Disposable disposable = mIMService.getEventGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<PeldetorGroup> groups) -> {
                    List<TodoSource> list = new ArrayList<>();
                    // An empty group list still produces an empty list, which the view ignores.
                    if (!groups.isEmpty()) {
                        for (PeldetorGroup group : groups) {
                            TodoSource source = new TodoSource();
                            source.setSourceId(group.getGroupId());
                            source.setSourceAvatar(group.getAvatar());
                            source.setSourceName(group.getGroupName());
                            list.add(source);
                        }
                    }
                    mView.updateSourceList(list);
                }, XLog::e);
        mDisposables.add(disposable);
    }

}

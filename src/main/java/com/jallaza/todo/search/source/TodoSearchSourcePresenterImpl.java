package com.jallaza.todo.search.source;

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

/**
 * @description: 搜索选择数据源
 */

public class TodoSearchSourcePresenterImpl implements TodoSearchSourcePresenter {
    public static final String TAG = "TodoSearchSourcePresenterImpl";

    /**
     * Cap checked by overLimit and shown in the over-limit toast through getMaxMembers.
     */
    private static final int MAX_NUM = 10;

    @Autowired(name = "/im/PeldetorIMService")
    PeldetorIMService mIMService;

    private CompositeDisposable mDisposables;
    private TodoSourceView mView;

    TodoSearchSourcePresenterImpl() {
        // Injection has to come first, because init reads mIMService.
        ARouter.getInstance().inject(this);
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void register(TodoSourceView todoSourceView) {
        mView = todoSourceView;
    }

    @Override
    public void unregister(TodoSourceView todoSourceView) {
        mView = null;
        // Clearing disposes any pending load, so its callback never reaches the view after it has
        // been set to null.
        mDisposables.clear();
    }

    @Override
    public void init() {
        // 获取事件组
        Disposable disposable = mIMService.getEventGroups().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(peldetorGroups -> {
                    List<TodoSource> origins = new ArrayList<>();
                    if (!peldetorGroups.isEmpty()) {
                        for (PeldetorGroup peldetorGroup : peldetorGroups) {
                            TodoSource origin = new TodoSource();
                            origin.setSourceId(peldetorGroup.getGroupId());
                            origin.setSourceAvatar(peldetorGroup.getAvatar());
                            origin.setSourceName(peldetorGroup.getGroupName());
                            origins.add(origin);
                        }
                    }
                    mView.updateSourceList(origins);
                }, (throwable) -> XLog.e(throwable));
        mDisposables.add(disposable);
    }

    @Override
    public boolean isSelect(TodoSource data) {
        return SourceSelectManager.selected(data);
    }

    @Override
    public boolean canSelect(TodoSource data) {
        return SourceSelectManager.canSelect(data);
    }

    @Override
    public boolean overLimit() {
        // The count includes every entry in the shared list, selected anywhere. With 10 selected,
        // 10 >= 10 and another pick is refused.
        return SourceSelectManager.getSelects().size() >= MAX_NUM;
    }

    @Override
    public void select(TodoSource TodoSource) {
        // Null is ignored, so no null entry reaches the shared list.
        if (TodoSource == null) {
            return;
        }
        SourceSelectManager.addSelect(TodoSource);
    }

    @Override
    public void removeSelect(TodoSource TodoSource) {
        if (TodoSource == null) {
            return;
        }
        SourceSelectManager.removeSelect(TodoSource);
    }

    @Override
    public int getMaxMembers() {
        return MAX_NUM;
    }
}

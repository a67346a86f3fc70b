/*
 * Loads the logged-in user's workbench entries through WorkBenchUserCase and drives the registered
 * view. Every callback uses the view set in register. Each request is tracked in a
 * CompositeDisposable that unregister clears, so results arriving after unregister are dropped
 * rather than sent to a null view.
 */
package com.ixvenor.eop.module.workbench.presenter;

import android.content.Context;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.common.entities.BenchInfo;
import com.ixvenor.eop.module.workbench.data.WorkBenchUserCase;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WorkbenchPresenterImpl implements WorkbenchPresenter {
    private static final String TAG = WorkbenchPresenterImpl.class.getSimpleName();
    private WorkbenchView mView;
    private Context mContext;
    private WorkBenchUserCase mWorkBenchUserCase;
    private CompositeDisposable mDisposables;

    public WorkbenchPresenterImpl(Context context) {
        this.mContext = context;
        mWorkBenchUserCase = new WorkBenchUserCase();
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void register(WorkbenchView view) {
        this.mView = view;
    }

    @Override
    public void unregister(WorkbenchView view) {
        this.mView = null;
        this.mDisposables.clear();
    }

    @Override
    public void getBenchs() {
        // The user id is read from the stored login info on each call rather than passed in by the
        // caller.
        String userId = CommonHelper.getLoginConfig().getmUserInfo().getId();
        Disposable disposable = mWorkBenchUserCase.getBenchs(userId)
                .compose(TbRxUtils.<BaseResponse<List<BenchInfo>>> singleSchedulers("WPI-gb"))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        mView.updateWorkbench(response.getData());
                    } else {
                        // A failed response shows the server message and then the empty state, so
                        // both appear together.
                        mView.showError(response.getMessage());
                        mView.showNoData();
                    }
                }, throwable -> {
                    XLog.e(throwable);
                    // A thrown error shows only the no-network state, with no message.
                    mView.showNoNet();
                });
        mDisposables.add(disposable);
    }
}

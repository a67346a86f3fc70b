/*
 * Fetches a token for a URL through WorkBenchUserCase and reports the outcome to the registered
 * view. register stores the view. Each getToken subscription goes into a shared
 * CompositeDisposable. unregister nulls the view and clears that set, so register must come before
 * getToken.
 */
package com.ixvenor.eop.module.workbench.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.workbench.data.WorkBenchUserCase;
import com.peldetor.im.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WorkbenchH5PresenterImpl implements WorkbenchH5Presenter {
    private WorkbenchH5View mView;
    private Context mContext;
    private WorkBenchUserCase mWorkBenchUserCase;
    private CompositeDisposable mDisposables;

    public WorkbenchH5PresenterImpl(Context context) {
        this.mContext = context;
        mWorkBenchUserCase = new WorkBenchUserCase();
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void register(WorkbenchH5View view) {
        this.mView = view;
    }

    @Override
    public void unregister(WorkbenchH5View view) {
        this.mView = null;
        // Disposing pending requests stops their callbacks from reaching the view that was just
        // set to null.
        mDisposables.clear();
    }

    @Override
    public void getToken(String url) {
        // A null or empty URL starts no request, and the view gets no callback at all.
        if (!TextUtils.isEmpty(url)) {
            Disposable disposable = mWorkBenchUserCase.getToken(url)
                    .compose(TbRxUtils.<BaseResponse<String>> singleSchedulers("WHPI-gt"))
                    .subscribe(newsBaseResponse -> {
                        if (newsBaseResponse.isSussess()) {
                            mView.authoritySuccess(newsBaseResponse.getData());
                        } else {
                            mView.authorityFail(newsBaseResponse.getMessage());
                        }
                    }, throwable -> {
                        XLog.e(throwable);
                        // A thrown error, unlike a failed response, shows the shared network-error
                        // string instead of the server message.
                        mView.showError(mContext.getResources().getString(R.string.net_error));
                    });
            mDisposables.add(disposable);
        }
    }
}

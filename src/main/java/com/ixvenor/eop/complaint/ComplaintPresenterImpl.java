/*
 * Loads complaint reasons and submits a chosen one through ComplaintUserCase, doing the work on an
 * IO thread and delivering results to the registered view on the main thread. register must be
 * called before any request, since results go straight to mView. Every subscription is kept in one
 * CompositeDisposable, and unregister disposes of them before dropping the view, so no late result
 * reaches a missing view.
 */
package com.ixvenor.eop.complaint;

import android.content.Context;

import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.complaint.data.ComplaintUserCase;
import com.peldetor.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ComplaintPresenterImpl implements ComplaintPresenter {
    public final static String TAG = "ComplaintPresenterImpl";

    private ComplaintView mView;
    private CompositeDisposable mDisposables;
    private Context mContext;

    /**
     * The context is used only to look up toast strings.
     */
    ComplaintPresenterImpl(Context context) {
        mDisposables = new CompositeDisposable();
        this.mContext = context;
    }

    @Override
    public void register(ComplaintView view) {
        this.mView = view;
    }

    @Override
    public void unregister(ComplaintView view) {
        mDisposables.clear();
        mView = null;
    }

    @Override
    public void getComplainItems() {
        // A load error is only logged, and the view keeps whatever list it had.
        Disposable disposable = ComplaintUserCase.getInstance().getComplainItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(beans -> mView.updateComplaints(beans.getData()), XLog::e);
        mDisposables.add(disposable);
    }

    @Override
    public void submitComplain(String sessionId, int complaintId) {
        Disposable disposable = ComplaintUserCase.getInstance().submitComplain(sessionId, complaintId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response->{
                    // On success the view shows a toast and then closes via submitSuccess; a
                    // failed response shows the failure toast instead.
                    if (response.isSussess()){
                        mView.showError(mContext.getResources().getString(R.string.complaint_submit_success));
                        mView.submitSuccess();
                    } else {
                        mView.showError(mContext.getResources().getString(R.string.complaint_submit_failure));
                    }
                },e->{
                    // Transport or mapping errors are logged and reported with the same failure
                    // message as a rejected response.
                    XLog.e(e);
                    mView.showError(mContext.getResources().getString(R.string.complaint_submit_failure));
                });
        mDisposables.add(disposable);
    }
}

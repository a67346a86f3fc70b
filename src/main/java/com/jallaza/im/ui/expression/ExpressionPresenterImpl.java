/*
 * Runs the expression manager's data work: each request reads or changes data on a labelled io
 * scheduler, switches back to the main thread and reports to the registered view. The view must be
 * registered before any request and must be an Activity, because the delete and top paths cast it
 * to show dialogs and read strings. All subscriptions sit in one CompositeDisposable that
 * unregister clears, so results arriving after that are dropped. A successful delete triggers a
 * fresh count and a successful top a full reload.
 */
package com.jallaza.im.ui.expression;

import android.app.Activity;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Expression;
import com.jallaza.im.data.persistence.LocalExpressionDataSource;
import com.jallaza.im.ui.expression.usercase.ExpressionUserCase;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.briroza.platform.framework.utils.dialog.DialogUtils;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ExpressionPresenterImpl implements ExpressionPresenter {
    public static final String TAG = ExpressionPresenterImpl.class.getSimpleName();
    /**
     * Set by register and nulled by unregister; every callback writes to it on the main thread.
     */
    private ExpressionPresenter.ExpressionView mView;
    /**
     * Holds every subscription so unregister can dispose them together; clear leaves it usable for
     * later requests.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Local store that the list and count requests read.
     */
    private LocalExpressionDataSource mDataSource = new LocalExpressionDataSource();

    @Override
    public void updateExpressions() {
        // The read sits inside the emitter, so it runs on the io scheduler at subscription and not
        // while the chain is built.
        Disposable disposable = Single.create((SingleOnSubscribe<List<Expression>>) emitter -> {
            emitter.onSuccess(mDataSource.getExpressions());
        }).subscribeOn(Schedulers.io("EPI-exp1"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> mView.updateData(data));
        mDisposables.add(disposable);
    }

    @Override
    public void updateExpressionsCnt() {
        // Same shape as updateExpressions, but for the count, which ends in the view's title.
        Disposable disposable = Single.create((SingleOnSubscribe<Integer>) emitter -> {
            emitter.onSuccess(mDataSource.getExpressionCnt());
        }).subscribeOn(Schedulers.io("EPI-exp2"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cnt -> mView.updateExpressionCnt(cnt));
        mDisposables.add(disposable);
    }

    @Override
    public void deleteExpressions(List<Expression> expressions) {
        // Null or empty lists do nothing, not even the loading dialog.
        if (null != expressions && expressions.size() > 0) {
            // The loading dialog is shown before subscribing and dismissed in both the result path
            // and the error path.
            DialogUtils.getInstants().showLoadingDialog((Activity) mView, "", false);
            Disposable disposable = ExpressionUserCase.removeExpression(expressions)
                    .subscribeOn(Schedulers.io("EPI-exp3"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                                DialogUtils.getInstants().dismiss();
                                ToastUtils.showToast(((Activity) mView).getString(
                                        result ? R.string.expression_operate_success : R.string.expression_operate_failed));
                                // Only a true result updates the grid and the count; false shows
                                // the failure toast and leaves the grid as it is.
                                if (result) {
                                    mView.deleteComplete(expressions);
                                    // The count is reloaded because the delete changed it.
                                    updateExpressionsCnt();
                                }
                            },
                            err -> {
                                XLog.e(TAG, "[deleteExpressions] err:" + err);
                                DialogUtils.getInstants().dismiss();
                                ToastUtils.showToast(((Activity) mView).getString(R.string.expression_operate_failed));
                            });
            mDisposables.add(disposable);
        }
    }

    @Override
    public void topExpressions(List<Expression> expressions) {
        // Same guard as delete; no loading dialog is shown while moving forward.
        if (null != expressions && expressions.size() > 0) {
            Disposable disposable = ExpressionUserCase.topUserExpression(expressions)
                    .subscribeOn(Schedulers.io("EPI-exp4"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                                ToastUtils.showToast(((Activity) mView).getString(
                                        result ? R.string.expression_operate_success : R.string.expression_operate_failed));
                                // Called whatever the result; the list is reloaded only on success
                                // so the new order appears.
                                mView.topComplete();
                                if (result) {
                                    updateExpressions();
                                }
                            },
                            err -> {
                                XLog.e(TAG, "[topExpressions] err:" + err);
                                DialogUtils.getInstants().dismiss();
                                ToastUtils.showToast(((Activity) mView).getString(R.string.expression_operate_failed));
                            });
            mDisposables.add(disposable);
        }
    }

    @Override
    public void onSelectExpNumChange(int size) {
        // Relays the selection count to the view unchanged.
        mView.onSelectExpNumChange(size);
    }

    @Override
    public void register(ExpressionView view) {
        mView = view;
    }

    @Override
    public void unregister(ExpressionView view) {
        // Pending work is disposed before the view is dropped, so no later callback reaches a null
        // view.
        mDisposables.clear();
        mView = null;
    }
}

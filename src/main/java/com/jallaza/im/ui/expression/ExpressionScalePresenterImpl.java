/*
 * Adds a user-picked image as a custom expression. A non-cancelable loading dialog is shown, then
 * the file is compressed off the main thread unless it is a GIF, and the resulting path is passed
 * to ExpressionUserCase.addExpression. The outcome is routed back to the registered view on the
 * main thread. register must come before addExpression because both callbacks dereference mView,
 * and unregister cancels pending work through the shared CompositeDisposable before dropping the
 * view.
 */
package com.jallaza.im.ui.expression;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.FileAccessor;
import com.jallaza.im.ui.expression.usercase.ExpressionUserCase;
import com.briroza.platform.common.utils.ImageCompressUtils;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.briroza.platform.framework.utils.dialog.DialogUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ExpressionScalePresenterImpl implements ExpressionScalePresenter {
    public static final String TAG = "ExpressionScalePresenterImpl";
    private Context mContext;
    private ExpressionUserCase mExpressionUserCase;
    private ExpressionScaleView mView;
    /**
     * Collects every addExpression subscription so that unregister can cancel them all together.
     */
    private CompositeDisposable mDisposables;

    ExpressionScalePresenterImpl(Context context) {
        mContext = context;
        mExpressionUserCase = new ExpressionUserCase();
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void register(ExpressionScaleView view) {
        mView = view;
    }

    @Override
    public void unregister(ExpressionScaleView view) {
        // Cleared before the view is nulled so that no in-flight result reaches a null mView.
        // clear(), unlike dispose(), leaves the container usable if the presenter is registered
        // again.
        mDisposables.clear();
        mView = null;
    }

    @Override
    public void addExpression(String path) {
        // The dialog is dismissed in both the success and the error callback, so every outcome
        // closes it.
        DialogUtils.getInstants().showLoadingDialog(mContext,"", false);
        Disposable disposable = Single.create((SingleEmitter<String> emitter) -> {
            String mimeType = FileUtils.getInstance().getMIMEType(path);
            // GIF files skip compression, and their original path is used unchanged.
            if (TextUtils.equals(mimeType, "image/gif")) {
                emitter.onSuccess(path);
            } else {
                String compressImagePath = ImageCompressUtils.getCompressImagePath(path, FileAccessor.getImagePathName().getAbsolutePath(), mContext);
                // An empty compressed path falls back to the original file, so this branch still
                // emits a usable path instead of failing the Single.
                if (TextUtils.isEmpty(compressImagePath)) {
                    emitter.onSuccess(path);
                } else {
                    emitter.onSuccess(compressImagePath);
                }
            }
        })
                .flatMap((filePath) -> {
                    return mExpressionUserCase.addExpression(filePath);
                })
                .subscribeOn(Schedulers.io("ESPI-add"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((pair) -> {
                            DialogUtils.getInstants().dismiss();
                            // A non-null first marks success. Otherwise second is read as a
                            // message: text containing the literal above maps to addOutRange,
                            // exactly "added" maps to added, and anything else is shown as an
                            // error.
                            if (pair.first != null) {
                                mView.showError(mContext.getString(R.string.expression_add_success));
                                mView.addExpressionSuccess();
                            } else if (!TextUtils.isEmpty((String) pair.second) && ((String) pair.second).contains("上限")) {
                                mView.addOutRange();
                            } else if (!TextUtils.isEmpty((String) pair.second) && TextUtils.equals((String) pair.second, "added")) {
                                mView.added();
                            } else {
                                mView.showError((String) pair.second);
                            }
                        },
                        (e) -> {
                            // Any failure, from MIME lookup and compression through the use case,
                            // lands here and shows a generic failure text.
                            XLog.e(TAG, "[addExpression] err : " + e);
                            DialogUtils.getInstants().dismiss();
                            mView.showError(mContext.getString(R.string.expression_operate_failed));
                        });
        mDisposables.add(disposable);
    }
}

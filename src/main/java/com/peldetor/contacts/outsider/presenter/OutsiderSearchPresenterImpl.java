/*
 * Searches users by phone through ContactsManager. The request runs on the IO scheduler and the
 * result is delivered on the main thread. Each subscription is kept in a CompositeDisposable,
 * which unregister clears so pending callbacks stop before the view is dropped.
 */
package com.peldetor.contacts.outsider.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.contacts.common.api.ContactsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OutsiderSearchPresenterImpl implements OutsiderSearchPresenter {
    private static final String TAG = OutsiderSearchPresenterImpl.class.getSimpleName();

    private ContactsOutsiderView mView;
    private Context mContext;
    /**
     * Created once in the constructor and only cleared, so the presenter can be registered again.
     */
    private CompositeDisposable mDisposable;

    public OutsiderSearchPresenterImpl(Context context) {
        this.mContext = context;
        this.mDisposable = new CompositeDisposable();

    }

    @Override
    public void register(ContactsOutsiderView view) {
        this.mView = view;
    }

    @Override
    public void unregister(ContactsOutsiderView view) {
        this.mView = null;
        mDisposable.clear();
    }

    @Override
    public void searchContactsByPhone(String phone) {
        // A null or empty phone sends no request and leaves the view unchanged.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // Each call adds its own subscription alongside any earlier searches.
        Disposable disposable = ContactsManager.getInstance().getContactsByPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseResponse<List<UserAbstractBean>> response) -> {
                            // A null response, a failure flag or null data all become
                            // updateResults(null), while an empty list is passed through as is.
                            if (response != null && response.isSussess()
                                    && response.getData() != null) {
                                List<UserAbstractBean> info = response.getData();
                                mView.updateResults(info);
                            } else {
                                mView.updateResults(null);
                            }
                        },
                        (Throwable throwable) -> {
                            // Any stream error is shown as the no-network state.
                            XLog.e(TAG, throwable);
                            mView.showNoNet();
                        });
        mDisposable.add(disposable);
    }

}

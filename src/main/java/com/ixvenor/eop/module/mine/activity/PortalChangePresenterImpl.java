/*
 * Sends the portal-switch request to the backend with the chosen type. On a successful response it
 * notifies the registered view and stores the multi flag from the response data. An unsuccessful
 * response or a thrown error shows its message as a toast. register must be called before
 * changePortal, because the callbacks use mView directly. unregister clears the pending
 * subscriptions so late responses are dropped.
 */
package com.ixvenor.eop.module.mine.activity;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.module.mine.bean.PortalInfoBean;
import com.ixvenor.eop.module.push.domain.SbuAppService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 *
 * 门户切换
 */
public class PortalChangePresenterImpl implements PortalChangePresenter {

    private PortalChangeView mView;

    /**
     * Holds every in-flight request so unregister can cancel them together.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    @Override
    public void changePortal(final int type) {
        final Disposable disposable = ServiceFactory.create(SbuAppService.class)
                .changeDoorAuth(type)
                .compose(TbRxUtils.singleSchedulers("changePortal"))
                .subscribe(new Consumer<BaseResponse<PortalInfoBean>>() {
                    @Override
                    public void accept(BaseResponse<PortalInfoBean> response) throws Exception {
                        if (response.isSussess()){
                            // The view is notified before the multi flag is stored. With the
                            // activity above, this callback also finishes the screen.
                            mView.changePortalSuccess(type);
                            PortalInfoBean data = response.getData();
                            // If the response carries no data, the stored multi type is left
                            // unchanged.
                            if (data != null) {
                                CommonHelper.setPortalMultiType(data.multiFlag);
                            }
                        } else {
                            // An unsuccessful response only shows the server message, and the view
                            // is not called.
                            ToastUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void register(PortalChangeView view) {
        mView = view;
    }

    @Override
    public void unregister(PortalChangeView view) {
        // clear() disposes the pending requests but keeps the container usable, so a later
        // register and changePortal can still add new ones.
        mCompositeDisposable.clear();
        mView = null;
    }
}

/*
 * Reads and writes the chat-notification rule for the logged-in user's IM number through
 * PushSettingService, mirroring the result into NotificationSP under 'notice' and into the view.
 * Both requests run on the io scheduler and deliver on the main thread. Their subscriptions go
 * into a CompositeDisposable created in register and cleared in unregister, so register must come
 * before either request.
 */
package com.ixvenor.eop.module.push.presenter;

import android.content.Context;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.notification.NotificationSP;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.core.retrofit.service.pushsetting.PushSettingService;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.push.data.PushSettingItem;
import com.peldetor.im.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PushSettingPresenterImpl implements PushSettingPresenter {
    private PushSettingView mView;
    private CompositeDisposable compositeDisposable;
    private static final String TAG = "PushSettingPresenterImpl";
    private Context context;

    public PushSettingPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setIMPush(PushSettingItem pushSettingItem) {
        boolean state = pushSettingItem.getState();
        String msgState;
        // Sends the value for the flipped state: a current false sends "2", which getIMpush reads
        // back as true, and a current true sends "1", read back as false.
        if(!state){
            msgState = "2";
        }else{
            msgState = "1";
        }
        Map map = new HashMap();
        map.put("userName", CommonHelper.getLoginConfig().getmUserInfo().getImNo());
        map.put("state",msgState);
        Disposable subscribe = ServiceFactory.create(PushSettingService.class).setMsgRule(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    mView.hideDialog();
                    // Only on success are the item, the view and the stored flag all set to
                    // !state; on failure the toggle keeps the stored value and the message is only
                    // logged.
                    if (baseResponse.isSussess()) {
                        pushSettingItem.setState(!state);
                        mView.updateIM(pushSettingItem);
                        NotificationSP.getInstance().setBoolean("notice", !state);
                    } else {
                        XLog.e(TAG, baseResponse.getMessage());
                    }
                }, throwable -> {
                    // Any error in the request also closes the dialog, then shows the generic
                    // network error.
                    mView.hideDialog();
                    mView.showError(context.getString(R.string.net_error));
                });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void getIMpush() {
        // Opens the loading dialog here; hideDialog in either callback closes it.
        mView.showLoading();
        Map map = new HashMap();
        map.put("userName", CommonHelper.getLoginConfig().getmUserInfo().getImNo());
        Disposable subscribe = ServiceFactory.create(PushSettingService.class).getMsgRule(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    mView.hideDialog();
                    if (baseResponse.isSussess() && baseResponse.getData() != null) {
                        // Any other value, or a null state, gives false: "2" gives true, "1" gives
                        // false.
                        boolean state =  "2".equalsIgnoreCase(baseResponse.getData().getState());
                        NotificationSP.getInstance().setBoolean("notice", state);
                        // A fresh item is built with the same key and label the adapter starts
                        // with.
                        PushSettingItem item = new PushSettingItem(state, "notice", context.getString(com.ixvenor.eop.test.R.string.user_setting_chat));
                        mView.updateIM(item);
                    } else {
                        // A success without data also lands here and shows the server message.
                        mView.showError(baseResponse.getMessage());
                    }
                }, throwable -> {
                    mView.hideDialog();
                    mView.showError(context.getString(R.string.net_error));
                });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void register(PushSettingView view) {
        mView = view;
        // Created here, so a request made before register would fail at compositeDisposable.add.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unregister(PushSettingView view) {
        compositeDisposable.clear();
        mView = null;
    }
}

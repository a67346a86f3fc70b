/*
 * Holds the state of the personal screen as LiveData: avatar, display name, the list of corps the
 * user can switch between, and one-shot events for fragment switching, loading and toasts.
 * getCorps fetches the corp list and publishes it to mAllAccounts. hasMultiCorps and corpName are
 * derived from that list with Transformations.map, so they recompute only when a list is set and
 * something observes them. changeCorp asks the server to switch corp. On success it clears the
 * session, applies the new login and restarts MainActivity; on failure it shows a toast and
 * reloads the corp list. LiveData.setValue must run on the main thread, so the callbacks rely on
 * TbRxUtils.singleSchedulers delivering results there.
 */
package com.ixvenor.eop.module.mine.activity;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ErrorCodeUtil;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.event.Event;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.login.IMLoginUseCase;
import com.ixvenor.eop.login.LoginUseCase;
import com.ixvenor.eop.module.mine.bean.CorpInfo;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.ixvenor.eop.utils.KickOffUtil;
import com.peldetor.im.R;

import java.util.ArrayList;
import java.util.List;

public class MineViewModel extends AndroidViewModel {
    public static final String TAG = "MineViewModel";

    private MutableLiveData<String> avatar;
    private MutableLiveData<String> displayName;
    /**
     * Corp list published by getCorps. After a failed request getCorps sets an empty list, so the
     * derived values still update.
     */
    private MutableLiveData<List<CorpInfo>> mAllAccounts;
    private MutableLiveData<Event<Integer>> mShowFragment;
    private MutableLiveData<Event<Boolean>> loadingEvent;
    private MutableLiveData<Event<String>> toastEvent;
    /**
     * true after getCorps fails with an exception, and false after any response arrives, including
     * an unsuccessful one.
     */
    private MutableLiveData<Boolean> netErr;

    public LiveData<Boolean> hasMultiCorps;
    public LiveData<String> corpName;

    public MineViewModel(@NonNull Application application) {
        super(application);
        avatar = new MutableLiveData<>();
        displayName = new MutableLiveData<>();
        mAllAccounts = new MutableLiveData<>();
        mShowFragment = new MutableLiveData<>();
        loadingEvent = new MutableLiveData<>();
        toastEvent = new MutableLiveData<>();
        netErr = new MutableLiveData<>();

        // A list of one corp gives false and a list of two gives true. The mapper calls size(), so
        // mAllAccounts must hold a non-null list.
        hasMultiCorps = Transformations.map(mAllAccounts, input -> input.size() > 1);
        // Picks the first entry whose id equals CommonHelper.getCropId(), writes its name back
        // through setCropName and returns it. If nothing matches, including the empty list set
        // after a failed fetch, it falls back to the stored name. The write to CommonHelper
        // happens each time the mapper runs.
        corpName = Transformations.map(mAllAccounts,
                corpList -> {
                    for (CorpInfo info: corpList
                         ) {
                        if (info.getCorpId().equals(CommonHelper.getCropId())){
                            CommonHelper.setCropName(info.getCorpName());
                            return info.getCorpName();
                        }
                    }
                    return CommonHelper.getCropName();
                });
    }

    /**
     * A new Event is built on each call, so sending the same index twice still reaches observers
     * as a new value.
     */
    public void showFragment(int index) {
        getShowFragment().setValue(new Event<>(index));
    }

    /**
     * Sends the target corp id with the device id, brand and OS version. This method never sets
     * loadingEvent to true; each callback only posts false.
     */
    public void changeCorp(Activity activity, String corpId) {
        ServiceFactory.create(SbuAppService.class).changeCopr(corpId, DeviceUtil.getDeviceId(), DeviceUtil.getPhoneBrand(), DeviceUtil.getPhoneVersion())
                .compose(TbRxUtils.singleSchedulers("MVvM-corp"))
                .subscribe(baseResponse -> {
                    loadingEvent.setValue(new Event<>(false));
                    if (baseResponse.isSussess()) {
                        EventTrace.track("log_out", "out_type", "切换企业退出");

                        // The old session is cleared before the new login data from the response
                        // is applied, so the new config is what remains. IM login and the
                        // MainActivity relaunch follow after that.
                        KickOffUtil.clear(activity, false);
                        SBLoginBean sbLoginBean = baseResponse.getData();
                        LoginUseCase.initConfig(sbLoginBean);
                        IMLoginUseCase.doLogin();
                        MainActivity.startByChangeCorp(activity);
                    } else {
                        // The server code is turned into a message, and the corp list is fetched
                        // again so the list reflects the server.
                        toastEvent.setValue(new Event<>(ErrorCodeUtil.getErrorMsg(getApplication(), baseResponse.getCode())));
                        getCorps();
                    }
                }, throwable -> {
                    loadingEvent.setValue(new Event<>(false));
                    toastEvent.setValue(new Event<>(getApplication().getString(R.string.net_error)));
                    XLog.e(TAG, throwable);
                });
    }

    /**
     * Data binding calls this for the mine_avatar attribute. It loads url as a circle-cropped
     * image and passes default_avatar_icon as the default image.
     */
    @BindingAdapter("mine_avatar")
    public static void setAvatar(final ImageView imageView, String url) {
        MFImageHelper.setCircleCropImageView(url, imageView, R.drawable.default_avatar_icon);
    }

    public void getCorps() {
        ServiceFactory.create(SbuAppService.class).getCorpInfoList()
                .compose(TbRxUtils.singleSchedulers("MVvM-gtCp"))
                .subscribe(baseResponse -> {
                    netErr.setValue(false);
                    // An unsuccessful response appears as an empty list, not as an error; netErr
                    // stays false because the request itself completed.
                    List<CorpInfo> res = baseResponse.isSussess() ? baseResponse.getData() : new ArrayList<>();
                    mAllAccounts.setValue(res);
                }, throwable -> {
                    netErr.setValue(true);
                    // Setting an empty list here makes hasMultiCorps false and makes corpName fall
                    // back to the stored name.
                    mAllAccounts.setValue(new ArrayList<>());
                    XLog.e(TAG, "getCorps err:" + throwable.getMessage());
                });
    }

    /**
     * The getters return the MutableLiveData objects themselves, so callers can also set values on
     * them.
     */
    public MutableLiveData<String> getAvatar() {
        return avatar;
    }

    public MutableLiveData<String> getDisplayName() {
        return displayName;
    }

    public MutableLiveData<List<CorpInfo>> getAllAccounts() {
        return mAllAccounts;
    }

    public MutableLiveData<Event<Integer>> getShowFragment() {
        return mShowFragment;
    }

    public MutableLiveData<Event<Boolean>> getLoadingEvent() {
        return loadingEvent;
    }

    public MutableLiveData<Event<String>> getToastEvent() {
        return toastEvent;
    }

    public MutableLiveData<Boolean> getNetErr() {
        return netErr;
    }
}

package com.ixvenor.eop.identify.ac;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.peldetor.common.AppManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AcResultViewModel extends ViewModel {

    /**
     * These fields are read by the data-bound layout; time starts at "5s" to match the first
     * countdown label.
     */
    public ObservableField<Boolean> isShow = new ObservableField<>(false);
    public ObservableField<Boolean> isSuccess = new ObservableField<>(false);
    public ObservableField<String> time = new ObservableField<>("5s");
    public MutableLiveData<BaseResponse> result = new MutableLiveData<>();

    /**
     * Finishes whichever activity AppManager reports as topmost, not necessarily this page.
     */
    public void click() {
        AppManager.getInstance().getTopActivity().finish();
    }

    /**
     * Missing URL parameters are put into the request as null values.
     */
    public void acAuth(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        map.put("name", params.get("username"));
        map.put("ip", params.get("ip"));
        map.put("authUserName", CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());
        map.put("acIp", params.get("acip"));
        map.put("userId", CommonHelper.getUserId());

        ServiceFactory.create(SbuAppService.class).acAuth(map)
                .compose(TbRxUtils.singleSchedulers("PVVM-rgc"))
                .subscribe(baseResponse -> result.setValue(baseResponse), throwable -> {
                    BaseResponse failure = new BaseResponse();
                    failure.setCode(-1);
                    result.setValue(failure);
                });
    }

    Map<String, String> getUrlPramNameAndValue(String url) {
        Pattern pattern = Pattern.compile("(\\?|&+)(.+?)=([^&]*)");
        Matcher matcher = pattern.matcher(url);
        Map<String, String> maps = new LinkedHashMap<>();
        while(matcher.find()) {
            maps.put(matcher.group(2), matcher.group(3));
        }
        return maps;
    }
}

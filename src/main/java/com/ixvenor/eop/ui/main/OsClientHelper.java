package com.ixvenor.eop.ui.main;

import com.google.gson.Gson;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.oss.OssService;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.push.domain.OSConfigBean;
import com.ixvenor.eop.module.push.domain.ObsSecretBean;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.jallaza.oss.CloudConfig;
import com.jallaza.oss.protocol.OsManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Sets up the upload client (OsManager) from the object-store config of getGlobeConfig. The last
 * config received is kept, so a failed request sets the client up from that one.
 */
public class OsClientHelper {
    private static final String TAG = "OsClientHelper";
    private static final String KEY_OSS_CONFIG = "oss_global_config";

    public static void initOss(OSConfigBean bean) {
        if (bean != null) {
            MFSPHelper.setString(KEY_OSS_CONFIG, new Gson().toJson(bean));
        } else {
            bean = new Gson().fromJson(MFSPHelper.getString(KEY_OSS_CONFIG), OSConfigBean.class);
            if (bean == null) {
                return;
            }
        }
        if (bean.ossType == CloudConfig.Client.HuaWei.ordinal()) {
            initHuawei();
        } else if (bean.config != null && bean.config.ossConfig != null) {
            initAli(bean.config.ossConfig);
        }
    }

    /**
     * Ali OSS signs each upload with an STS token that AliClient fetches from the policy service.
     */
    private static void initAli(OSConfigBean.Config.OssConfig ossConfig) {
        Map<String, String> param = new HashMap<>();
        param.put(CloudConfig.key_endPoint, ossConfig.endpoint);
        param.put(CloudConfig.key_bucketName, ossConfig.bucket);
        param.put(CloudConfig.key_services_url,
                HttpUrl.get(ServerConfig.getBaseUrl()).resolve("/" + OssService.OSS_POLICY_ENCRYPT_END).toString());
        param.put(CloudConfig.key_head_token, CommonHelper.getToken());
        param.put(CloudConfig.key_head_corpId, String.valueOf(CommonHelper.getCropId()));
        init(CloudConfig.Client.aLi, param);
    }

    /**
     * Huawei OBS takes its keys and bucket from getObsSecurityKeys.
     */
    private static void initHuawei() {
        ServiceFactory.create(SbuAppService.class).getObsSecurityKeys()
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(response -> {
                    if (response.isSussess() && response.getData() != null) {
                        ObsSecretBean secret = response.getData();
                        Map<String, String> param = new HashMap<>();
                        param.put(CloudConfig.key_endPoint, secret.endPoint);
                        param.put(CloudConfig.key_ak, secret.access);
                        param.put(CloudConfig.key_sk, secret.secret);
                        param.put(CloudConfig.key_bucketName, secret.bucketName);
                        init(CloudConfig.Client.HuaWei, param);
                    } else {
                        XLog.e(TAG, response.getMessage());
                    }
                }, throwable -> XLog.e(TAG, throwable));
    }

    private static void init(CloudConfig.Client client, Map<String, String> param) {
        CloudConfig config = new CloudConfig();
        config.setClient(client);
        config.setParam(param);
        OsManager.getInstance().init(config);
    }
}

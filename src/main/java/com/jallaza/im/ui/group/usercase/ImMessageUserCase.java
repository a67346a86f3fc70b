/*
 * Builds JSON request bodies and sends them through an IMService instance obtained from
 * ServiceFactory. One call asks for text to be translated into the language of the app's current
 * locale. The other posts a topic reply stamped with the logged-in user's id and display name.
 * Both return the service's Observable directly, with no scheduler set here.
 */
package com.jallaza.im.ui.group.usercase;

import com.jallaza.im.http.IMService;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Im message server业务相关，由ImService提供
 */
public class ImMessageUserCase {
    private static final String TAG = "ImMessageUserCase";

    /**
     * 翻译接口
     *
     * @param sourceStr 原string
     * @return Observable<BaseResponse<String>>
     */
    public Observable<BaseResponse<String>> imTranslate(String sourceStr) {
        JSONObject json = new JSONObject();
        try {
            json.put("query", sourceStr);
            // The target is the locale's language code, e.g. "en" for an English locale.
            json.put("to", Global.getsLocale().getLanguage());
        } catch (JSONException e) {
            // 不可能走到这里的
            XLog.e(TAG, e);
        }

        String body = json.toString();
        // The JSON is sent with a UTF-8 JSON media type, the same way in both calls.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                body);

        return ServiceFactory.create(IMService.class).imTranslate(requestBody);
    }


    /**
     * 回复话题
     *
     * @param topicId 话题id
     * @return Observable<BaseResponse>
     */
    public Observable<BaseResponse> replyTopic(String topicId, String replyContent) {
        // The author fields are read from the current login config at call time, so a logged-in
        // user must be present.
        UserInfo userInfo = CommonHelper.getLoginConfig().getmUserInfo();
        String mUserId = userInfo.getId();
        String mUserName = userInfo.getDisplayName();
        JSONObject json = new JSONObject();
        try {
            json.put("topicId", topicId);
            json.put("replyContent", replyContent);
            json.put("userId", mUserId);
            json.put("userName", mUserName);
        } catch (JSONException e) {
            // 不可能走到这里的
            XLog.e(TAG, e);
        }

        String body = json.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                body);

        return ServiceFactory.create(IMService.class).replyTopic(requestBody);
    }


    /**
     * A success/failure callback pair: the translated text on success, an error message on
     * failure.
     */
    public interface TranslateListener {
        void onSuccess(String result);

        void onFail(String msg);
    }
}

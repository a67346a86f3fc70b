/*
 * Wraps calls to the IM and meeting HTTP services used by the chat screens. The instance methods
 * and createMeeting return Rx streams that run the request on the io scheduler and deliver results
 * on the Android main thread. Callers must subscribe to these streams and handle errors
 * themselves. The static counting methods subscribe on their own named io threads and only log the
 * response's success flag or the error message, so callers get nothing back. Ids pass through
 * unchanged; only the notice-click map and the meeting fields are built here.
 */
package com.jallaza.im.ui.chatting.usercase.chatting;

import android.text.TextUtils;

import com.jallaza.im.http.IMService;
import com.jallaza.im.http.MeetingService;
import com.jallaza.im.ui.chatting.entities.javabean.MenuCountBean;
import com.briroza.platform.common.entities.MeetingBean;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseSubscribeUserCase {

    public static final String TAG = "BaseSubscribeUserCase";

    /**
     * Packs each map entry into a flat JSON object of string values, and a null map sends "{}". If
     * put throws, the exception is logged and the loop stops: entries added before it are still
     * sent, and later ones are dropped.
     */
    public Observable<BaseResponse> dealNoticeMessageClick(String originMsgId, Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            try {
                for (String key : map.keySet()) {
                    jsonObject.put(key, map.get(key));
                }
            } catch (JSONException e) {
                XLog.e(e);
            }
        }
        String json = jsonObject.toString();
        // The JSON text is sent as a UTF-8 application/json request body, with originMsgId passed
        // as a separate argument.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return ServiceFactory.create(IMService.class)
                .dealNoticeMessageClick(originMsgId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Passes the menu id, the target userId and the logged-in user's id from CommonHelper to
     * sendMenuMaterial.
     */
    public Observable<BaseResponse> getSubscribeMessage(String menuId, String userId) {
        return ServiceFactory.create(IMService.class)
                .sendMenuMaterial(menuId, userId, CommonHelper.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
     菜单点击
     */
    public Single<BaseResponse<MenuCountBean>> countMenuClick(long menuId){
        // A Single emits exactly one response or one error for the click count of this menu.
        return ServiceFactory.create(IMService.class)
                .countMenuClick(menuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 统计分享和转发的情况
     */
    public static void countShareAndForward(String messageId){
        // Nothing is returned and the Disposable is dropped, so the request cannot be cancelled.
        // Both lambdas run on the named io thread, not the main thread.
        ServiceFactory.create(IMService.class)
                .countShareAndForward(messageId)
                .subscribeOn(com.briroza.platform.framework.utils.concurrent.Schedulers.io("BSUC-s2"))
                .subscribe(baseResponse -> XLog.i(TAG, "countShareAndForward result " + baseResponse.isSussess()),
                        throwable -> XLog.e(TAG, "countShareAndForward err " + throwable.getMessage()));
    }

    /**
     * 统计分享的情况
     */
    public static void countSubscribeShare(String subscribeId){
        ServiceFactory.create(IMService.class)
                .countSubscribeShare(subscribeId)
                .subscribeOn(com.briroza.platform.framework.utils.concurrent.Schedulers.io("BSUC-s1"))
                .subscribe(baseResponse -> {
                    XLog.i(TAG, "countSubscribeShare result " + baseResponse.isSussess());
                }, throwable -> XLog.e(TAG, "countSubscribeShare err " + throwable.getMessage()));
    }

    public static void countSubscribeClick(String subscribeId){
        // A null or empty id returns before any request is made. The other static counters have no
        // such check.
        if(TextUtils.isEmpty(subscribeId)) return;
        ServiceFactory.create(IMService.class)
                .countSubscribeClick(subscribeId)
                .subscribeOn(com.briroza.platform.framework.utils.concurrent.Schedulers.io("BSUC-click"))
                .subscribe(baseResponse -> XLog.i(TAG, "countSubscribeClick result " + baseResponse.isSussess()),
                        throwable -> XLog.e(TAG, "countSubscribeClick err " + throwable.getMessage()));
    }


    public static Observable<BaseResponse<MeetingBean>> createMeeting(){
        // A null UserInfo here throws a NullPointerException before any request is built.
        UserInfo userInfo = CommonHelper.getLoginConfig().getmUserInfo();
        // The meeting title is the user's shown name (pet name or display name, as chosen by
        // PetNameUtils) followed by a fixed Chinese suffix.
        String name = PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName()) + "预定的会议";
        long startTime = System.currentTimeMillis();
        String ownerId = CommonHelper.getUserId();
        // The only attendee is the current user, sent as a JSON array string.
        String[] confrenAttend = {CommonHelper.getUserId()};
        // The start time is the current clock in milliseconds. The other literal arguments go to
        // the service exactly as written.
        return ServiceFactory.create(MeetingService.class)
                .createMeeting(name, 1, startTime, 15,
                        "", ownerId, JsonUtils.array2json(confrenAttend), 1
                        ,1,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 语音浏览量统计
     */
    public static void voiceViewsCount(String messageId){
        // A voice view is counted per message id, in the same fire-and-forget way as the share
        // counters.
        ServiceFactory.create(IMService.class)
                .voiceViewsCount(messageId)
                .subscribeOn(com.briroza.platform.framework.utils.concurrent.Schedulers.io("BSUC-voice"))
                .subscribe(baseResponse -> XLog.i(TAG, "voiceViewsCount result " + baseResponse.isSussess()),
                        throwable -> XLog.e(TAG, "voiceViewsCount err " + throwable.getMessage()));
    }


    /**
     * Reports either a success data string or a failure error string.
     */
    public interface RequestCallback {

        void onSuccess(String data);

        void onFail(String error);
    }

}

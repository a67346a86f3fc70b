/*
 * Implements the friendship manager by turning each callback-style request into one call on the
 * FriendShipService proxy and reporting the outcome through the caller's callback. Every method
 * follows the same path: it builds the proxy through ServiceFactory and subscribes to the request.
 * It then maps a BaseResponse whose isSuccess is true to onSuccess, and any other response to
 * onError with the server's code and message. Failures of the call itself are logged and reported
 * with the fixed code 202. The logged-in account from ConfigProvider is filled in for the profile
 * update, the self-profile lookup and the relationship query, so those need a login config in
 * place first.
 */
package com.jallaza.imsdk.client.manager.friendship.send;

import com.jallaza.imsdk.R;
import com.jallaza.imsdk.client.bean.friend.SIMAckFriendRequest;
import com.jallaza.imsdk.client.bean.friend.SIMAddFriendRequest;
import com.jallaza.imsdk.client.bean.friend.SIMDelFriendRequest;
import com.jallaza.imsdk.client.bean.friend.SIMFriendListRequest;
import com.jallaza.imsdk.client.bean.friend.SIMFriendListResponse;
import com.jallaza.imsdk.client.bean.friend.SIMFriendPendencyRequest;
import com.jallaza.imsdk.client.bean.friend.SIMFriendPendencyResponse;
import com.jallaza.imsdk.client.bean.user.SIMPersonalInfo;
import com.jallaza.imsdk.client.bean.user.SIMUser;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.util.DataConvertUtil;
import com.jallaza.imsdk.util.GIMLog;
import com.jallaza.imsdk.util.RxUtils;
import com.jallaza.imsdk.util.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * @description 好友关系
 */
public class SIMFriendShipManagerImpl implements SIMFriendShipManager {

    /**
     * Log tag shared by every failure message this class writes.
     */
    public static final String TAG = "SIMFriendShipManagerImpl";

    /**
     * Private, so the only instance is the one the enum holder creates.
     */
    private SIMFriendShipManagerImpl() {
    }

    /**
     * Enum-based holder: the JVM creates INSTANCE once, on first use of the enum, which makes
     * creation lazy and thread-safe without explicit locking.
     */
    private enum Singleton_Instance {
        INSTANCE;

        private SIMFriendShipManagerImpl singleton;

        Singleton_Instance() {
            singleton = new SIMFriendShipManagerImpl();
        }

        public SIMFriendShipManagerImpl getInstance() {
            return singleton;
        }
    }

    /**
     * Returns the same shared instance on every call; the class has no instance fields, so
     * concurrent callers share no mutable state through it.
     */
    public static SIMFriendShipManagerImpl getInstance() {
        return Singleton_Instance.INSTANCE.getInstance();
    }

    /**
     * 修改密码,个人资料，头像
     * targetAccount：当前用户的名称
     */
    @Override
    public void modifySelfProfile(Map<String, Object> body, SIMCallBack callBack) {
        // Mutates the caller's map: any existing targetAccount entry is overwritten with the
        // logged-in account. A null map or an unmodifiable map throws here, before any request is
        // made.
        body.put("targetAccount", ConfigProvider.getInstance().getLoginConfig().getAccount());
        // subscribeOn runs the network call on the io scheduler, and observeOn delivers both
        // callbacks on the Android main thread, so callers can touch UI from the callback.
        ServiceFactory.create(FriendShipService.class)
                .modifySelfProfile(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response that arrives but reports failure is passed on with the server's
                    // own code and message, unlike the call failures handled below.
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, e -> {
                    // Network, timeout and body-conversion errors end up here; they are logged
                    // with the stack trace and reported with code 202 and the exception message,
                    // which may be null.
                    GIMLog.e(TAG, "modifySelfProfile fail", e);
                    callBack.onError(202, e.getMessage());
                });
    }

    /**
     * 获取自己的资料
     */
    @Override
    public void getSelfProfile(SIMValueCallBack<SIMPersonalInfo> callBack) {
        // Reads the logged-in account at call time, so the request always targets whoever is
        // logged in when the method runs.
        ServiceFactory.create(FriendShipService.class)
                .getSelfProfile(ConfigProvider.getInstance().getLoginConfig().getAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess((response.getData()));
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, e -> {
                    GIMLog.e(TAG, "getSelfProfile fail", e);
                    callBack.onError(202, e.getMessage());
                });
    }

    /**
     * 获取用户的资料（自己和好友,陌生人）
     */
    @Override
    public void getUserProfile(String account, final SIMValueCallBack callBack) {
        // The callback is raw-typed, so the caller receives the SIMUser payload as an untyped
        // value.
        ServiceFactory.create(FriendShipService.class)
                .getUserProfile(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, e -> {
                    GIMLog.e(TAG, "getUserProfile fail", e);
                    callBack.onError(202, e.getMessage());
                });

    }

    /**
     * 获取用户障资料(自己和好友，陌生人)
     */
    @Override
    public void getUserProfiles(final List<String> accounts, final SIMValueCallBack<List<SIMUser>> callBack) {

        // A null or empty list short-circuits without any network call.
        if (accounts != null && accounts.size() > 0) {

            // The whole account list is turned into one string by DataConvertUtil.toJson and sent
            // as the single form field accounts.
            ServiceFactory.create(FriendShipService.class)
                    .getUserProfiles(DataConvertUtil.toJson(accounts))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            callBack.onSuccess(response.getData());
                        } else {
                            callBack.onError(response.getCode(), response.getMessage());
                        }
                    }, e -> {
                        GIMLog.e(TAG, "getUserProfiles fail", e);
                        callBack.onError(202, e.getMessage());
                    });

        } else {
            // Runs synchronously on the calling thread, not through the main-thread scheduler, and
            // hands the caller an immutable empty list.
            callBack.onSuccess(Collections.emptyList());
        }

    }

    /**
     * 添加好友
     */
    @Override
    public void addFriend(SIMAddFriendRequest request, SIMCallBack callBack) {
        // Sends the target account and the request note as query parameters of a POST, with no
        // body.
        ServiceFactory.create(FriendShipService.class)
                .addFriend(request.getToAccount(), request.getReqDesc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, e -> {
                    GIMLog.e(TAG, "addFriend fail", e);
                    // Unlike the other methods, a failure here reports the localized network_error
                    // string from app resources instead of the exception message, so it relies on
                    // the context held by ConfigProvider.
                    callBack.onError(202, ConfigProvider.getInstance().getContext().getString(R.string.network_error));
                });
    }

    /**
     * 应答
     */
    @Override
    public void doResponse(SIMAckFriendRequest request, SIMCallBack callBack) {
        // The acknowledgement type is converted to its integer code here; a null type throws
        // before the request starts.
        ServiceFactory.create(FriendShipService.class)
                .doResponse(request.getFromAccount(), request.getType().getValue(), request.getReason())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, e -> {
                    GIMLog.e(TAG, "doResponse fail", e);
                    callBack.onError(202, e.getMessage());
                });
    }

    /**
     * 查看好友列表首页
     */
    @Override
    public void getFriendList(SIMFriendListRequest request, final SIMValueCallBack<SIMFriendListResponse> callBack) {
        // Page and size go to the server as given; no range check is made locally.
        ServiceFactory.create(FriendShipService.class)
                .getFriendList(request.getPage(), request.getSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, e -> {
                    GIMLog.e(TAG, "getFriendList fail", e);
                    callBack.onError(202, e.getMessage());
                });
    }

    /**
     * 删除好友
     */
    @Override
    public void delFriend(SIMDelFriendRequest request, SIMCallBack callBack) {
        // Sends the friend account and a deletion type code as query parameters of an HTTP DELETE;
        // a null type throws before the request is built.
        ServiceFactory.create(FriendShipService.class)
                .delFriend(request.getAccount(), request.getType().getValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, e -> {
                    GIMLog.e(TAG, "delFriend fail", e);
                    callBack.onError(202, e.getMessage());
                });

    }

    /**
     * 打开好友请求页面
     */
    @Override
    public void getPendencyList(SIMFriendPendencyRequest request, final SIMValueCallBack<SIMFriendPendencyResponse> callBack) {
        // The pendency type code is sent together with page and size, and none of them is checked
        // locally.
        ServiceFactory.create(FriendShipService.class)
                .getPendencyList(request.getType().getValue(), request.getPage(), request.getSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, e -> {
                    GIMLog.e(TAG, "getPendencyList fail", e);
                    callBack.onError(202, e.getMessage());
                });
    }

    /**
     * 清空未读
     */
    @Override
    public void clearUnread(SIMCallBack callBack) {
        // Thread handling comes from the shared RxUtils.singleSchedulers transformer instead of
        // explicit subscribeOn and observeOn calls, so the callbacks run wherever that transformer
        // delivers.
        ServiceFactory.create(FriendShipService.class)
                .clearUnreadNum()
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, e -> {
                    GIMLog.e(TAG, "clearUnread fail", e);
                    callBack.onError(202, e.getMessage());
                });
    }

    /**
     * 获取未读数量
     */
    @Override
    public void getUnreadCount(SIMValueCallBack callBack) {
        ServiceFactory.create(FriendShipService.class)
                .getUnreadNum()
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The Integer count reaches the caller untyped because the callback is
                        // raw.
                        callBack.onSuccess((response.getData()));
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, e -> {
                    GIMLog.e(TAG, "getUnreadCount fail", e);
                    callBack.onError(202, e.getMessage());
                });
    }

    /**
     * 获取用户好友关系
     *
     * @param searchUserAccount 搜索得到的用户
     */
    @Override
    public void getUserState(String searchUserAccount, SIMValueCallBack<String> callBack) {

        // Sends both the searched account and the logged-in account; the relationship between them
        // comes back as a String in the response data.
        ServiceFactory.create(FriendShipService.class)
                .getUserState(searchUserAccount, ConfigProvider.getInstance().getLoginConfig().getAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, e -> {
                    GIMLog.e(TAG, "getUserState fail", e);
                    callBack.onError(202, e.getMessage());
                });
    }

}

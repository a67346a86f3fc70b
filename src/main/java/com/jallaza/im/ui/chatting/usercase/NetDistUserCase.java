/*
 * Wraps the network-disk calls used from chat: getting view and preview links for a document,
 * copying a document to a group or a user, and opening links in an in-app web page with a token.
 * Each request method puts its parameters into a string map. It returns a Single or Maybe
 * subscribed on a named io scheduler, so nothing is sent until a subscriber arrives, and the work
 * runs off the caller's thread. The open methods pass a URL straight to WebRouter.
 */
package com.jallaza.im.ui.chatting.usercase;

import android.content.Context;

import com.jallaza.base.route.WebRouter;
import com.jallaza.im.http.NetDiskService;
import com.jallaza.im.ui.chatting.model.OutLink;
import com.jallaza.im.ui.cloud.entities.javabean.FileListBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class NetDistUserCase {

    public static final String TAG = "NetDistUserCase";
    /**
     * Each instance creates its own service when it is constructed.
     */
    private NetDiskService netDiskService = ServiceFactory.create(NetDiskService.class);


    public Single<BaseResponse<OutLink>> getReceiveFileUrlRx(String docId) {
        Map<String, String> map = new HashMap<>();
        map.put("docid", docId);
        return netDiskService
                .lookFile(map)
                .subscribeOn(Schedulers.io("NDUC-1"));
    }

    public Single<BaseResponse<OutLink>> getPreviewUrlRx(String docId, boolean isAdmin) {
        Map<String, String> map = new HashMap<>();
        map.put("docid", docId);
        // The flag is sent as a string, for example true becomes "1" and false becomes "0".
        map.put("isAdmin", String.valueOf(isAdmin ? 1 : 0));
        return netDiskService.openOutLink(map)
                .subscribeOn(Schedulers.io("NDUC-2"));
    }

    /**
     * 发送到群组
     */
    public Maybe<BaseResponse<FileListBean.FileInfoBean>> sendFile2Group(String docid, String groupId, String loginName) {
        Map<String, String> map = new HashMap<>();
        map.put("docid", docid);
        map.put("groupId", groupId);
        map.put("loginName", loginName);
        return netDiskService
                .copyFile(map)
                .subscribeOn(Schedulers.io("NDUC-3"));
    }

    /**
     * 发送到用户
     */
    public Maybe<BaseResponse<FileListBean.FileInfoBean>> sendFile2User(String id, String groupId, String loginName) {
        Map<String, String> map = new HashMap<>();
        // The id parameter goes under the "docid" key. The map matches sendFile2Group's, but it
        // calls the grantCopyToUser endpoint instead of copyFile.
        map.put("docid", id);
        map.put("groupId", groupId);
        map.put("loginName", loginName);
        return netDiskService
                .grantCopyToUser(map)
                .subscribeOn(Schedulers.io("NDUC-4"));
    }

    public void openOutLint(Context context, OutLink outLink) {
        // Opens the OutLink's last link, so outLink must not be null.
        WebRouter.toWebWithToken(context,outLink.getLastLink());
    }


    public void openURLWithToken(Context context, String url) {
        WebRouter.toWebWithToken(context,url);
    }

    /**
     * Like openURLWithToken, but uses WebRouter's share variant.
     */
    public void openURLWithTokenAndShare(Context context, String url) {
        WebRouter.toWebWithTokenAndShare(context, url);
    }
}

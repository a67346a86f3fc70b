/*
 * Static helpers that exercise the IM SDK: reading the signed-in user's profile and friend list,
 * creating a group and changing the user's profile. Each call hands the request to the SDK and
 * reports the outcome only through log output from its callback, so nothing is returned to the
 * caller.
 */
package com.jallaza.im;

import com.jallaza.im.common.Contants;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.google.gson.Gson;
import com.briroza.platform.framework.utils.XLog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestHook {

    private static final String TAG = "TestHook";

    public static void testFirend() {
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String s) {
                // 接口返回了错误
                //可以从错误码code中快速定位错误原因
                XLog.e(TAG, "code:" + code + "s:" + s);

            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                //通过这里获取自己的个人资料>>
                XLog.e(TAG, new Gson().toJson(timUserProfile));
            }
        });
    }

    public static void testFirendList() {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String s) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                XLog.e(TAG, "code:" + code + "s:" + s);
            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                //通过这里获取自己的好友列表
                XLog.e(TAG, new Gson().toJson(timFriends));
            }
        });
    }

    public static void testAddGroup() {
        // The member list holds one fixed user ID; the group type comes from
        // Contants.GROUP_TYPE_OUTSIDE.
        List<String> members = new ArrayList<>();
        members.add("A_1000000000000000001");
        // Appending the current time in milliseconds gives each call's group name a different
        // suffix.
        IMGroupProxy.getIntance().createGroup(members, Contants.GROUP_TYPE_OUTSIDE, "示例测试组" + System.currentTimeMillis(), new IMGroupProxy.GroupCallBack<String>() {
            @Override
            public void onError(int code, String message) {
                XLog.e(TAG, "code:" + code + "message:" + message);
            }

            @Override
            public void onSuccess(String name) {
                XLog.i(TAG, name);
            }
        });
    }


    public static void testMyInfo() {
        // The map keys are the SDK's profile field tags; values are a nickname string, an image
        // URL string and the birthday as an integer.
        HashMap<String, Object> profileParams = new HashMap<>();
        profileParams.put("Tag_Profile_IM_Nick", "测试用户");// 用户昵称
        profileParams.put("Tag_Profile_IM_Image", "http://g.hiphotos.baidu.com/zhidao/pic/item/d833c895d143ad4bd74bac3f85025aafa50f06e3.jpg");// 用户头像 String url地址
        profileParams.put("Tag_Profile_IM_BirthDay", 20190419); // 生日
        // Failure logs the error code and description; success logs a fixed message.
        TIMFriendshipManager.getInstance().modifySelfProfile(profileParams, new TIMCallBack() {@Override
        public void onError(int i, String s) {
            //错误码code和错误描述desc，可用于定位请求失败原因
            XLog.e(TAG, "modifySelfProfile failed: " + i + " desc" + s);

        }

            @Override
            public void onSuccess() {
                XLog.i(TAG, "modifySelfProfile success");
            }
        });
    }
}

/*
 * Static bridge that reaches the IM module only through reflection, with no compile-time reference
 * to it. Each method checks its inputs, loads an IM class by name, looks up a method by exact
 * parameter types and invokes it. forwardImage and forwardUserCard build a message through the
 * SendMessageUtil instance and open ForwardActivity with it as the "msg" extra; sendConferences
 * sends through that same instance, and addGroupMember calls a static starter on
 * GroupMemberSelectActivity. The remaining methods get an IMRouterService object from its nested
 * Factory and delegate to it. The caught reflection failures are logged with XLog and swallowed,
 * so the caller sees no effect, and imRegister then returns null.
 */
package com.jallaza.base.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.observables.ConnectableObservable;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

public class IMRouter {

    private static final String TAG = "IMRouter";

    public static void forwardImage(Context context, String path) {
        // An empty path or a null context is logged and nothing is started.
        if (TextUtils.isEmpty(path) || context == null) {
            XLog.e(TAG, "path :" + path);
            return;
        }
        try {
            Class<?> sendMessageUtilClass = Class.forName("com.jallaza.im.common.utils.SendMessageUtil");
            // getInstance is static, so Method.invoke ignores the Class object passed as receiver.
            Object sendMessageUtil = sendMessageUtilClass
                    .getMethod("getInstance", new Class[]{Context.class})
                    .invoke(sendMessageUtilClass, new Object[]{context});
            // The lookup must match (String, String) exactly; an empty string goes first and the
            // image path second.
            Object newSendImageMessage = sendMessageUtilClass
                    .getMethod("getNewSendImageMessage", new Class[]{String.class, String.class})
                    .invoke(sendMessageUtil, "", path);
            Intent intent = new Intent();
            intent.setClass(context, Class.forName("com.jallaza.im.ui.forward.ForwardActivity"));
            // The built message is cast to Parcelable so it can travel in the Intent.
            intent.putExtra("msg", (Parcelable) newSendImageMessage);
            context.startActivity(intent);
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {
            XLog.e(TAG, e);
        }
    }

    /**
     * Same path as forwardImage, but the message is built from a UserInfo instead of an image
     * path.
     */
    public static void forwardUserCard(Context context, UserInfo userInfo) {
        if (userInfo == null || context == null) {
            XLog.e(TAG, "userInfo :" + userInfo);
            return;
        }
        try {
            Class<?> sendMessageUtilClass = Class.forName("com.jallaza.im.common.utils.SendMessageUtil");
            Object sendMessageUtil = sendMessageUtilClass
                    .getMethod("getInstance", new Class[]{Context.class})
                    .invoke(sendMessageUtilClass, new Object[]{context});
            // The method name looked up here must match the IM module's method character for
            // character, or NoSuchMethodException is logged.
            Object newSendUseCardMessage = sendMessageUtilClass
                    .getMethod("getNewSendUseCardMessage", new Class[]{String.class, UserInfo.class})
                    .invoke(sendMessageUtil, "", userInfo);
            Intent intent = new Intent();
            intent.setClass(context, Class.forName("com.jallaza.im.ui.forward.ForwardActivity"));
            intent.putExtra("msg", (Parcelable) newSendUseCardMessage);
            context.startActivity(intent);
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {
            XLog.e(TAG, e);
        }
    }

    /**
     * Only conferenceID and context are checked; a null receiveIdList is passed through to the IM
     * module unchanged.
     */
    public static void sendConferences(Context context,
                                       List<String> receiveIdList,
                                       String conferenceID,
                                       String receiveType,
                                       boolean anonymousFlag) {
        if (TextUtils.isEmpty(conferenceID) || context == null) {
            XLog.e(TAG, "path :" + conferenceID);
            return;
        }
        try {
            Class<?> sendMessageUtilClass = Class.forName("com.jallaza.im.common.utils.SendMessageUtil");
            Object sendMessageUtil = sendMessageUtilClass
                    .getMethod("getInstance", new Class[]{Context.class})
                    .invoke(sendMessageUtilClass, new Object[]{context});
            // anonymousFlag is autoboxed for invoke, and the lookup uses Boolean.class, so the
            // target must declare a Boolean parameter, not boolean.
            sendMessageUtilClass
                    .getMethod("sendConferenceMessages", new Class[]{List.class, String.class, String.class, Boolean.class})
                    .invoke(sendMessageUtil, receiveIdList, conferenceID, receiveType, anonymousFlag);
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {
            XLog.e(TAG, e);
        }
    }

    /**
     * groupType and requestCode are boxed and looked up as Integer.class, so startForRequest must
     * declare Integer for both; invalidMember and author are not checked.
     */
    public static void addGroupMember(@NotNull Activity activity,
                                      @NotNull String groupId,
                                      int groupType,
                                      ArrayList<String> invalidMember,
                                      @NotNull String author,
                                      @NotNull int requestCode) {
        if (activity == null || TextUtils.isEmpty(groupId)) {
            XLog.e(TAG, "groupId :" + groupId);
            return;
        }
        try {
            Class<?> conferenceUtilClass = Class.forName("com.jallaza.im.ui.group.GroupMemberSelectActivity");
            // startForRequest is invoked as a static method, so the Class passed as receiver is
            // ignored.
            conferenceUtilClass
                    .getMethod("startForRequest", new Class[]{Activity.class, String.class, Integer.class, ArrayList.class,
                            String.class, Integer.class})
                    .invoke(conferenceUtilClass, activity, groupId, groupType, invalidMember, author, requestCode);
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {
            XLog.e(TAG, e);
        }
    }

    /**
     * Unlike forwardImage, only null is rejected here, so an empty imDataConfig still reaches the
     * IM module.
     */
    public static void forwardMessage(@NotNull Context context, @NotNull String imDataConfig, String conversationId) {
        if (imDataConfig == null || context == null) {
            XLog.e(TAG, "imDataConfig :" + imDataConfig);
            return;
        }
        try {
            Class<?> conferenceUtilClass = Class.forName("com.jallaza.im.data.business.IMRouterService");
            Class<?> factory = null;
            // getClasses lists public member classes; the loop picks the nested Factory by its
            // binary name, and if none is found the method returns without logging.
            for (Class<?> clazz : conferenceUtilClass.getClasses()) {
                if (clazz.getName().equals("com.jallaza.im.data.business.IMRouterService$Factory")) {
                    factory = clazz;
                }
            }
            if (factory == null) {
                return;
            }
            // create is static; its result is then used as the receiver of IMRouterService's
            // methods, so it must be an IMRouterService instance.
            Object factoryObject = factory.getMethod("create").invoke(factory);
            conferenceUtilClass
                    .getMethod("forwardMessage", new Class[]{Context.class, String.class, String.class})
                    .invoke(factoryObject, context, imDataConfig, conversationId);
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {
            XLog.e(TAG, e);
        }
    }

    /**
     * Mirrors forwardMessage step for step but invokes sendMessage on the service.
     */
    public static void sendMessage(Context context, String imDataConfig, String conversationId) {
        if (imDataConfig == null || context == null) {
            XLog.e(TAG, "imDataConfig :" + imDataConfig);
            return;
        }
        try {
            Class<?> conferenceUtilClass = Class.forName("com.jallaza.im.data.business.IMRouterService");
            Class<?> factory = null;
            for (Class<?> clazz : conferenceUtilClass.getClasses()) {
                if (clazz.getName().equals("com.jallaza.im.data.business.IMRouterService$Factory")) {
                    factory = clazz;
                }
            }
            if (factory == null) {
                return;
            }
            Object factoryObject = factory.getMethod("create").invoke(factory);
            conferenceUtilClass
                    .getMethod("sendMessage", new Class[]{Context.class, String.class, String.class})
                    .invoke(factoryObject, context, imDataConfig, conversationId);
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {
            XLog.e(TAG, e);
        }
    }

    //注册im通知
    public static ConnectableObservable<Pair<String, String>> imRegister(int flag) {
        // Returns null if the IM class or its Factory is missing or any caught reflection call
        // fails, so callers must check for null; flag is boxed and looked up as Integer.class.
        try {
            Class<?> conferenceUtilClass = Class.forName("com.jallaza.im.data.business.IMRouterService");
            Class<?> factory = null;
            for (Class<?> clazz : conferenceUtilClass.getClasses()) {
                if (clazz.getName().equals("com.jallaza.im.data.business.IMRouterService$Factory")) {
                    factory = clazz;
                }
            }
            if (factory == null) {
                return null;
            }
            Object factoryObject = factory.getMethod("create").invoke(factory);
            // The cast checks only the raw ConnectableObservable type; its Pair type arguments are
            // not checked at run time.
            return (ConnectableObservable<Pair<String, String>>) conferenceUtilClass
                    .getMethod("imRegister", new Class[]{Integer.class})
                    .invoke(factoryObject, flag);
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {
            XLog.e(TAG, e);
        }
        return null;
    }

    /**
     * Takes the observable returned by imRegister; null is ignored, which also covers the case
     * where registration failed.
     */
    public static void imUnRegister(ConnectableObservable<Pair<String, String>> eventBusRegister) {
        if (eventBusRegister == null) {
            return;
        }
        try {
            Class<?> conferenceUtilClass = Class.forName("com.jallaza.im.data.business.IMRouterService");
            Class<?> factory = null;
            for (Class<?> clazz : conferenceUtilClass.getClasses()) {
                if (clazz.getName().equals("com.jallaza.im.data.business.IMRouterService$Factory")) {
                    factory = clazz;
                }
            }
            if (factory == null) {
                return;
            }
            Object factoryObject = factory.getMethod("create").invoke(factory);
            conferenceUtilClass
                    .getMethod("imUnRegister", new Class[]{ConnectableObservable.class})
                    .invoke(factoryObject, eventBusRegister);
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {
            XLog.e(TAG, e);
        }
    }

}

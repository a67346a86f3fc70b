/*
 * Sends the user into IM screens and calls an IM service that is reached only by reflection. Chat
 * navigation builds a postcard from LibGeelyIm carrying the session id and, when sending, a JSON
 * form of SendData. It then starts that postcard from the top activity, for a result when a
 * request code is given. forwardMessage, sendMessage and imRegister each load IMRouterService and
 * its nested Factory by name, get an instance from Factory.create and invoke the named method on
 * it. Reflection failures are logged instead of thrown.
 */
package com.peldetor.router;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.route.forward.LinkTxtBean;
import com.jallaza.base.route.send.SendData;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.AppManager;
import com.peldetor.path.LibGeelyIm;

import io.reactivex.observables.ConnectableObservable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.validation.constraints.NotNull;

public class IMRouter {
    public static final int MSG_TYPE_SUBS_TXT = 10028;
    private static final String TAG = "IMRouter";

    public static void toChat(String sessionId) {
        LibGeelyIm.INSTANCE.gotoChattingActivity().withString("sessionId", sessionId).navigation();
    }

    /**
     * 跳转到Chat并进行消息发送
     *
     * @param sessionId
     * @param sendData
     */
    public static void sendToChat(String sessionId, SendData sendData, int requestCode) {

        Activity ctx = AppManager.getInstance().getTopActivity();

        final Postcard postcard = LibGeelyIm.INSTANCE.gotoChattingActivity()
                .withString("sessionId", sessionId)
                .withString("data", JsonUtils.toJson(sendData));

        // A request code of -1 starts the chat plainly; any other value starts it for a result
        // that returns to ctx.
        if (requestCode != -1)
            postcard.navigation(ctx, requestCode);
        else
            postcard.navigation(ctx);

    }


    public static void sendLinkTxt(String sessionId, String title, String des, String url, List<LinkTxtBean.LinkButton> btns, int requestCode) {

        // The LinkTxtBean is turned into JSON and stored as the SendData's data, and sendToChat
        // serializes the whole SendData again, so the link text arrives as a JSON string nested
        // inside JSON.
        SendData msgData = SendData.builder().
                msgType(MSG_TYPE_SUBS_TXT).
                data(JsonUtils.toJson(LinkTxtBean.builder()
                        .title(title)
                        .content(des)
                        .link(url)
                        .buttonList(btns)
                        .build()))
                .build();

        sendToChat(sessionId, msgData, requestCode);

    }

    public static void forwardMessage(@NotNull Context activity, @NotNull String messageId, String sessionId) {
        // A null message id or context skips the service call entirely and only logs the message
        // id.
        if (messageId != null && activity != null) {

            // The four reflection exceptions are only logged; an exception thrown by the service's
            // own forwardMessage arrives wrapped in InvocationTargetException and is logged the
            // same way.
            try {
                Class<?> clz = Class.forName("com.jallaza.im.data.business.IMRouterService");
                Class clazz = null;
                // getClasses returns the public member classes, and the loop keeps the one named
                // IMRouterService$Factory; if none matches, the method returns without doing
                // anything.
                Class[] classes = clz.getClasses();
                for (Class aClass : classes) {
                    if (aClass.getName().equals("com.jallaza.im.data.business.IMRouterService$Factory")) {
                        clazz = aClass;
                    }
                }

                if (clazz == null) {
                    return;
                }

                Method create = clazz.getMethod("create");
                // The object returned by Factory.create is the receiver for forwardMessage, which
                // is looked up on IMRouterService rather than on the factory.
                Object invoke = create.invoke(clazz);
                Method forwardMessage = clz.getMethod("forwardMessage", Context.class, String.class, String.class);
                forwardMessage.invoke(invoke, activity, messageId, sessionId);


            } catch (ClassNotFoundException e) {
                XLog.e(TAG, e);
            } catch (NoSuchMethodException e) {
                XLog.e(TAG, e);
            } catch (IllegalAccessException e) {
                XLog.e(TAG, e);
            } catch (InvocationTargetException e) {
                XLog.e(TAG, e);
            }


        } else {
            XLog.e(TAG, "imDataConfig :" + messageId);
        }
    }

    public static void sendMessage(Context context, String messageId, String sessionId) {
        // Follows the same reflective path and null handling as forwardMessage, calling the
        // service's sendMessage with the same three arguments.
        if (messageId != null && context != null) {
            try {
                Class<?> clz = Class.forName("com.jallaza.im.data.business.IMRouterService");
                Class clazz = null;
                Class[] classes = clz.getClasses();
                for (Class aClass : classes) {
                    if (aClass.getName().equals("com.jallaza.im.data.business.IMRouterService$Factory")) {
                        clazz = aClass;
                    }
                }

                if (clazz == null) {
                    return;
                }

                Method create = clazz.getMethod("create");
                Object invoke = create.invoke(clazz);
                Method sendMessage = clz.getMethod("sendMessage", Context.class, String.class, String.class);
                sendMessage.invoke(invoke, context, messageId, sessionId);


            } catch (ClassNotFoundException e) {
                XLog.e(TAG, e);
            } catch (NoSuchMethodException e) {
                XLog.e(TAG, e);
            } catch (IllegalAccessException e) {
                XLog.e(TAG, e);
            } catch (InvocationTargetException e) {
                XLog.e(TAG, e);
            }

        } else {
            XLog.e(TAG, "imDataConfig :" + messageId);
        }
    }

    /**
     * Returns the service's ConnectableObservable, or null when the service class or its Factory
     * is missing or a reflection call fails, so callers must check for null.
     */
    public static ConnectableObservable<Pair<String, String>> imRegister(int force) {
        try {
            Class<?> clz = Class.forName("com.jallaza.im.data.business.IMRouterService");
            Class clazz = null;
            Class[] classes = clz.getClasses();
            for (Class aClass : classes) {
                if (aClass.getName().equals("com.jallaza.im.data.business.IMRouterService$Factory")) {
                    clazz = aClass;
                }
            }

            if (clazz == null) {
                return null;
            }

            Method create = clazz.getMethod("create");
            Object invoke = create.invoke(clazz);
            // The lookup uses an Integer parameter, so force is boxed when passed to invoke; a
            // method declared with a plain int would not be found and would land in the
            // NoSuchMethodException branch.
            Method imRegister = clz.getMethod("imRegister", Integer.class);
            // The Pair type arguments are unchecked; only the ConnectableObservable type itself is
            // checked at run time.
            ConnectableObservable<Pair<String, String>> result = (ConnectableObservable<Pair<String, String>>) imRegister.invoke(invoke, force);
            return result;


        } catch (ClassNotFoundException e) {
            XLog.e(TAG, e);
        } catch (NoSuchMethodException e) {
            XLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            XLog.e(TAG, e);
        } catch (InvocationTargetException e) {
            XLog.e(TAG, e);
        }

        return null;
    }

    public static void jumpSubHistory(String subCode, String subName) {

        LibGeelyIm.INSTANCE.gotoSubscriberHistoryActivity()
                .withString("subCode", subCode)
                .withString("subName", subName)
                .navigation();
    }

    public static void jumpSubSearch(String subId) {
        // Unlike the other IM screens, this route is built from a literal path through ARouter
        // rather than from a LibGeelyIm helper.
        ARouter.getInstance().build("/im/SubscriberSearchActivity")
                .withString("sub_id", subId).navigation();
    }
}

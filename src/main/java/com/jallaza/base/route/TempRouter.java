/*
 * Reaches activities and call services by class name through reflection, so this module needs no
 * compile-time reference to them. Each method looks its class up at runtime. If a checked
 * reflection exception occurs, it is logged through XLog and the method does nothing or returns
 * null. The three call entry points first check AVState and refuse with a toast while a meeting is
 * in progress.
 */
package com.jallaza.base.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.util.AVState;

import io.reactivex.Observable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class TempRouter {


    private static final String TAG = "TempRouter";

    /**
     * activity
     */
    public static void toGroupList(Context context) {
        try {
            // If the class is not in the app, ClassNotFoundException is logged and no activity
            // starts. A raw Class is used because the type is known only by name.
            Class mClass = Class.forName("com.jallaza.im.ui.group.GroupListActivity");
            Intent intent = new Intent(context, mClass);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            XLog.e(e);
        }
    }

    /**
     * activity
     */
    public static void toMainActivity(Activity context) {
        try {
            Class mClass = Class.forName("com.ixvenor.eop.ui.main.MainActivity");
            Intent intent = new Intent(context, mClass);
            // With CLEAR_TOP, any activities above an existing MainActivity in the task are
            // finished, rather than a new instance being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            XLog.e(e);
        }
    }

    /**
     * These call type codes are not interpreted here; callType arguments are passed through
     * unchanged.
     */
    public static final int CALL_TYPE_NONE = 0;
    public static final int CALL_TYPE_SINGLE_START = 1;
    public static final int CALL_TYPE_SINGLE_JOIN = 2;
    public static final int CALL_TYPE_GROUP_START = 3;
    public static final int CALL_TYPE_GROUP_JOIN = 4;


    /**
     * activity
     *
     * @param context
     */
    public static void singleCall(Context context, Integer callType, String callInfo, Boolean isVideo) {
        // The guard runs before any reflection, so nothing is looked up while AVState reports a
        // meeting.
        if (AVState.getInstance().isInMeeting()) {
            ToastUtils.showToast("正在会议中……");
            return;
        }
        XLog.i(TAG, "singleCall");
        try {
            Class mClass = Class.forName("com.jallaza.oaapp.call.present.Call2Activity");
            // getMethod matches public methods by exact parameter types, so the target must
            // declare boxed Integer and Boolean parameters. Invoking with a null receiver calls it
            // as a static method.
            Method mCall2Activity = mClass.getMethod("singleCall", Context.class, Integer.class, String.class, Boolean.class);
            mCall2Activity.invoke(null, context, callType, callInfo, isVideo);
        } catch (ClassNotFoundException e) {
            XLog.e(TAG, e);
        } catch (NoSuchMethodException e) {
            XLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            XLog.e(TAG, e);
        } catch (InvocationTargetException e) {
            XLog.e(TAG, e);
        }
    }

    /**
     * activity
     *
     * @param context
     */
    public static void startGroup(Context context, String sessionId, int callType, String topic) {
        if (AVState.getInstance().isInMeeting()) {
            ToastUtils.showToast("正在会议中……");
            return;
        }
        XLog.i(TAG, "startGroup");
        try {
            Class mClass = Class.forName("com.jallaza.oaapp.call.present.Call2Activity");
            // callType is an int here but is looked up as Integer.class. invoke boxes it
            // automatically, so the target's parameter must be Integer, not int.
            Method mCall2Activity = mClass.getMethod("startGroup", Context.class, String.class, Integer.class, String.class);
            mCall2Activity.invoke(null, context, sessionId, callType, topic);
        } catch (ClassNotFoundException e) {
            XLog.e(TAG, e);
        } catch (NoSuchMethodException e) {
            XLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            XLog.e(TAG, e);
        } catch (InvocationTargetException e) {
            XLog.e(TAG, e);
        }
    }

    /**
     * activity
     *
     * @param context
     */
    public static void joinGroup(Context context, String sessionId) {
        if (AVState.getInstance().isInMeeting()) {
            ToastUtils.showToast("正在会议中……");
            return;
        }
        XLog.i(TAG, "joinGroup");
        try {
            Class mClass = Class.forName("com.jallaza.oaapp.call.present.Call2Activity");
            // Looks up and invokes the static joinGroup(Context, String) the same way as
            // startGroup.
            Method mCall2Activity = mClass.getMethod("joinGroup", Context.class, String.class);
            mCall2Activity.invoke(null, context, sessionId);
        } catch (ClassNotFoundException e) {
            XLog.e(TAG, e);
        } catch (NoSuchMethodException e) {
            XLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            XLog.e(TAG, e);
        } catch (InvocationTargetException e) {
            XLog.e(TAG, e);
        }
    }

    /**
     * Calls the static getInstance() to get the manager, then calls
     * getMembersWithUpdate(sessionId) on that instance. A null result, or any of the four caught
     * reflection exceptions, yields null, so callers must check for null.
     */
    public static List<String> getVideoCallMembers(String sessionId) {
        try {
            Class mClass = Class.forName("com.jallaza.oaapp.call.service.impl.CallMembersManager");
            Method getInstance = mClass.getMethod("getInstance");
            Object callMembersManager = getInstance.invoke(null);
            Method getCountObservable = mClass.getMethod("getMembersWithUpdate", String.class);
            Object mObservable = getCountObservable.invoke(callMembersManager, sessionId);
            // The element type is not checked. A result that is not a List throws
            // ClassCastException, which none of the catch blocks handles.
            return mObservable == null ? null : (List<String>) mObservable;
        } catch (ClassNotFoundException e) {
            XLog.e(TAG, "getVideoCallMembers");
            XLog.e(TAG, e);
        } catch (NoSuchMethodException e) {
            XLog.e(TAG, "getVideoCallMembers");
            XLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            XLog.e(TAG, "getVideoCallMembers");
            XLog.e(TAG, e);
        } catch (InvocationTargetException e) {
            XLog.e(TAG, "getVideoCallMembers");
            XLog.e(TAG, e);
        }
        return null;
    }

    /**
     * Uses the same singleton lookup as getVideoCallMembers, then calls the no-argument
     * getCountObservable(). Returns the Observable of Pair<String, List<String>>, or null on a
     * null result or any caught reflection failure.
     */
    public static Observable<Pair<String, List<String>>> getCountObservable() {
        try {
            Class mClass = Class.forName("com.jallaza.oaapp.call.service.impl.CallMembersManager");
            Method getInstance = mClass.getMethod("getInstance");
            Object callMembersManager = getInstance.invoke(null);
            Method getCountObservable = mClass.getMethod("getCountObservable");
            Object mObservable = getCountObservable.invoke(callMembersManager);
            return mObservable == null ? null : (Observable<Pair<String, List<String>>>)mObservable;
        } catch (ClassNotFoundException e) {
            XLog.e(TAG, "getVideoCallMembers");
            XLog.e(TAG, e);
        } catch (NoSuchMethodException e) {
            XLog.e(TAG, "getVideoCallMembers");
            XLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            XLog.e(TAG, "getVideoCallMembers");
            XLog.e(TAG, e);
        } catch (InvocationTargetException e) {
            XLog.e(TAG, "getVideoCallMembers");
            XLog.e(TAG, e);
        }
        return null;
    }
}

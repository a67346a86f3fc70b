/*
 * Wraps the SensorsData analytics singleton. Most methods build a JSONObject from their arguments
 * and pass it to the matching SDK call: install tracking, super properties, user profile, events
 * or timed events. The others pass only a name. No state is kept here, and every call goes through
 * SensorsDataAPI.sharedInstance(). JSON errors are caught and printed, never thrown to the caller.
 */
package com.briroza.platform.common.analytics.sensorsdata;

import android.content.Context;

import com.peldetor.im.utils.AppUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTrace {
    /**
     * APP安装渠道
     */
    public static void trackInstallation(Context context) {
        try {
            // The channel from AppUtil is sent as the DownloadChannel property. The event name
            // matches the no-argument overload, so both overloads report the same install event.
            String channelName = AppUtil.getChannelName();
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", channelName);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);//AppInstall，这里为安装激活事件的名称
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册公共属性
     *
     * @param property 属性key
     * @param objetc   属性value
     */
    public static void registerSuperProperties(String property, Object objetc) {
        try {
            JSONObject properties = new JSONObject();
            // With org.json, putting a null value removes the key, so a null value registers an
            // empty object. A null key throws a JSONException, which is caught below.
            properties.put(property, objetc);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销公共属性
     *
     * @param property 属性key
     */
    public static void unregisterSuperProperties(String property) {
        // Removes one super property by key, so no JSON object is needed.
        SensorsDataAPI.sharedInstance().unregisterSuperProperty(property);
    }

    /**
     * APP安装/激活
     */
    public static void trackInstallation() {
        // Sends the install event with an empty property object. Unlike the other methods, it
        // catches any Exception, not just JSONException.
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);//AppInstall，这里为安装激活事件的名称
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * <p>
     * 设置用户属性，如果属性已经存在于用户属性，本次操作会覆盖之前的属性值，如果之前不存在，则会创建。
     *
     * @param map key:  用户属性的 KEY, value: 用户属性的值
     */
    public static void setProfile(Map<String, Object> map) {
        try {
            JSONObject properties = new JSONObject();
            // A null or empty map still sends an empty object to profileSet. Existing profile
            // values are then left as they were.
            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 设置用户属性，如果属性已经存在于用户属性，本次操作会覆盖之前的属性值，如果之前不存在，则会创建。
     * key:  用户属性的 KEY, value: 用户属性的值
     */
    public static void setProfile(String property, Object objetc) {
        try {
            JSONObject properties = new JSONObject();
            // Sets a single profile key. A null key ends in the caught JSONException, and nothing
            // is sent.
            properties.put(property, objetc);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跟踪一个事件。
     *
     * @param event      String 事件名。
     * @param properties Map 可以由用户自定义的属性。key:属性名；value:属性值
     */
    public static void track(String event, Map<String, Object> properties) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null or empty map still tracks the event, with an empty property object.
            if (properties != null && !properties.isEmpty()) {
                for (Map.Entry<String, Object> entry : properties.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跟踪一个事件。
     *
     * @param event    String 事件名。
     * @param editText 属性名
     * @param value    属性值
     */
    public static void track(String event, String editText, Object value) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The parameter named editText is the property key. For example, track("Login",
            // "method", "sms") sends {"method":"sms"} with the Login event.
            jsonObject.put(editText, value);
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始事件计时。
     *
     * @param event      String 事件名。
     */
    public static void trackTimeStart(String event) {
        // Starts the SDK timer for this event name. Pair it with trackTimeEnd using the same name
        // so the SDK can report the elapsed time.
        SensorsDataAPI.sharedInstance().trackTimerStart(event);
    }

    /**
     * 结束事件计时并跟踪该事件。
     *
     * @param event      String 事件名。
     * @param properties Map 可以由用户自定义的属性。key:属性名；value:属性值
     */
    public static void trackTimeEnd(String event, Map<String, Object> properties) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The map is iterated without a null check, so callers pass a non-null map, which may
            // be empty.
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            // Ends the timer started by trackTimeStart for the same event name and tracks the
            // event with these properties.
            SensorsDataAPI.sharedInstance().trackTimerEnd(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Converts CUSTOM SDK messages, whose payload is a JSON string, to and from local messages.
 * Outgoing, the stored customer data string passes through unchanged. Incoming, the string is
 * saved as customer data, then read for a positive "type" that replaces the default 1, a uniqueID,
 * and homeId, weight, terminal and display inside its "data" object. Each static helper reparses
 * the string and returns a default on any JSON error, so a malformed payload leaves default values
 * instead of failing the conversion.
 */
package com.jallaza.im.data.adapter.common;

import android.text.TextUtils;

import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.usercase.chatting.BaseMessageUserCase;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.custom.SIMCustomElem;
import com.briroza.platform.framework.utils.XLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getMessage starts from type 1, which is not in this list. The final local type comes from the
 * payload's "type", for example 10021.
 */
@CommonAdapter(
        local = {
                8,
                10021,
                10022,
                10033,
                10020,
                10023,
                10024,
                10025,
                10026,
                10031,
                10030,
                10029,
                10028,
                10027},
        remote = SIMMsgType.CUSTOM)
public class CustomAdapter extends AbstractCommonAdapter {

    private static final String TAG = "CustomAdapter";

    @Override
    public SIMMessage getSIMMessage(Message e) {
        SIMMessage message = new SIMMessage();
        message.setMsgType(SIMMsgType.CUSTOM);
        SIMCustomElem elem = new SIMCustomElem();
        elem.setData(e.getCustomerData());
        message.setElem(elem);
        return message;
    }

    @Override
    public Message getMessage(SIMMessage e) {
        Message messageDB = new Message();
        // Type 1 stays unless the payload gives a type above 0. For example, {"type":10022,...}
        // gives 10022, while 0 or a negative value keeps 1.
        messageDB.setMsgType(1);
        // The cast comes before the null check, so a non-custom element throws ClassCastException;
        // only a null element reaches the null return.
        SIMCustomElem elem = (SIMCustomElem) e.getElem();
        if (elem == null) {
            return null;
        }
        String data = elem.getData();
        XLog.d(TAG, "[convert2CustomMessage]" + data);
        messageDB.setCustomerData(data);
        if (!TextUtils.isEmpty(data)) {
            int type = BaseMessageUserCase.getInt("type", data);
            if (type > 0) {
                messageDB.setMsgType(type);
            }
            BaseBean fromMessage = BaseBean.fromMessage(data);
            if (fromMessage != null && !TextUtils.isEmpty(fromMessage.getUniqueID())) {
                messageDB.setUniqueID(fromMessage.getUniqueID());
            }
            // The block ID is always set: it is "" when homeId is absent or the JSON is bad, never
            // left null.
            messageDB.setBlockID(getStringInData("homeId", data));
            // A missing key or bad JSON yields -1, so the positive check leaves the message's
            // default weight untouched.
            int weight = getIntInData("weight", data);
            if (weight > 0) {
                messageDB.setWeight(weight);
            }
            messageDB.setTerminal(getStringInData("terminal", data));
            // The presence check is needed because getBooleanInData returns false for an absent
            // key, which would otherwise mark every such message hidden. "display": false sets
            // notDisplay to true.
            if (hasTagInData("display", data)) {
                messageDB.setNotDisplay(!getBooleanInData("display", data));
            }
        }
        return messageDB;
    }

    // Parses content, then reads key from its inner "data" object. It returns -1 when the key is
    // absent, when there is no "data" object (getJSONObject throws), or when the text is not valid
    // JSON.
    public static int getIntInData(String key, String content) {
        try {
            JSONObject jo = new JSONObject(content);
            JSONObject dataJo = jo.getJSONObject("data");
            if (dataJo.has(key)) {
                return dataJo.getInt(key);
            }
        } catch (JSONException e) {
            XLog.e("msg:" + e.getMessage());
        }
        return -1;
    }

    // Same lookup as getIntInData, but "" is the fallback for an absent key, a missing "data"
    // object or invalid JSON.
    public static String getStringInData(String key, String content) {
        try {
            JSONObject jo = new JSONObject(content);
            JSONObject dataJo = jo.getJSONObject("data");
            if (dataJo.has(key)) {
                return dataJo.getString(key);
            }
        } catch (JSONException e) {
            XLog.e("msg:" + e.getMessage());
        }
        return "";
    }

    // Returns false for both an explicit false and an absent key; hasTagInData tells the two
    // apart.
    public static boolean getBooleanInData(String key, String content) {
        try {
            JSONObject jo = new JSONObject(content);
            JSONObject dataJo = jo.getJSONObject("data");
            if (dataJo.has(key)) {
                return dataJo.getBoolean(key);
            }
        } catch (JSONException e) {
            XLog.e("msg:" + e.getMessage());
        }
        return false;
    }

    // True only when content parses and its "data" object contains key. Invalid JSON or a missing
    // "data" object gives false.
    public static boolean hasTagInData(String key, String content) {
        try {
            JSONObject jo = new JSONObject(content);
            JSONObject dataJo = jo.getJSONObject("data");
            return dataJo.has(key);
        } catch (JSONException e) {
            XLog.e("msg:" + e.getMessage());
        }
        return false;
    }
}

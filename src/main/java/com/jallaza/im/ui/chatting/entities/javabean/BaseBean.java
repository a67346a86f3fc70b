/*
 * Generic envelope of type, uniqueID and data, parsed with Gson from a JSON string or from a
 * Message's custom data. Each factory builds a reflective Type: a raw TypeToken leaves data
 * untyped, while TypeBuilder yields BaseBean<T> or BaseBean<List<T>>. getBaseBean parses with that
 * type and returns null for empty input or when parsing throws.
 */
package com.jallaza.im.ui.chatting.entities.javabean;

import android.text.TextUtils;

import com.jallaza.im.data.persistence.Message;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briroza.platform.framework.utils.XLog;

import ikidou.reflect.TypeBuilder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class BaseBean<T> {

    private static final String TAG = "BaseBean";

    /**
     * type : roommessage
     * uniqueID : c984f18f52614f85a7ec3331ea500adc
     * data : {"blockId":"100000068","adderId":"13","baseCardUrl":"/9j/4AAQSkZJRg...","time":1559633703034}
     */

    private String type;
    private String uniqueID;
    /**
     * With the raw-type factories Gson fills this with its default tree types, so a JSON object
     * becomes a map rather than a bean.
     */
    private T data;

    public String getType() {
        return type;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public T getData() {
        return data;
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Uses the raw BaseBean type, so T is unchecked and data keeps Gson's untyped form.
     */
    public static <T> BaseBean<T> fromMessage(String custom) {
        if (TextUtils.isEmpty(custom)) {
            return null;
        }
        Type type = new TypeToken<BaseBean>() {
        }.getType();
        return getBaseBean(type, custom);
    }

    public static <T> BaseBean<T> fromMessage(Message message) {
        if (message == null) {
            return null;
        }
        Type type = new TypeToken<BaseBean>() {
        }.getType();
        return getBaseBean(type, message.getCustomerData());
    }

    /**
     * The type is built even for a null message, but the method still returns null before parsing.
     */
    public static <T> BaseBean<T> fromMessage(Message message, Class<T> clazz) {

        //BaseBean<T>
        Type type = TypeBuilder.newInstance(BaseBean.class)
                .addTypeParam(clazz)
                .build();
        if (message == null) {
            return null;
        }

        return getBaseBean(type, message.getCustomerData());
    }

    /**
     * For clazz TopicInfoBean the built type is BaseBean<List<TopicInfoBean>>, so each list
     * element is parsed as that class.
     */
    public static <T> BaseBean<List<T>> listFromMessage(Message message, Class<T> clazz) {


        //BaseBean<List<T>>
        Type type = TypeBuilder.newInstance(BaseBean.class)
                .beginSubType(List.class)
                .addTypeParam(clazz)
                .build();

        if (message == null) {
            return null;
        }


        return getBaseBean(type, message.getCustomerData());
    }

    //泛型有些特殊，Map已经类似List 使用一层builder，不然会有问题的 BaseBean<Map<Integer,List<T>>
    public static <V,T> BaseBean<Map<V,List<T>>> mapListFromMessage(Message message, Class<V> key, Class<T> clazz) {


        Type type = TypeBuilder.newInstance(BaseBean.class)
                .addTypeParam(key)
                .beginSubType(List.class)
                .addTypeParam(clazz)
                .build();

        if (message == null) {
            return null;
        }


        return getBaseBean(type, message.getCustomerData());
    }

    /**
     * No separate empty check is needed here, because getBaseBean returns null for empty or null
     * text.
     */
    public static <T> BaseBean<T> fromMessage(String custom, Class<T> clazz) {
        return getBaseBean(TypeBuilder.newInstance(BaseBean.class)
                .addTypeParam(clazz)
                .build(), custom);
    }

    /**
     * A new Gson is made on each call. A parse exception is logged and swallowed, so callers see
     * null both for empty input and for malformed JSON.
     */
    private static <T> BaseBean<T> getBaseBean(Type type, String  custom) {
        if (TextUtils.isEmpty(custom)) {
            return null;
        }
        Gson gson = new Gson();
        BaseBean<T> result = null;

        try {
            result = gson.fromJson(custom, type);
        } catch (Exception e) {
            XLog.e(TAG, e);
        }

        return result == null ? null : result;
    }

}

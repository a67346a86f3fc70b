/*
 * Holds a custom command element carrying a pass-through data string and two flags, with Lombok
 * generating the getters and an equals and hashCode that include SIMElem's fields.
 */
package com.jallaza.imsdk.client.bean.message.elem.cmd;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 自定义消息。
 *
 * @Fields data：透传的数据。
 * @Fields isSave：是否保存在服务器。
 * @Fields isOfflinePush：是否离线推送。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SIMCMDElem extends SIMElem {
    String data;
    /**
     * Both flags start true, so a new element is saved and pushed offline unless cleared.
     */
    boolean isSave = true;
    boolean isOfflinePush = true;

    public void setData(String data) {
        this.data = data;
    }

    public void setOfflinePush(boolean offlinePush) {
        isOfflinePush = offlinePush;
    }

    public void setSave(boolean save) {
        isSave = save;
    }
}

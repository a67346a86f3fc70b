/*
 * Socket send bean reporting whether the app is in the foreground or background, plus a time
 * value. Lombok adds getters and superclass-aware toString and equals/hashCode.
 */
package com.jallaza.imsdk.client.bean.system;

import com.jallaza.imsdk.client.bean.SocketSendBaseBean;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class SIMAppStatus extends SocketSendBaseBean {

    /**
     * 前台
     */
    public static final int FOREGROUND = 1;

    /**
     * 后台
     */
    public static final int BACKGROUND = 0;

    @Getter
    private long time;
    /**
     * Holds a raw int: setStatus stores any value, not only FOREGROUND (1) or BACKGROUND (0).
     */
    @Getter
    private int status;

    public void setTime(long time) {
        this.time = time;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

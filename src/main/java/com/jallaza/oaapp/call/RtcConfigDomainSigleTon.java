/*
 * Holds one process-wide RtcConfig. getSingleton lazily creates the single instance with
 * double-checked locking, and callers share the config through the setter and getter, which return
 * null until a config is set.
 */
package com.jallaza.oaapp.call;

import com.jallaza.oaapp.call.bean.RtcConfig;

public class RtcConfigDomainSigleTon {

    /**
     * volatile makes the fully built instance visible to threads that skip the synchronized block.
     */
    private static volatile RtcConfigDomainSigleTon instance;
    private RtcConfig mRtcConfig;

    private RtcConfigDomainSigleTon() {
    }

    public static RtcConfigDomainSigleTon getSingleton() {
        //两次非空判断,减少不必要的同步
        if (instance == null) {
            synchronized (RtcConfigDomainSigleTon.class) {
                if (instance == null) {
                    instance = new RtcConfigDomainSigleTon();
                }
            }
        }
        return instance;
    }

    public RtcConfig getmRtcConfig() {
        return mRtcConfig;
    }

    public void setmRtcConfig(RtcConfig mRtcConfig) {
        this.mRtcConfig = mRtcConfig;
    }
}

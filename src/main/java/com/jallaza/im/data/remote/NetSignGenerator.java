/*
 * Keeps one counter for the whole process, stored through MFSPHelper under one key. Each update
 * reads the stored value, adds one and writes it back, starting at 1 when the stored value is not
 * positive. Callers read the counter with get.
 */
package com.jallaza.im.data.remote;

import com.briroza.platform.framework.helper.MFSPHelper;

@SuppressWarnings("ConstantConditions")
public class NetSignGenerator {
    private static final String KEY_NET = "net_sign";
    private static final NetSignGenerator INSTANCE = new NetSignGenerator();
    private int netSign;

    private NetSignGenerator() {
    }

    public static NetSignGenerator getInstance() {
        return INSTANCE;
    }

    public void update() {
        netSign = MFSPHelper.getInteger(KEY_NET);
        if (netSign <= 0) {
            netSign = 1;
        } else {
            netSign += 1;
        }
        MFSPHelper.setInteger(KEY_NET, netSign);
    }

    public int get() {
        // A zero field means update has not run in this process yet. The first get therefore loads
        // and raises the stored counter once, and later calls return the cached value.
        if (netSign <= 0) {
            update();
        }
        return netSign;
    }
}

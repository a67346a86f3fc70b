package com.ixvenor.eop.module.push.data;

/**
 * One row of the push settings list: its on/off state, the rule key it stands for and the label.
 */
public class PushSettingItem {
    private boolean state;
    private String key;
    private String appName;

    public PushSettingItem(boolean state, String key, String appName) {
        this.state = state;
        this.key = key;
        this.appName = appName;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getAppName() {
        return appName;
    }
}

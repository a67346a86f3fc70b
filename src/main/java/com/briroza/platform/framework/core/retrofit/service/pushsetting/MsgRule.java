package com.briroza.platform.framework.core.retrofit.service.pushsetting;

public class MsgRule {

    private String state;

    public String getState() {
        return state;
    }
}

package com.peldetor.common.entity;

/**
 * 滑块验证结果，四个值随短信验证码请求一起发送。
 */
public class SlideResult {
    private String csessionid;
    private String sig;
    private String ncToken;
    private String sceneval;

    public String getCsessionid() {
        return csessionid;
    }

    public String getSig() {
        return sig;
    }

    public String getNcToken() {
        return ncToken;
    }

    public String getSceneval() {
        return sceneval;
    }
}

package com.ixvenor.eop.login.bean;

/**
 * Tokens from the slide (human check) page, passed on with the SMS code request.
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

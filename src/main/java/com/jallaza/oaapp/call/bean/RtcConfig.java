package com.jallaza.oaapp.call.bean;

/**
 * Plain holder for five connection settings: the RTC, RTM, whiteboard and file addresses and a
 * network type. All stay null or 0 until set. An instance is shared through
 * RtcConfigDomainSigleTon.setmRtcConfig.
 */
public class RtcConfig {
    private String rtcUrl;
    private String rtmUrl;
    /**
     * Stored as a bare int; no valid range is checked here.
     */
    private int networkType;
    private String whiteBoardUrl;
    private String fileUrl;

    public String getRtcUrl() {
        return rtcUrl;
    }

    public void setRtcUrl(String rtcUrl) {
        this.rtcUrl = rtcUrl;
    }

    public String getRtmUrl() {
        return rtmUrl;
    }

    public void setRtmUrl(String rtmUrl) {
        this.rtmUrl = rtmUrl;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getWhiteBoardUrl() {
        return whiteBoardUrl;
    }

    public void setWhiteBoardUrl(String whiteBoardUrl) {
        this.whiteBoardUrl = whiteBoardUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}

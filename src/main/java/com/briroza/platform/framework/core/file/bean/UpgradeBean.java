package com.briroza.platform.framework.core.file.bean;

/**
 * Version info from /smb/rest/version/getVersionInfo. Versions are version codes sent as text.
 * A version below downVersion must upgrade; one below upVersion may. The gray* fields are the
 * same for a gray (early access) release offered to the users in its list.
 */
public class UpgradeBean {

    private String downloadUrl;

    private String downVersion;

    private String upVersion;

    private String note;

    private boolean needUpgrade;

    /**
     * 1 when a gray release is on.
     */
    private int isGrayUpdate;

    private boolean inGrayList;

    private String grayDownloadUrl;

    private String grayDownVersion;

    private String grayUpVersion;

    private String grayNote;

    /**
     * Gray prompt: 0 once only, 1 once a day.
     */
    private int promptType;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownVersion() {
        return downVersion;
    }

    public String getUpVersion() {
        return upVersion;
    }

    public String getNote() {
        return note;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public int getIsGrayUpdate() {
        return isGrayUpdate;
    }

    public boolean isInGrayList() {
        return inGrayList;
    }

    public String getGrayDownloadUrl() {
        return grayDownloadUrl;
    }

    public String getGrayDownVersion() {
        return grayDownVersion;
    }

    public String getGrayUpVersion() {
        return grayUpVersion;
    }

    public String getGrayNote() {
        return grayNote;
    }

    public int getPromptType() {
        return promptType;
    }
}

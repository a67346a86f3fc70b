/*
 * Holds the five arguments of the workbench list request. The constructor fills every field and
 * each setter replaces one field without checks, so null corpId, userId, version or terminal pass
 * through as given.
 */
package com.ixvenor.eop.module.workbench.bean;

public class GetWorkbenchListRequest {

    /**
     * client is a primitive int, so it cannot be null; getBenchs passes 0.
     */
    private int client;
    private Long corpId;
    private String userId;
    private String version;
    private String terminal;

    /**
     * getBenchs builds one with client 0, CommonHelper's corp id, the app version name and
     * terminal "android".
     */
    public GetWorkbenchListRequest(int client, Long corpId, String userId, String version, String terminal) {
        this.client = client;
        this.corpId = corpId;
        this.userId = userId;
        this.version = version;
        this.terminal = terminal;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public int getClient() {
        return client;
    }

    public void setCorpId(Long corpId) {
        this.corpId = corpId;
    }

    public Long getCorpId() {
        return corpId;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}

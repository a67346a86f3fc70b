/*
 * Holds the arguments that updateSort sends for reordering workbench apps. The constructor fills
 * all five fields and the setters replace them one at a time with no validation, so the two app
 * lists stay as raw strings that are never parsed here.
 */
package com.ixvenor.eop.module.workbench.bean;

public class UpdateSortRequest {

    /**
     * client is a String here, while GetWorkbenchListRequest takes an int.
     */
    private String client;
    private Long corpId;
    private String defaultAppJson;
    private String excessAppJson;
    private String userId;

    /**
     * userId comes last here but third in GetWorkbenchListRequest. Swapping two of the four String
     * arguments still compiles, so check the order at call sites.
     */
    public UpdateSortRequest(String client, Long corpId, String defaultAppJson, String excessAppJson, String userId) {
        this.client = client;
        this.corpId = corpId;
        this.defaultAppJson = defaultAppJson;
        this.excessAppJson = excessAppJson;
        this.userId = userId;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getClient() {
        return client;
    }

    public void setCorpId(Long corpId) {
        this.corpId = corpId;
    }

    public Long getCorpId() {
        return corpId;
    }

    public void setDefaultAppJson(String defaultAppJson) {
        this.defaultAppJson = defaultAppJson;
    }

    public String getDefaultAppJson() {
        return defaultAppJson;
    }

    public void setExcessAppJson(String excessAppJson) {
        this.excessAppJson = excessAppJson;
    }

    public String getExcessAppJson() {
        return excessAppJson;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}

package com.ixvenor.eop.module.workbench.bean;

/**
 * Request of searchAppByPage: one page of the apps whose name matches keyword. current counts
 * from 1.
 */
public class SearchAppByPageBean {

    private int client;
    private String corpId;
    private int current;
    private int size;
    private String keyword;
    private String terminal;
    private String userId;
    private String version;

    public SearchAppByPageBean(int client, String corpId, int current, int size, String keyword, String terminal,
                               String userId, String version) {
        this.client = client;
        this.corpId = corpId;
        this.current = current;
        this.size = size;
        this.keyword = keyword;
        this.terminal = terminal;
        this.userId = userId;
        this.version = version;
    }
}

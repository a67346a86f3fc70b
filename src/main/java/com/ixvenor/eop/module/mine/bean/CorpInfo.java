package com.ixvenor.eop.module.mine.bean;

/**
 * One entry of the corp list returned by getCorpInfoList.
 */
public class CorpInfo {
    private Long corpId;
    private String corpName;

    public Long getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }
}

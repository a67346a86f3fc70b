package com.peldetor.common.entity;

import com.briroza.platform.common.module.user.entities.SBAccountBean;

import java.util.List;

/**
 * 公司信息。The manager and owner flags are 1 for yes, anything else for no.
 */
public class CorpInfoBean {
    public CloudConfigBean cloudConfig;
    private int isCorpManager;
    private int isCorpOwner;
    private int corpType;
    private List<SBAccountBean> detail;

    public int getIsCorpManager() {
        return isCorpManager;
    }

    public void setIsCorpManager(int isCorpManager) {
        this.isCorpManager = isCorpManager;
    }

    public int getIsCorpOwner() {
        return isCorpOwner;
    }

    public void setIsCorpOwner(int isCorpOwner) {
        this.isCorpOwner = isCorpOwner;
    }

    public int getCorpType() {
        return corpType;
    }

    public List<SBAccountBean> getDetail() {
        return detail;
    }
}

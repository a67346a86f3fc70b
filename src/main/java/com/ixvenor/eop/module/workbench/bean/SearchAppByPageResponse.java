package com.ixvenor.eop.module.workbench.bean;

import com.briroza.platform.common.entities.BenchInfo;

import java.util.List;

/**
 * One page of searchAppByPage results; a page shorter than the requested size is the last.
 */
public class SearchAppByPageResponse {

    private List<BenchInfo> list;

    public List<BenchInfo> getList() {
        return list;
    }
}

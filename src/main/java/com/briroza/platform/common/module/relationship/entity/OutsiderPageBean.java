package com.briroza.platform.common.module.relationship.entity;

import java.util.List;

/**
 * One page of outsiders from the outsider list and search requests.
 */
public class OutsiderPageBean {

    private List<Outsider> list;

    public List<Outsider> getList() {
        return list;
    }
}

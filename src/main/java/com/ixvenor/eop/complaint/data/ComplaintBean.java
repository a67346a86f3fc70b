package com.ixvenor.eop.complaint.data;

/**
 * One complaint reason from getComplainItems. complainType is what doComplain sends back.
 */
public class ComplaintBean {
    private int complainType;
    private String complainContent;

    public int getComplainType() {
        return complainType;
    }

    public String getComplainContent() {
        return complainContent;
    }
}

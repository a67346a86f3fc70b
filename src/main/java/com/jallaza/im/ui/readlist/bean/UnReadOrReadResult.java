package com.jallaza.im.ui.readlist.bean;

import com.jallaza.imsdk.client.bean.read.ReadUnreadRecord;

import java.util.List;

/**
 * Answer of messageReceipt: the group members who have read a message and those who have not.
 */
public class UnReadOrReadResult {
    private List<ReadUnreadRecord> read;
    private List<ReadUnreadRecord> unRead;

    public List<ReadUnreadRecord> getRead() {
        return read;
    }

    public List<ReadUnreadRecord> getUnRead() {
        return unRead;
    }
}

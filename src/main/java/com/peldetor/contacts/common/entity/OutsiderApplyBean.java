/*
 * Holds one page of outsider request records: paging counts plus a list of entries. Each entry
 * says who sent a request to whom, with its text, timestamps and acknowledgement fields. Entries
 * compare and hash by their numeric id alone, so two entries with the same id count as one in sets
 * and list lookups.
 */
package com.peldetor.contacts.common.entity;

import java.util.List;

public class OutsiderApplyBean {

    public int size;
    public String total;
    public int pageSize;
    public int pageNum;
    public List<ListBean> list;

    public static class ListBean {

        public static final int WAIT = 0;
        public static final int PASS = 1;
        public static final int REJECT = 2;

        public String fromUserId;
        public String fromUserName;
        public String fromPetName;
        public String fromUserAvatar;
        public String fromUserCorpName;
        public int fromUserCorpType;
        public String toUserName;
        public String toPetName;
        public String toUserId;
        public String toUserAvatar;
        public String toUserCorpName;
        public int toUserCorpType;
        public long id;
        public long reqTimeLong;
        public String reqDesc;
        public int reqAck;
        public String ackReason;
        public long ackTimeLong;

        private int itemType;

        @Override
        public boolean equals(Object o) {
            // Only the id is compared, so entries with different names or states but equal ids are
            // equal.
            return (o instanceof ListBean) && (id == ((ListBean) o).id);
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into an int, as Long.hashCode does; e.g. id 4294967297 (2^32+1)
            // gives (2^32+1) ^ 1 = 2^32, which casts to 0.
            return (int) (id ^ (id >>> 32));
        }

    }
}

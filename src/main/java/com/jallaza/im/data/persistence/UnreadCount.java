/*
 * Two long tallies, conversationCount and sum, kept as plain fields with getters and setters; both
 * are zero until set.
 */
package com.jallaza.im.data.persistence;

public class UnreadCount {
    private long  conversationCount;
    private long sum;

    public long getConversationCount() {
        return conversationCount;
    }

    public void setConversationCount(long conversationCount) {
        this.conversationCount = conversationCount;
    }

    public long getSum() {
        return sum;
    }

    public void setSum(long sum) {
        this.sum = sum;
    }
}

/*
 * Pairs a transaction id with its success and error callbacks.
 */
package com.peldetor.fmeeting;

public class FMeetingTransaction {

    public TransactionCallbackError error;

    public TransactionCallbackSuccess success;

    public String tid;
}

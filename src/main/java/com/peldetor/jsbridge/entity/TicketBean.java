package com.peldetor.jsbridge.entity;

public class TicketBean {
    public String ticket;
}

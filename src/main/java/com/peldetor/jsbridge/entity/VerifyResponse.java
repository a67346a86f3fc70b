package com.peldetor.jsbridge.entity;

import java.util.List;

import lombok.Data;

@Data
public class VerifyResponse {
    private List<EventListBean> eventList;

    @Data
    public static class EventListBean {
        private String eventName;
        private boolean able;
    }
}

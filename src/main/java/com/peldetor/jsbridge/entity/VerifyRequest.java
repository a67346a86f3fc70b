package com.peldetor.jsbridge.entity;

import java.util.List;

import lombok.Data;

@Data
public class VerifyRequest {
    private List<String> eventList;
}

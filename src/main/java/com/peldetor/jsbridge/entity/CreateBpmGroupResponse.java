package com.peldetor.jsbridge.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CreateBpmGroupResponse {
    private String groupId;
    private String userName;
}

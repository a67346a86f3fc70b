package com.jallaza.imsdk.client.bean.group;

public enum GroupType {
    PRIVATE,//私有群
    INSIDE,//内部群
    DISCUSS,//讨论组
    EVENT,//活动群
    OUTSIDE,//外部聊天群
    ORGANIZATION,
    MEETING;//临时工作群
}

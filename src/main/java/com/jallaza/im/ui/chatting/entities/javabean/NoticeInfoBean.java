package com.jallaza.im.ui.chatting.entities.javabean;

/**
 * Gson model of an all-staff notice (type 10014), read from the business data's userData.
 */
public class NoticeInfoBean {
    private String title;

    public String getTitle() {
        return title;
    }
}

package com.jallaza.im.ui.group.model;

/**
 * 只是bean，不需要其他额外的属性
 */
public class EventAttachmentTip {

}

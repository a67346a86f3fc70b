/*
 * Event object for one change to cloud-shared file messages: the MsgChangeType, the changed
 * CloudFileBean, a type string and a messageId, all set by the constructor but left public and
 * mutable.
 */
package com.briroza.platform.common.event;

import com.jallaza.base.route.forward.CloudFileBean;

/**
 * 云群分享文件，消息变化，通知事件
 */
public class EventCloudMessageBean {
  public enum MsgChangeType {
    insert, update, delete, deleteGroup, deleteAll, revoke
  }

  public EventCloudMessageBean(MsgChangeType msgChangeType, CloudFileBean data, String type,
      String messageId) {
    this.msgChangeType = msgChangeType;
    this.data = data;
    this.type = type;
    this.messageId = messageId;
  }

  /**
   * 変化類型
   */
  public MsgChangeType msgChangeType;
  /**
   * 变化后的转发数据data
   */
  public CloudFileBean data;
  public String messageId;
  public String type;
}

/*
 * Plain holder of four string fields, topic id, title, detail URL and remark, each with a getter
 * and a setter; a field stays null until it is set.
 */
package com.jallaza.im.ui.chatting.entities.javabean;

public class TopicInfoBean {

    /**
     * topicId : 1
     * topicTitle : 珠海热点活动，附带活动链接
     * detailUrl : pulbic/addNews/queryDetail/1
     * remark : 火溶解了解底
     */

    private String topicId;
    private String topicTitle;
    private String detailUrl;
    private String remark;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

/*
 * Describes one message-history query: the session, a direction, whether to load all, a page size,
 * a boundary message, a location message id and a load mode. Requests are assembled through the
 * nested Builder, which supplies defaults of 50 messages, one query round, direction 0 and load
 * mode 0. After build, only queryTimes and localMode change: cutDownQueryTimes spends one round,
 * and setLocalMode switches querying to local.
 */
package com.jallaza.im.ui.chatting.model;

import com.jallaza.im.data.persistence.Message;

public class MessageQueryRequest {

    private String sessionId;
    private int direct;
    private boolean isAll;
    private int queryNum;
    //查询的边界消息
    private Message boundaryMessage;
    //最多连续查询次数
    private int queryTimes;
    //查询定位消息时用
    private String locationMsgId;
    //加载类型
    private int loadMode;
    //从本地查询
    private boolean localMode;

    public String getSessionId() {
        return sessionId;
    }

    public int getDirect() {
        return direct;
    }

    public boolean isAll() {
        return isAll;
    }

    public int getQueryNum() {
        return queryNum;
    }

    public Message getBoundaryMsg() {
        return boundaryMessage;
    }

    public int getQueryTimes() {
        return queryTimes;
    }

    /**
     * Has no lower bound. From the default of 1, one call gives 0 and another gives -1, so callers
     * must check the count themselves before querying again.
     */
    public void cutDownQueryTimes() {
        queryTimes--;
    }

    public String getLocationMsgId() {
        return locationMsgId;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    /**
     * Logs only the boundary message's id, or an empty value when there is none. loadMode and
     * localMode are left out of the output.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MessageQueryRequest:");
        sb.append("sessionId=").append(sessionId);
        sb.append("; direct=").append(direct);
        sb.append("; isAll=").append(isAll);
        sb.append("; queryNum=").append(queryNum);
        sb.append("; boudaryMessage=").append(boundaryMessage == null ? "" : boundaryMessage.getMessageId());
        sb.append("; queryTimes=").append(queryTimes);
        sb.append("; locationMsgId=").append(locationMsgId);
        return sb.toString();
    }

    /**
     * Has no setter for queryNum or localMode. Built requests therefore always ask for 50 messages
     * and start with localMode false until setLocalMode is called.
     */
    public static class Builder {

        private String sessionId;
        private int direct = 0;
        private boolean isAll = false;
        private int queryNum = 50;
        private Message boundaryMessage;
        private int queryTimes = 1;
        private String locationMsgId;
        private int loadMode = 0;

        /**
         * sessionId is the only required value. It is stored as given, without a null check.
         */
        public Builder(String sessionId) {
            this.sessionId = sessionId;
        }


        public Builder direct(int direct) {
            this.direct = direct;
            return this;
        }

        public Builder all(boolean isAll) {
            this.isAll = isAll;
            return this;
        }

        public Builder boundaryMsg(Message boundaryMessage) {
            this.boundaryMessage = boundaryMessage;
            return this;
        }

        public Builder locationMsgId(String locationMsgId) {
            this.locationMsgId = locationMsgId;
            return this;
        }

        public Builder loadMode(int loadMode) {
            this.loadMode = loadMode;
            return this;
        }

        /**
         * Creates a new request on each call, so one Builder can produce several independent
         * requests.
         */
        public MessageQueryRequest build() {
            MessageQueryRequest request = new MessageQueryRequest();
            request.sessionId = sessionId;
            request.direct = direct;
            request.isAll = isAll;
            request.queryNum = queryNum;
            request.boundaryMessage = boundaryMessage;
            request.queryTimes = queryTimes;
            request.locationMsgId = locationMsgId;
            request.loadMode = loadMode;
            return request;
        }

    }

}

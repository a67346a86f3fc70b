/*
 * Gson-mapped notice payload with a notice type, display flags, session id, target id, body,
 * status, a list of route entries, extra data and a domain. The constants name codes for notice
 * modules, group-vote stages and route actions; DataBean describes one route entry.
 */
package com.jallaza.im.ui.chatting.entities.javabean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomNoticeInfoBean {

    //0. 其他(客户端可忽略) 1. 语音通话开始 2. 语音通话结束
    public static final int MODULE_VOICE_CALL = 2;
    //1. 语音通话开始 2. 语音通话结束
    public static final int MODULE_VOICE_CALL_START = 1;
    public static final int MODULE_VOICE_CALL_END = 2;

    //群组投票   //*1，所有成员均可发起投票，2，成员提交后可查看当前投票人数，3，投票结束后可查看具体投票的人
    public static final int MODULE_GROUP_VOTE = 1;

    /**
     * The vote stage codes reuse the values 1 and 2 of the voice call codes, so a value alone does
     * not tell which module it belongs to.
     */
    public static final int MODULE_GROUP_VOTE_JOIN = 1;
    public static final int MODULE_GROUP_VOTE_ALL_JOIN = 2;
    public static final int MODULE_GROUP_VOTE_END = 3;

    //0. 不跳转(常用于纯提示) 1. 查看成员 2. WEB
    public static final int ROUTER_NONE = 0;
    public static final int ROUTER_USER_DETAIL = 1;
    public static final int ROUTER_GOTO_HTML = 2;


    //通知模块英文枚举0. 其他(客户端可忽略) 1. 语音通话开始 2. 语音通话结束
    private int noticeType;

    /**
     * Maps the JSON key showOutView onto this field; without the annotation Gson would expect the
     * key isShowOutView.
     */
    @SerializedName("showOutView")
    private boolean isShowOutView;

    private boolean display;
    private String sessionId;
    //群id, 一对一是对方id
    @SerializedName("homeId")
    private String blockId;
    private String body;
    //状态1.开始2.结束
    private int status;


    /**
     * Null when the JSON has no routes key, so callers must handle a missing list as well as an
     * empty one.
     */
    private List<DataBean> routes;

    /**
     * Kept as raw text and not parsed any further in this class.
     */
    private String extraData;


    public int getNoticeType() {
        return noticeType;
    }

    /**
     * The getter isShowOutView and the setter setShowOutView both use the same field,
     * isShowOutView.
     */
    public boolean isShowOutView() {
        return isShowOutView;
    }

    public boolean isDisplay() {
        return display;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getBody() {
        return body;
    }

    public int getStatus() {
        return status;
    }

    public List<DataBean> getRoutes() {
        return routes;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setShowOutView(boolean showOutView) {
        isShowOutView = showOutView;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRoutes(List<DataBean> routes) {
        this.routes = routes;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }


    /**
     * One route entry; its router value uses the same codes as the ROUTER_ constants.
     */
    public static class DataBean {
        /**
         * router : 0
         * routerUrl : http://www.baidu.com
         * remarks : 更多
         */

        //0. 不跳转(常用于纯提示) 1. 查看成员 2. WEB
        private int router;
        private String routerUrl;
        private String remarks;

        public int getRouter() {
            return router;
        }

        public String getRouterUrl() {
            return routerUrl;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRouter(int router) {
            this.router = router;
        }

        public void setRouterUrl(String routerUrl) {
            this.routerUrl = routerUrl;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }


    /**
     * An ordinary field of the outer class despite coming after the nested class; Gson maps it by
     * name whatever the order.
     */
    private String domain;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}

package com.peldetor.todo.detail.bean

/**
 * 转发到会话的待办：msgType 为消息类型，data 为 DataBean 的 JSON
 */
class ForwardData {
    var msgType: Int = 0
    var data: String? = null

    class DataBean {
        var handleId: String? = null //待办ID
        var content: String? = null //待办内容
        var time: Long = 0 //待办时间
    }
}

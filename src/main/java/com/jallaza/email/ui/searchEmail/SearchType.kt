package com.jallaza.email.ui.searchEmail

/**
 * 搜索类型
 */
enum class SearchType {
    /**
     * 所有
     */
    ALL,

    /**
     * 主题
     */
    SUBJECT,

    /**
     * 收件人
     */
    RECIPIENT,

    /**
     * 发件人
     */
    SENDER
}

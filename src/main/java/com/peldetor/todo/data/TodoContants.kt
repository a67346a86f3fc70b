package com.peldetor.todo.data

/**
 * 待办常量
 */
object TodoContants {
    /**
     * 即聊会话框文字最大输入长度
     */
    const val IM_TEXT_MAX = 1000
}

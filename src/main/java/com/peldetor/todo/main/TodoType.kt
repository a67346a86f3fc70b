package com.peldetor.todo.main

enum class TodoType(private var type: Int) {
    /**
     * todo类型
     */
    UN_FINISHED(0), FINISHED(1), PUBLISH(2);

    fun value(): Int {
        return type
    }
}

package com.peldetor.todo.main

/**
 * value() gives 0 for unfinished and 1 for finished, whatever the entry order.
 */
enum class TodoDealType(private val type: Int) {
    UN_FINISHED(0), FINISHED(1);

    fun value(): Int {
        return type
    }
}

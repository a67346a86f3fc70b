package com.peldetor.todo.data

object TodoDataUtil {
    const val UN_FINISH = 0
    const val FINISH = 1

    /**
     * Only 1 counts as finished; any other value reads as unfinished.
     */
    fun isFinish(process: Int): Boolean {
        return when(process) {
            0 -> false
            1 -> true
            else -> false

        }
    }
}

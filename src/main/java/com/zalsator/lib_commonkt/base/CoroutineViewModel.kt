/*
 * Keeps the coroutine jobs registered through add2Jobs and cancels each one when the ViewModel is
 * cleared.
 */
package com.zalsator.lib_commonkt.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

//重写onCleared方法，取消所有的协程任务
abstract class CoroutineViewModel : ViewModel() {

    protected val jobs = mutableListOf<Job>()

    /**
     * Returns the same job, so it can be chained right after launch.
     */
    protected fun Job.add2Jobs(): Job {
        jobs.add(this)
        return this
    }

    override fun onCleared() {
        jobs.forEach {
            it.cancel(CancellationException("取消协程"))
        }
        jobs.clear()
    }
}

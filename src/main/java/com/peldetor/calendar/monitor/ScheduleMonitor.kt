/*
 * Broadcasts schedule changes (complete/cancel, refresh and delete) from anywhere in the app to
 * every current subscriber of one shared hot stream. The init block wraps an Observable.create
 * source in publish() and connects it at once. Connecting runs the create lambda, so the emitter
 * is stored as soon as the object is first touched. Each trigger method builds a Data with the
 * matching Type and pushes it through that stored emitter, and Data sent while no observer is
 * subscribed is dropped.
 */
package com.peldetor.calendar.monitor

import com.peldetor.calendar.data.ScheduleContentBean
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.observables.ConnectableObservable

object ScheduleMonitor {
    private var mTodoEmitter: Emitter<Data>? = null

    val scheduleMonitor: ConnectableObservable<Data>

    /**
     * This method and the other triggers are synchronized so that onNext calls from different
     * threads never overlap on the single emitter, which RxJava requires to be called serially.
     */
    @Synchronized
    fun completeAndCancelSchedule(scheduleID: String?, isComplete: Boolean) {
        val data = Data(Type.PROCESS, scheduleID, isComplete)
        if (mTodoEmitter != null) {
            mTodoEmitter!!.onNext(data)
        }
    }

    @Synchronized
    fun refreshSchedule() {
        val data = Data(Type.REFRESH, "")
        if (mTodoEmitter != null) {
            mTodoEmitter!!.onNext(data)
        }
    }

    @Synchronized
    fun refreshScheduleByUpdateTime(updateStartTime: Long, contentBean: ScheduleContentBean?) {
        val data = Data(Type.REFRESH, updateStartTime, contentBean)
        if (mTodoEmitter != null) {
            mTodoEmitter!!.onNext(data)
        }
    }

    @Synchronized
    fun deleteSchedule(scheduleID: String?) {
        val data = Data(Type.DELETE, scheduleID)
        if (mTodoEmitter != null) {
            mTodoEmitter!!.onNext(data)
        }
    }

    /**
     * Each constructor sets only its own fields, and the rest keep their defaults: a null id,
     * false complete, 0 updateStartTime and a null contentBean.
     */
    class Data {
        @JvmField
        var type: Type
        var id: String? = null
        var complete = false
        var updateStartTime: Long = 0
        @JvmField
        var contentBean: ScheduleContentBean? = null

        constructor(type: Type, id: String?, complete: Boolean) {
            this.type = type
            this.id = id
            this.complete = complete
        }

        constructor(type: Type, id: String?) {
            this.type = type
            this.id = id
        }

        constructor(type: Type, updateStartTime: Long, contentBean: ScheduleContentBean?) {
            this.type = type
            this.updateStartTime = updateStartTime
            this.contentBean = contentBean
        }

        constructor(type: Type, bean: ScheduleContentBean?) {
            this.type = type
            contentBean = bean
        }
    }

    enum class Type {
        DELETE, PROCESS, UNABLE, REFRESH
    }

    init {
        // Hot observable: the emitter is captured on first subscription and shared by all observers
        val observable = Observable.create<Data> { emitter -> mTodoEmitter = emitter }
        scheduleMonitor = observable.publish()
        scheduleMonitor.connect()
    }
}

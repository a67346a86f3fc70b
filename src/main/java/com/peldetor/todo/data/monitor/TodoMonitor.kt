package com.peldetor.todo.data.monitor

import com.briroza.platform.framework.utils.XLog

import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.observables.ConnectableObservable

object TodoMonitor {
    const val TAG = "TodoMonitor"
    enum class TodoType {
        CREATE,
        CHANGE,
        DELETE,
        DELETE_ALL_UN_FINISH_MEMBER,
        NO_RIGHT
    }

    private var mTodoEmitter: Emitter<TodoType>? = null
    /**
     * Connecting right away runs the create block once, so the emitter exists from object init;
     * events sent while nobody is subscribed are dropped.
     */
    val todoMonitor: ConnectableObservable<TodoType> = Observable.create<TodoType> {
        mTodoEmitter = it
    }.publish().also { it.connect() }

    @Synchronized
    fun emitterTodo(type: TodoType) {
        XLog.d(TAG, "TodoType:$type")
        mTodoEmitter?.onNext(type)
    }
}

package com.jallaza.todo.data.monitor;

import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observables.ConnectableObservable;

public class TodoMonitor {

    private static final String TAG = "TodoMonitor";

    private ConnectableObservable<TodoType> mTodoObservable;

    /**
     * Assigned by the create callback when connect() subscribes upstream. emitterTodo relies on it
     * being set.
     */
    private Emitter<TodoType> mTodoEmitter;

    private static volatile TodoMonitor todoMonitor;

    private TodoMonitor() {

        mTodoObservable = Observable.create((ObservableOnSubscribe<TodoType>) todoTypeEmitter -> {

            mTodoEmitter = todoTypeEmitter;

        }).publish();
        // Connecting here, rather than on the first subscriber, is what assigns mTodoEmitter.
        mTodoObservable.connect();
    }

    public static TodoMonitor getInstance() {

        if (todoMonitor == null) {

            synchronized (TodoMonitor.class) {

                if (todoMonitor == null) {

                    todoMonitor = new TodoMonitor();
                }
            }
        }

        return todoMonitor;
    }

    /**
     * Subscribers receive only events emitted after they subscribe, since connection has already
     * happened.
     */
    public ConnectableObservable<TodoType> getTodoMonitor() {

        return mTodoObservable;
    }

    /**
     * synchronized makes onNext calls run one at a time, as the emitter requires serial calls.
     */
    public synchronized void emitterTodo(TodoType type) {

        XLog.d(TAG, "TodoType:" + type);

        mTodoEmitter.onNext(type);
    }

    public enum TodoType {

        CREATE,

        CHANGE,

        DELETE,

        DELETE_ALL_UN_FINISH_MEMBER,

        NO_RIGHT
    }
}

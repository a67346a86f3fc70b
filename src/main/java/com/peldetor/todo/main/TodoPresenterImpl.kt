package com.peldetor.todo.main

import android.content.Context
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.XLog
import com.peldetor.calendar.R
import com.peldetor.todo.data.TodoDataUtil
import com.peldetor.todo.data.bean.TodoContentModel
import com.peldetor.todo.data.monitor.TodoMonitor
import com.peldetor.todo.data.remote.TodoService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Collections

/**
 * mContext is read only for string resources; when it is null, section titles and listener error
 * texts become null.
 */
class TodoPresenterImpl(private val mContext: Context?) : TodoPresenter {
    private var mView: TodoPresenter.TodoView? = null
    /**
     * Holds the monitor subscription and every request subscription, so one clear disposes all of
     * them.
     */
    private val mDisposables = CompositeDisposable()
    /**
     * Next page to request, starting at 1; after two loaded non-empty pages it is 3.
     */
    var page = 1

    init {
        initMonitor()
    }

    override fun register(view: TodoPresenter.TodoView?) {
        mView = view
    }

    override fun unregister(view: TodoPresenter.TodoView?) {
        // This also disposes the monitor subscription made in init, and register does not create
        // it again.
        mDisposables.clear()
        mView = null
    }

    private fun initMonitor() {
        // Every monitor emission asks the attached view to reload its list; errors are only
        // logged.
        var disposable = TodoMonitor.todoMonitor
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val todoView = mView
                    todoView?.refreshList()
                }, Consumer { throwable -> XLog.e(throwable) })
        mDisposables.add(disposable)
    }

    /**
     * PUBLISH goes to the published endpoint; UN_FINISHED and FINISHED go to the member endpoint
     * with their type value, both using the current page.
     */
    override fun getTodoList(type: TodoType, size: Int) {
        if (type == TodoType.PUBLISH) {
            getPublishTodoList(page, size)
        } else {
            getMyTodoList(type, page, size)
        }
    }

    override fun resetPage() {
        page = 1
    }

    private fun getPublishTodoList(page: Int, size: Int) {
        val disposable = ServiceFactory.create(TodoService::class.java)
                .getPublishTodoList(TodoType.PUBLISH.value(), page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    val resultList = ArrayList<TodoDetailResult>()
                    val todoList = response.data.list
                    // A failed, null or empty page leaves page unchanged and sends nothing to the
                    // view.
                    if (!response.isSussess || todoList == null || todoList.isEmpty()) {
                        return@Consumer
                    }
                    // The parameter named page shadows the field, so the field is updated through
                    // the qualified reference.
                    ++this@TodoPresenterImpl.page
                    val finishedList = ArrayList<TodoContentModel>()
                    val handlingList = ArrayList<TodoContentModel>()
                    val deletedList = ArrayList<TodoContentModel>()
                    for (item in todoList) {
                        if (item.delFlag == 1) {
                            deletedList.add(item)
                        } else {
                            // a todo counts as finished once every member has finished it
                            var finished = true
                            for (member in item.memberList!!) {
                                if (!TodoDataUtil.isFinish(member.process)) {
                                    finished = false
                                    break
                                }
                            }
                            item.process = if (finished) 1 else 0
                            if (TodoDataUtil.isFinish(item.process)) {
                                finishedList.add(item)
                            } else {
                                handlingList.add(item)
                            }
                        }
                    }
                    // Newest first: the comparator returns -1 when o1 is later, so createDateLong
                    // 300 sorts before 200; the finished and deleted sections sort by
                    // updateDateLong instead.
                    handlingList.sortWith(Comparator { o1, o2 -> if (o2.createDateLong < o1.createDateLong) -1 else if (o2.createDateLong == o1.createDateLong) 0 else 1 })
                    finishedList.sortWith(Comparator { o1, o2 -> if (o2.updateDateLong < o1.updateDateLong) -1 else if (o2.updateDateLong == o1.updateDateLong) 0 else 1 })
                    deletedList.sortWith(Comparator { o1, o2 -> if (o2.updateDateLong < o1.updateDateLong) -1 else if (o2.updateDateLong == o1.updateDateLong) 0 else 1 })
                    if (!handlingList.isEmpty()) {
                        for (todoItem in handlingList) {
                            val resultItem = TodoDetailResult(2)
                            resultItem.todoDetailItem = todoItem
                            resultList.add(resultItem)
                        }
                    }
                    if (finishedList.isNotEmpty()) {
                        // The type 0 entry precedes each later section's header; the header text
                        // comes from a string resource.
                        resultList.add(TodoDetailResult(0))
                        val titleFinished = TodoDetailResult(1)
                        titleFinished.title = mContext?.resources?.getString(R.string.todo_finished)
                        resultList.add(titleFinished)
                        for (todoItem in finishedList) {
                            val resultItem = TodoDetailResult(2)
                            resultItem.todoDetailItem = todoItem
                            resultList.add(resultItem)
                        }
                    }
                    if (deletedList.isNotEmpty()) {
                        resultList.add(TodoDetailResult(0))
                        val titleFinished = TodoDetailResult(1)
                        titleFinished.title = mContext?.resources?.getString(R.string.deleted)
                        resultList.add(titleFinished)
                        for (todoItem in deletedList) {
                            val resultItem = TodoDetailResult(2)
                            resultItem.todoDetailItem = todoItem
                            // Only rows from the deleted section are flagged isDeleted.
                            resultItem.isDeleted = true
                            resultList.add(resultItem)
                        }
                    }
                    val todoView = mView
                    todoView?.updatePublish(resultList)
                }, Consumer { e ->
                    XLog.e(e)
                    // On a transport error the throwable is logged, its message goes to the view
                    // and page stays as it was.
                    val todoView = mView
                    todoView?.showError(e.message)
                })
        mDisposables.add(disposable)
    }

    /**
     * Passes the page through almost unchanged, only sorting it newest first for UN_FINISHED by
     * createDateLong and for FINISHED by updateDateLong.
     */
    private fun getMyTodoList(type: TodoType, page: Int, size: Int) {
        val disposable = ServiceFactory.create(TodoService::class.java).getTodoList(type.value(), page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    val todoList = response.data.list
                    // As with the published list, a failed or empty page neither advances page nor
                    // updates the view.
                    if (!response.isSussess || todoList.isNullOrEmpty()) {
                        return@Consumer
                    }
                    ++this@TodoPresenterImpl.page
                    if (type === TodoType.UN_FINISHED) {
                        // Sorts the response list in place before it is copied below.
                        Collections.sort(todoList) { o1, o2 -> if (o2.createDateLong < o1.createDateLong) -1 else if (o2.createDateLong == o1.createDateLong) 0 else 1 }
                    }
                    if (type === TodoType.FINISHED) {
                        Collections.sort(todoList) { o1, o2 -> if (o2.updateDateLong < o1.updateDateLong) -1 else if (o2.updateDateLong == o1.updateDateLong) 0 else 1 }
                    }
                    val resultList = ArrayList<TodoContentModel>()
                    resultList.addAll(todoList)
                    val todoView = mView
                    todoView?.updateMyTodo(resultList)
                }, Consumer { throwable ->
                    val todoView = mView
                    // Failures here reach the view.
                    todoView?.showError(throwable.message)
                })
        mDisposables.add(disposable)
    }

    /**
     * Sends handleId and the deal type's value as a map; with a null listener, responses are
     * ignored entirely.
     */
    override fun dealTodo(todoId: String?, type: TodoDealType, listener: TodoPresenter.TodoDealListener?) {
        val hashMap = HashMap<String, Any?>()
        hashMap["handleId"] = todoId
        hashMap["type"] = type.value()
        val disposable = ServiceFactory.create(TodoService::class.java).dealTodo(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    if (listener == null) {
                        return@Consumer
                    }
                    if (response.isSussess) {
                        listener.onSuccess()
                    } else {
                        listener.onError(response.message)
                        val code = response.code
                        // Only these two codes also make the view reload after the listener is
                        // told; any other failure code reaches the listener alone.
                        if (code == 400004 || code == 400002) {
                            val todoView = mView
                            todoView?.refreshList()
                        }
                    }
                }, Consumer { throwable ->
                    XLog.e(throwable)
                    // Transport errors give the listener a fixed resource message rather than the
                    // throwable's text.
                    listener?.onError(mContext?.resources?.getString(R.string.todo_deal_fail))
                })
        mDisposables.add(disposable)
    }

    /**
     * Same flow as dealTodo with only handleId sent, and no view reload on any failure code.
     */
    override fun deleteTodo(todoId: String?, listener: TodoPresenter.TodoDeleteListener?) {
        val hashMap = HashMap<String, Any?>()
        hashMap["handleId"] = todoId
        val disposable = ServiceFactory.create(TodoService::class.java).deleteTodo(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    if (listener == null) {
                        return@Consumer
                    }
                    if (response.isSussess) {
                        listener.onSuccess()
                    } else {
                        listener.onError(response.message)
                    }
                }, Consumer { throwable ->
                    XLog.e(throwable)
                    // Transport errors give the listener the network error resource text.
                    listener?.onError(mContext?.resources?.getString(R.string.config_network_error))

                })
        mDisposables.add(disposable)
    }

}

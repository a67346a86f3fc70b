package com.peldetor.todo.search

import com.google.gson.Gson
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.XLog
import com.peldetor.todo.data.remote.TodoService
import com.peldetor.todo.search.data.SimpleTodo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TodoSearchPresenterImpl : TodoSearchPresenter {

    private var mView: TodoSearchPresenter.TodoSearchView? = null
    private val mDisposables = CompositeDisposable()
    private var mSearchDisposable: Disposable? = null
    companion object {
        const val TAG = "TodoSourcePresenterImpl"
    }

    override fun register(view: TodoSearchPresenter.TodoSearchView?) {
        mView = view
    }

    override fun unregister(view: TodoSearchPresenter.TodoSearchView?) {
        // Clearing the view together with the disposables means no response can reach a view that
        // has gone.
        mView = null
        mDisposables.clear()
    }

    /**
     * Called again for each query; an earlier request still pending is cancelled here, so its
     * results cannot reach the view after a newer query.
     */
    override fun searchTodo(key: String?, sourceIds: List<String>?) {
        val service = ServiceFactory.create(TodoService::class.java)
        val map = HashMap<String, Any?>()
        map["param"] = key
        // For a null or empty list, the groupIds key is left out of the request.
        if (!sourceIds.isNullOrEmpty()) {
            // The ids are sent as one JSON array string, such as ["a","b"], not as a list value.
            val jArray = Gson().toJson(sourceIds)
            map["groupIds"] = jArray
        }
        // CompositeDisposable.remove also disposes the removed subscription.
        mSearchDisposable?.let { mDisposables.remove(it) }
        val logDisposable = service.searchTodo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: BaseResponse<MutableList<SimpleTodo>> ->
                    if (response.isSussess()) {
                        mView?.updateTodoList(response.data)
                    }
                }, { throwable: Throwable ->
                    XLog.e(throwable)
                })
        mSearchDisposable = logDisposable
        mDisposables.add(logDisposable)
    }

}

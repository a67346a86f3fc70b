package com.peldetor.todo.member

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.XLog
import com.peldetor.calendar.R
import com.peldetor.todo.data.bean.TodoMemberModel
import com.peldetor.todo.data.remote.TodoService
import com.peldetor.todo.detail.handler.ModifyMemberType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class TodoMemberPresenterImpl constructor(private var mContext: Context?) : TodoMemberPresenter {

    private var mView: TodoMemberPresenter.TodoMemberView? = null
    private val mDisposables = CompositeDisposable()
    /**
     * Cache of the last successful fetch; it is replaced only when a fetch succeeds with non-null
     * data.
     */
    private val mMembers = mutableListOf<TodoMemberModel>()

    override fun register(view: TodoMemberPresenter.TodoMemberView) {
        this.mView = view
    }

    override fun unregister(view: TodoMemberPresenter.TodoMemberView) {
        this.mView = null
        this.mContext = null
        // Clearing disposes pending requests, so their callbacks do not run after the view and
        // context are dropped.
        mDisposables.clear()
    }

    override fun getTodoMembers(todoId: String?) {
        // A null or empty id sends no request and gives the view no callback.
        if (TextUtils.isEmpty(todoId)) {
            return
        }
        val d = ServiceFactory.create(TodoService::class.java).getTodoMembers(todoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSussess) {
                        val members: MutableList<TodoMemberModel>? = result.data
                        if (members != null) {
                            // most recently updated first
                            Collections.sort(members,
                                    Comparator<TodoMemberModel> { o1, o2 ->
                                        if (o2.updateDateLong < o1.updateDateLong) {
                                            -1
                                        } else if (o2.updateDateLong == o1.updateDateLong) {
                                            // Equal timestamps keep their server order because
                                            // Collections.sort is stable; for example, 200 sorts
                                            // before 100.
                                            0
                                        } else
                                            1
                                    }
                            )
                            // The view receives the same list instance that is then copied into
                            // mMembers.
                            mView?.updateTodoMembers(members)
                            mMembers.clear()
                            // Clear then addAll replaces the cache contents in place rather than
                            // swapping the list object.
                            mMembers.addAll(members)
                        }
                    } else {
                        // On a failed result the cache keeps its previous members.
                        mView?.showError(result.message)
                    }
                }
                , { err ->
                    XLog.e(err)
                    mView?.showError(mContext!!.resources.getString(R.string.config_network_error))
                })
        mDisposables.add(d)
    }

    override fun getMembers(): List<TodoMemberModel> {
        // Returns the live backing list as a read-only type, so it reflects later fetches.
        return mMembers
    }

    override fun modifyTodoMembers(todoId: String?,type: ModifyMemberType,userIds: List<String>) {
        if (TextUtils.isEmpty(todoId)) {
            return
        }
        val params = HashMap<String, Any>()
        params.put("handleId", todoId!!)
        // Ids are serialized as a JSON array string, for example ["a","b"]. An empty list, or a
        // type other than ADD or DELETE, sends only handleId.
        if (!userIds.isEmpty()) {
            val gson = Gson().toJson(userIds)
            if (type == ModifyMemberType.ADD){
                params["addUserIds"] = gson!!
            }
            if (type == ModifyMemberType.DELETE){
                // DELETE sends the ids under lessUserIds, while ADD uses addUserIds.
                params["lessUserIds"] = gson!!
            }
        }
        val d = ServiceFactory.create(TodoService::class.java).modifyTodoMembers(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSussess) {
                        // A successful change triggers a full refetch instead of editing the cache
                        // locally.
                        getTodoMembers(todoId)
                    }
                    else {
                        mView?.showError(result.message)
                    }
                }
                        , { err ->
                    XLog.e(err)
                    mView?.showError(mContext!!.resources.getString(R.string.config_network_error))
                })
        mDisposables.add(d)
    }

    override fun deleteTodoMember(todoId: String?, deleteUserId: String?) {
        if (TextUtils.isEmpty(todoId) || TextUtils.isEmpty(deleteUserId)) {
            return
        }
        val params = HashMap<String, Any>()
        params.put("handleId", todoId!!)
        // Both ids are non-empty here because of the guard above.
        params.put("deleteUserId", deleteUserId!!)
        val d = ServiceFactory.create(TodoService::class.java).deleteTodoMember(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSussess) {
                        // As with modify, success reloads the members so the removed user
                        // disappears from the view and cache.
                        getTodoMembers(todoId)
                    }
                    else {
                        mView?.showError(result.message)
                    }
                }
                        , { err ->
                    XLog.e(err)
                    mView?.showError(mContext!!.resources.getString(R.string.config_network_error))
                })
        mDisposables.add(d)
    }

    companion object {
        const val TAG: String = "TodoMemberPresenterImpl"
    }
}

package com.peldetor.todo.create

import android.content.Context
import android.text.TextUtils
import com.jallaza.base.UserTypeUtil
import com.google.gson.Gson
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.module.selector.data.SelectUser
import com.briroza.platform.common.module.user.entities.UserInfo
import com.briroza.platform.common.utils.CollectionUtils
import com.briroza.platform.common.utils.PetNameUtils
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.XLog
import com.peldetor.calendar.R
import com.peldetor.calendar.ScheduleUtils
import com.peldetor.calendar.data.ScheduleMemberBean
import com.peldetor.calendar.data.UploadDocumentBean
import com.peldetor.todo.create.TodoCreatePresenter.TodoCreateView
import com.peldetor.todo.data.bean.TodoMemberModel
import com.peldetor.todo.data.remote.TodoService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TodoCreatePresenterImpl(private val mContext: Context) : TodoCreatePresenter{

    companion object{
        const val TAG = "TodoCreatePresenterImpl"
    }

    /**
     * clear() disposes pending requests but keeps the container usable, so a later register
     * followed by new requests still works. Resetting time here lets createTodo run again after
     * the view returns, because a disposed request never reaches the callback that would reset it.
     */
    override fun unregister(view: TodoCreateView) {
        mView = null
        mDisposables.clear()
        time = false
    }

    override fun register(view: TodoCreateView) {
        this.mView = view
    }

    /**
     * Guards createTodo against repeated submits. It is set before the request and cleared by
     * the request's success or error callback, or by unregister.
     */
    var time: Boolean = false

    override fun createTodo(groupId :String?,
                            groupName :String?,
                            content :String,
                            userIds :List<String>,
                            startTime: Long,
                            endTime: Long,
                            isAllDay: Boolean,
                            remindType :Int, fileBeans :List<UploadDocumentBean>?) {
        // A second submit while the first request is pending returns at once without sending
        // anything.
        if(time){
            return
        }
        time = true
        // groupName is left out when empty, but groupId is always put, even when null.
        val param = HashMap<String, Any?>()
        if (!TextUtils.isEmpty(groupName)) {
            param.put("groupName", groupName)
        }
        param.put("groupId", groupId)
        param.put("content", content)

        // The list is sent as one JSON string, for example ["u1","u2"]. An empty list is still
        // sent, as "[]".
        param.put("userIds", Gson().toJson(userIds))

        // A value of 0 means no time was chosen, so the key is omitted rather than sent as a
        // formatted epoch.
        if (startTime != 0L) {
            param.put("startTime", ScheduleUtils.formatTimeByCreate(startTime))
        }
        if (endTime != 0L) {
            param.put("endTime", ScheduleUtils.formatTimeByCreate(endTime))
        }
        param.put("allDayFlag", if (isAllDay) 1 else 0)
        param.put("remindType", remindType)
        if (!CollectionUtils.listIsEmpty(fileBeans)) {
            param.put("files", Gson().toJson(fileBeans))
        }
        val disposable = ServiceFactory.create(TodoService::class.java).createTodo(param)
            .compose(TbRxUtils.singleSchedulers())
            .subscribe(
                Consumer {
                    // On success the view gets the server's returned data; on a failed response it
                    // gets the server's message.
                    if (it.isSussess) {
                        mView?.gotoDetail(it.data)
                    } else {
                        mView?.showError(it.message)
                    }
                    // Reset in both branches; without it every later createTodo would return early
                    // until unregister.
                    time = false
                },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        XLog.e(t)
                        mView?.showError(mContext.resources.getString(R.string.config_network_error))
                        // A transport error shows a generic network message and frees the guard so
                        // the user can retry.
                        time = false
                    }
                })
        mDisposables.add(disposable)
        return
    }

    override fun initUsers(): MutableList<ScheduleMemberBean> {
        var selectUser = getMyInfo()
        val list = ArrayList<ScheduleMemberBean>()
        if (selectUser == null) {
            return list
        }
        val temp = ScheduleMemberBean()
        temp.joinUserId = selectUser.userId
        temp.avatar = selectUser.avatar
        temp.nickName = selectUser.adName
        list.add(temp)
        return list
    }

    /**
     * Copies the login user's info into a SelectUser. The display name comes from PetNameUtils
     * from petName and displayName, and sameCrop is true unless UserInfo.isOutsider reports the
     * user as an outsider.
     */
    private fun getMyInfo() : SelectUser?{
        var source = CommonHelper.getLoginConfig().getmUserInfo()
        if (source != null) {
            var target = SelectUser()
            target.avatar = source.avatar
            target.imNo = source.imNo
            target.userId = source.id
            target.adName = PetNameUtils.showName(source.petName, source.displayName)
            target.sameCrop = !UserInfo.isOutsider(source)
            return target
        }
        return null
    }

    private var mView: TodoCreateView? = null

    override fun getTodoDetail(todoId: String?) {
        // An empty or null id does nothing: no request and no view callback.
        if (TextUtils.isEmpty(todoId)) {
            return
        }
        // Unlike the other requests, the threads are set directly, so the subscription runs on the
        // IO scheduler and the view callbacks run on the Android main thread.
        val disposable = ServiceFactory.create(TodoService::class.java)
            .getTodoDetail(todoId)
            .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
            .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
            .subscribe(Consumer {
                if (it.isSussess) {
                    val detailEntity = it.data
                    mView?.updateTodoDetail(detailEntity)
                } else {
                    mView?.showError(it.message)
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    XLog.e(t)
                    mView?.showError(mContext.resources.getString(R.string.config_network_error))
                }
            })
        mDisposables.add(disposable)
    }


    override fun modifyTodo(
        todoId: String?,
        content: String,
        userIds: List<String>,  //协助人id列表
        startTime: Long,  //开始日期
        endTime: Long,  //结束日期
        checkAll: Boolean,  //全天标识；1：全天 0：非全天
        remindType: Int,
        fileBeans: List<UploadDocumentBean>?
    ) {
        // Without an id no request is sent. This method does not use the time guard, so each call
        // sends its own request.
        if (TextUtils.isEmpty(todoId)) {
            return
        }
        val param = HashMap<String, Any?>()
        param.put("handleId", todoId)
        param.put("content", if (TextUtils.isEmpty(content)) "" else content)
        // Unlike createTodo, an empty userIds list is omitted rather than sent as "[]".
        if (!userIds.isEmpty()) {
            param.put("userIds", Gson().toJson(userIds))
        }
        if (startTime != 0L) {
            param.put("startTime", ScheduleUtils.formatTimeByCreate(startTime))
        }
        if (endTime != 0L) {
            param.put("endTime", ScheduleUtils.formatTimeByCreate(endTime))
        }
        param.put("allDayFlag", if (checkAll) 1 else 0)
        param.put("remindType", remindType)
        if (!CollectionUtils.listIsEmpty(fileBeans)) {
            param.put("files", Gson().toJson(fileBeans))
        }
        val disposable = ServiceFactory.create(TodoService::class.java).modifyTodo(param)
            .compose(TbRxUtils.singleSchedulers())
            .subscribe(
                Consumer {
                    if (it.isSussess) {
                        mView?.gotoDetail(todoId)
                    } else {
                        mView?.showError(it.message)
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        XLog.e(t)
                        mView?.showError(mContext.resources.getString(R.string.config_network_error))
                    }
                })
        mDisposables.add(disposable)
    }

    /**
     * A LinkedHashSet keeps the members' order and drops entries the set considers equal to one
     * already added. A null or empty input gives an empty set.
     */
    override fun convert(members: List<TodoMemberModel>?): LinkedHashSet<SelectUser> {
        val selectUsers = LinkedHashSet<SelectUser>()
        if (!members.isNullOrEmpty()) {
            for (info in members!!) {
                val user = SelectUser()
                user.userId = info.userId
                user.avatar = info.avatar
                user.adName = PetNameUtils.showName(info.petName, info.nickName)
                user.imNo = UserTypeUtil.toImId(info.userId, 1)
                selectUsers.add(user)
            }
        }
        return selectUsers
    }

    private val mDisposables = CompositeDisposable()

    /**
     * Does the reverse of changeUserBeans and also derives imNo from joinUserId in the same way as
     * convert. An empty input gives an empty list.
     */
    override fun convertBack(selectUsers: List<ScheduleMemberBean>): List<SelectUser> {
        val targets = ArrayList<SelectUser>()
        if (CollectionUtils.listIsEmpty(selectUsers)) {
            return targets
        }
        for (member in selectUsers) {
            val user = SelectUser()
            user.userId = member?.joinUserId
            user.avatar = member?.avatar
            user.adName = member?.nickName
            user.imNo = UserTypeUtil.toImId(member?.joinUserId, 1)
            targets.add(user)
        }

        return targets
    }

    /**
     * imNo and sameCrop are not carried over, because ScheduleMemberBean has only an id, avatar
     * and name here. A round trip through convertBack rebuilds imNo but not sameCrop.
     */
    override fun changeUserBeans(selectUsers: LinkedHashSet<SelectUser>): List<ScheduleMemberBean> {
        val targets = ArrayList<ScheduleMemberBean>()
        if (CollectionUtils.listIsEmpty(selectUsers)) {
           return targets
        }
        for (member in selectUsers) {
            val user = ScheduleMemberBean()
            user.joinUserId = member?.userId
            user.avatar = member?.avatar
            user.nickName = member?.adName
            targets.add(user)
        }
        return targets
    }

    /**
     * Same mapping as the LinkedHashSet overload, for callers that hold a List.
     */
    override fun changeUserBeans(selectUsers: List<SelectUser>): List<ScheduleMemberBean> {
        val targets = ArrayList<ScheduleMemberBean>()
        if (CollectionUtils.listIsEmpty(selectUsers)) {
            return targets
        }
        for (member in selectUsers) {
            val user = ScheduleMemberBean()
            user.joinUserId = member?.userId
            user.avatar = member?.avatar
            user.nickName = member?.adName
            targets.add(user)
        }
        return targets
    }

    /**
     * The result has no imNo, unlike convertBack. A null element in memberList throws at member!!,
     * although the parameter type allows nulls.
     */
    override fun getUpdateModeUsers(memberList: List<ScheduleMemberBean?>): ArrayList<SelectUser> {
        val userBeanList = ArrayList<SelectUser>()
        if (memberList.isEmpty()) {
            return userBeanList
        }
        for (member in memberList) {
            val user = SelectUser()
            user.adName = member!!.nickName
            user.avatar = member.avatar
            user.userId = member.joinUserId
            userBeanList.add(user)
        }

        return userBeanList
    }

}

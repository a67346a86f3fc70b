/*
 * Keeps the list of calendar setting entries for a schedule settings screen and publishes it to
 * observers through notifyAdapterLiveData. getScheduleList rebuilds mList from the server in a
 * fixed order: a header row, the user's own entries, a second header, then followed entries. It
 * also syncs CalendarConfigManager while doing so. operateSelect toggles one entry on the server
 * through checkCalendar, which first validates a stored token when enabling a type 5 entry, then
 * updates the matching row in mList and republishes it. The derived getters read mList, so they
 * only return data after getScheduleList has succeeded.
 */
package com.peldetor.calendar.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.google.gson.Gson
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.module.selector.data.SelectUser
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.helper.MFSPHelper
import com.briroza.platform.framework.utils.ToastUtils
import com.rxjava.rxlife.RxLife
import com.rxjava.rxlife.ScopeViewModel
import com.peldetor.calendar.CalendarConfigManager
import com.peldetor.calendar.api.ScheduleService
import com.peldetor.calendar.data.ScheduleRelationModel
import com.peldetor.calendar.data.ScheduleSetBean
import com.peldetor.calendar.other.SystemCalendarListener
import com.peldetor.common.api.BaseObserver
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage
import io.reactivex.functions.Consumer

class ScheduleSetViewModel(application: Application) : ScopeViewModel(application) {
    var notifyAdapterLiveData = MutableLiveData<List<ScheduleSetBean>>()
    var outlookInvalidLiveData = MutableLiveData<Any>()
    /**
     * Holds rows in the order header, own entries, header, followed entries. It is rebuilt only in
     * getScheduleList and edited in place by updateCheck and checkPermission.
     */
    private val mList: MutableList<ScheduleSetBean> = ArrayList()

    /**
     * Always passes checked as false, so enabling a type 5 entry goes through the token check
     * before the server toggle.
     */
    fun operateSelect(operateType: Int, bean: ScheduleSetBean) {
        checkCalendar(operateType, bean, false)
    }

    /**
     * Matches on the toId and type pair and updates only the first match. chooseFlag takes
     * operateType as given. An unmatched bean leaves mList unchanged but still republishes it.
     */
    private fun updateCheck(operateType: Int, checkBean: ScheduleSetBean) {
        for (bean in mList) {
            if (checkBean.toId == bean.toId && checkBean.type == bean.type) {
                bean.chooseFlag = operateType
                break
            }
        }
        notifyAdapterLiveData.postValue(mList)
    }

    val outLookAccount: String?
        get() {
            // Returns an empty string when mList is empty or no row has toId equal to fromId with
            // type 4. toPetName wins unless empty; for example toPetName "" and toName "A" gives
            // "A".
            if (mList.size <= 0) return ""
            for (bean in mList) {
                if (bean.toId == bean.fromId && bean.type == 4) {
                    return if (TextUtils.isEmpty(bean.toPetName)) bean.toName else bean.toPetName
                }
            }
            return ""
        }

    val alreadyAddMember: ArrayList<SelectUser>?
        get() {
            // Returns null only for an empty mList; otherwise the result may be an empty list.
            // Rows qualify when both ids are non-zero and differ, so fromId 7 with toId 9 is
            // included and fromId 7 with toId 7 is not.
            if (mList.size <= 0) return null
            val selectUserArrayList = ArrayList<SelectUser>()
            for (bean in mList) {
                if (bean.fromId != 0L && bean.toId != 0L && bean.fromId != bean.toId) {
                    val selectUser = SelectUser()
                    selectUser.userId = bean.toId.toString()
                    selectUser.adName = bean.toName
                    selectUserArrayList.add(selectUser)
                }
            }
            return selectUserArrayList
        }

    fun getScheduleList() {
        ServiceFactory.create(ScheduleService::class.java).getScheduleSetList()
            .compose(TbRxUtils.observableSchedulers("GetScheduleList"))
            .`as`(RxLife.`as`(this))
            .subscribe(object : BaseObserver<BaseResponse<ScheduleRelationModel>>() {
                override fun onSuccess(listBaseResponse: BaseResponse<ScheduleRelationModel>) {
                    // A failed response releases the config and shows the server message. A
                    // success with null data leaves both mList and the config untouched.
                    if (listBaseResponse.isSussess) {
                        val scheduleRelationModel = listBaseResponse.data
                        if (scheduleRelationModel != null) {
                            // Clearing first keeps repeated calls, such as the one after
                            // concernPersonCalendars, from duplicating rows.
                            mList.clear()

                            val myCalendarBean = ScheduleSetBean()
                            myCalendarBean.itemType = 1
                            myCalendarBean.toName = "我的日历"
                            mList.add(myCalendarBean)
                            if (scheduleRelationModel.myScheduleList != null && scheduleRelationModel.myScheduleList!!.size > 0) {
                                mList.addAll(scheduleRelationModel.myScheduleList!!)
                                // Runs after own entries are added so it can drop the type 3 row
                                // when calendar permission is missing. replaceList below still
                                // receives the unfiltered server list, not mList.
                                checkPermission()
                                CalendarConfigManager.replaceList(scheduleRelationModel.myScheduleList)
                                EventBusUtil.sendMessage(EventMessage<Any?>(10000, null))
                            } else {
                                // With no own entries, the config is released rather than
                                // replaced.
                                CalendarConfigManager.release()
                            }
                            val attentionCalendarBean = ScheduleSetBean()
                            attentionCalendarBean.itemType = 1
                            attentionCalendarBean.toName = "关注日历"
                            mList.add(attentionCalendarBean)
                            if (scheduleRelationModel.concernScheduleList != null && scheduleRelationModel.concernScheduleList!!.size > 0) {
                                mList.addAll(scheduleRelationModel.concernScheduleList!!)
                            }
                            notifyAdapterLiveData.postValue(mList)
                        }
                    } else {
                        CalendarConfigManager.release()
                        ToastUtils.showToast(listBaseResponse.message)
                    }

                }

                override fun onFailure(e: Throwable) {
                    // Any request error resets the config as well as reporting the message.
                    CalendarConfigManager.release()
                    ToastUtils.showToast(e.message)
                }
            })
    }

    /**
     * Removes at most one row. The break right after remove means iteration never continues over
     * the modified list.
     */
    private fun checkPermission() {
        for (bean in mList) {
            if (bean.fromId == bean.toId && bean.type == 3) {
                if (!CalendarConfigManager.hasCalendarPermission()) {
                    mList.remove(bean)
                    break
                }
            }
        }
    }

    /**
     * 类型为5且开启时，先校验一下 geelyToken 是否过期
     *
     * @param operateType 操作类型
     * @param bean        数据实体
     * @param checked     是否已经检验过了
     */
    private fun checkCalendar(operateType: Int, bean: ScheduleSetBean, checked: Boolean) {
        val geelyToken = CommonHelper.getGeelyToken()
        // Only an unchecked, enabling (operateType 1) request on a type 5 entry with a non-empty
        // token takes the async check. Every other case falls through to the direct server toggle
        // below.
        if (!checked && bean.type == 5) {
            if (operateType == 1) {
                if (!geelyToken.isNullOrEmpty()) {
                    launch({
                        val map = ArrayMap<String, Any>()
                        map["geelyToken"] = geelyToken
                        val call = ServiceFactory.create(ScheduleService::class.java).checkGeelyToken(map)
                        // The !! throws if await yields null, ending the launched block without
                        // toggling.
                        val baseResponse: BaseResponse<Int> = call.await(true, true, false, true)!!
                        if (baseResponse.isSussess) {
                            // Recursing with checked true skips this branch, so the second pass
                            // goes straight to the server toggle.
                            checkCalendar(operateType, bean, true)
                        } else {
                            // For codes 200036 or 200037, a per-user preference keyed with the
                            // user id is set to false and event 10004 is sent. Any other failure
                            // code ends with no toggle and no message.
                            if (baseResponse.code == 200036 || baseResponse.code == 200037) {
                                MFSPHelper.setBoolean(
                                    "is_show_geely_token_expired_dialog" + CommonHelper.getUserId(),
                                    false
                                )
                                EventBusUtil.sendMessage(EventMessage<Any>(10004))
                            }
                        }
                    })
                    // Returning here keeps the toggle from running before the token check
                    // finishes.
                    return
                }
            }
        }
        // The server call identifies the entry by bean.id, while updateCheck later finds the local
        // row by toId and type.
        ServiceFactory.create(ScheduleService::class.java).checkCalendar(bean.id, operateType)
            .compose(TbRxUtils.singleSchedulers("checkCalendar"))
            .`as`(RxLife.`as`(this))
            .subscribe(Consumer { objectBaseResponse ->
                if (objectBaseResponse.isSussess) {
                    // Local state changes only after the server reports success, so a failed
                    // toggle leaves chooseFlag as it was.
                    updateCheck(operateType, bean)
                    //刷新本地的
                    if (bean.type == 3) {
                        if (operateType == 1) {
                            // The hasRegisterObserver guard stops repeated enables from
                            // registering twice. operateType 2 unregisters, and any other value
                            // only updates the config below.
                            if (!SystemCalendarListener.hasRegisterObserver()) SystemCalendarListener.registerObserver()
                        } else if (operateType == 2) {
                            SystemCalendarListener.unRegisterObserver()
                        }
                        // setLocalCalendarChecked receives true only for operateType 1. Event
                        // 10000 is the same one sent after a list reload.
                        CalendarConfigManager.setLocalCalendarChecked(operateType == 1)
                        EventBusUtil.sendMessage(EventMessage<Any?>(10000, null))
                    }
                } else {
                    // Type 4 with code 500060 posts null to outlookInvalidLiveData instead of a
                    // toast, so observers react to the emission itself, not its value.
                    if (bean.type == 4 && objectBaseResponse.code == 500060) {
                        outlookInvalidLiveData.postValue(null)
                    } else {
                        ToastUtils.showToast(objectBaseResponse.message)
                    }
                }
            }, Consumer { throwable -> ToastUtils.showToast(throwable.message) })
    }

    fun concernPersonCalendars(selectIds: ArrayList<String>?) {
        // A null or empty selection returns without a request. Otherwise the ids are sent as one
        // JSON array string, for example ["12","34"].
        if (selectIds == null || selectIds.size <= 0) return
        val gson = Gson()
        val jsonStr = gson.toJson(selectIds)
        ServiceFactory.create(ScheduleService::class.java).concernPersonCalendars(jsonStr)
            .compose(TbRxUtils.observableSchedulers("concernPersonCalendars"))
            .`as`(RxLife.`as`(this))
            .subscribe(object : BaseObserver<BaseResponse<Any>>() {
                override fun onSuccess(listBaseResponse: BaseResponse<Any>) {
                    if (listBaseResponse.isSussess) {
                        // On success the whole list is reloaded from the server rather than
                        // patched locally, and then a fixed notice is shown.
                        getScheduleList()
                        ToastUtils.showToast("暂不支持查看关注者Outlook日历，即将上线，敬请期待！")
                    } else {
                        ToastUtils.showToast(listBaseResponse.message)
                    }
                }

                override fun onFailure(e: Throwable) {
                    ToastUtils.showToast(e.message)
                }
            })
    }
}

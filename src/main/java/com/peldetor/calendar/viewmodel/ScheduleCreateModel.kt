/*
 * Backs a schedule create and edit screen: it builds parameter maps for creating or updating a
 * schedule and for checking participants' time clashes, sends them through ScheduleService, and
 * reports every outcome only through LiveData fields that the screen observes. Attachments are
 * uploaded separately per file through UploadManager. The three private upload fields are a shared
 * batch state that each upload callback updates, and once the success count reaches the number of
 * remaining paths, the finished documents are appended to uploadDocumentLiveData. createSchedule
 * and updateSchedule read that LiveData, so a batch must finish before saving for its files to be
 * sent.
 */
package com.peldetor.calendar.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.ArrayMap

import androidx.lifecycle.MutableLiveData

import com.jallaza.oss.UploadResult
import com.jallaza.oss.protocol.CompleteCallback
import com.google.gson.Gson
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.manager.UploadManager
import com.briroza.platform.common.module.selector.data.SelectUser
import com.briroza.platform.common.module.user.entities.UserInfo
import com.briroza.platform.common.utils.CollectionUtils
import com.briroza.platform.common.utils.PetNameUtils
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.utils.FileUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.rxjava.rxlife.RxLife
import com.rxjava.rxlife.ScopeViewModel
import com.peldetor.calendar.R
import com.peldetor.calendar.ScheduleUtils
import com.peldetor.calendar.api.ScheduleService
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.data.ScheduleMemberBean
import com.peldetor.calendar.data.ScheduleRepeatType
import com.peldetor.calendar.data.UploadDocumentBean
import com.peldetor.calendar.data.UploadDocumentType
import com.peldetor.calendar.monitor.ScheduleMonitor
import com.peldetor.path.LibMeetingRoom

import io.reactivex.functions.Consumer

import java.io.File
import java.util.Calendar

class ScheduleCreateModel(application: Application) : ScopeViewModel(application) {

    /**
     * Successful uploads in the current batch; the batch counts as finished once this reaches
     * mUploadPaths.size.
     */
    private var mUploadCount = 0
    /**
     * Documents from successful uploads, held here until the batch finishes and then appended to
     * uploadDocumentLiveData; only cleared when the next batch starts.
     */
    private val mUploadDocuments: MutableList<UploadDocumentBean> = mutableListOf()
    /**
     * Paths accepted for the current batch. Failed paths are removed, so the finish check can
     * still be reached when some uploads fail.
     */
    private val mUploadPaths: MutableList<String> = mutableListOf()

    /**
     * Starts as an empty list rather than null, so the upload callbacks can addAll into it; it
     * holds every attachment sent by create and update.
     */
    var uploadDocumentLiveData = MutableLiveData<MutableList<UploadDocumentBean>?>(mutableListOf())
    /**
     * Set to null when the clash check is unsuccessful or returns no data.
     */
    var clashMembersLiveData = MutableLiveData<List<Long>?>()
    /**
     * Posted with null on success, so observers react to the event, not to the value.
     */
    var successLiveData = MutableLiveData<Any>()
    /**
     * Pairs of server code and message, or -1 with a generic network text when the request throws.
     */
    var errorLiveData = MutableLiveData<Pair<Int, String>>()
    /**
     * Progress text such as "2/3": successes over the paths still in the batch.
     */
    var uploadedNumLiveData = MutableLiveData<String>()
    var meetingRoomEnableLiveData = MutableLiveData<Boolean>()

    /**
     * Rebuilt from the login config on every read; null when there is no user info. isSameCrop is
     * true unless the user is an outsider.
     */
    private val myInfo: SelectUser?
        get() {
            val info: UserInfo? = CommonHelper.getLoginConfig().getmUserInfo()
            return info?.let {
                SelectUser().also { user ->
                    user.avatar = it.avatar
                    user.imNo = it.imNo
                    user.userId = it.id
                    user.adName = PetNameUtils.showName(it.petName, it.displayName)
                    user.isSameCrop = !UserInfo.isOutsider(it)
                }
            }
        }

    /**
     * Member list for a new schedule: just the current user, or an empty list when myInfo is null.
     */
    fun getInitUsers(): ArrayList<ScheduleMemberBean> {
        val list = ArrayList<ScheduleMemberBean>()
        val user = myInfo ?: return list

        list.add(ScheduleMemberBean().apply {
            joinUserId = user.userId
            avatar = user.avatar
            nickName = user.adName
        })
        return list
    }

    /**
     * Keeps the insertion order of the LinkedHashSet; an empty set gives an empty list.
     */
    fun changeUserBeans(
        selectUsers: LinkedHashSet<SelectUser>
    ): ArrayList<ScheduleMemberBean> {
        val list: ArrayList<ScheduleMemberBean> = ArrayList()
        if (CollectionUtils.listIsEmpty(selectUsers)) {
            return list
        }
        for (selectUser in selectUsers) {
            val bean = ScheduleMemberBean()
            bean.joinUserId = selectUser.userId
            bean.avatar = selectUser.avatar
            bean.nickName = selectUser.adName
            list.add(bean)
        }
        return list
    }

    /**
     * Reverse of changeUserBeans for edit mode; only name, avatar and id are copied, and every
     * other SelectUser field keeps its default.
     */
    fun getUpdateModeUsers(memberList: List<ScheduleMemberBean>): ArrayList<SelectUser> {
        val list: ArrayList<SelectUser> = ArrayList()
        if (CollectionUtils.listIsEmpty(memberList)) {
            return list
        }
        for (member in memberList) {
            SelectUser().apply {
                adName = member.nickName
                avatar = member.avatar
                userId = member.joinUserId
                list.add(this)
            }
        }
        return list
    }

    //region 创建日程
    fun createSchedule( title: String?,
                        startTime: Long,
                        endTime: Long,
                        isAllDay: Boolean,
                        scheduleType: Int,
                        remindType: Int,
                        onlineMeetingFlag: Int,
                        meetingPlace: String?,
                        scheduleContent: String?,
                        userIds: List<SelectUser>,
                        templateType: ScheduleRepeatType,
                        roomId : String?,
                        roomName : String?) {

        // A null or empty title falls back to the default subject text.
        val subjectTitle = if (TextUtils.isEmpty(title)) "日程" else title
        val map: MutableMap<String, Any?> = ArrayMap(12) // 减少扩容成本
        map["scheduleSubject"] = subjectTitle
        map["startTime"] = ScheduleUtils.formatTimeByCreate(startTime)
        map["endTime"] = ScheduleUtils.formatTimeByCreate(endTime)
        map["allDayFlag"] = if (isAllDay) 1 else 0
        map["scheduleType"] = scheduleType
        map["remindType"] = remindType
        map["meetingPlace"] = meetingPlace
        map["onlineMeetingFlag"] = onlineMeetingFlag
        map["scheduleContent"] = scheduleContent
        val userIdsList: MutableList<String> = mutableListOf()
        userIds.forEach {
            userIdsList.add(it.userId)
        }
        // List.toString sends the ids as one bracketed string, e.g. ids "7" and "9" become "[7,
        // 9]", not as an array.
        map["userIds"] = userIdsList.toString()
        map["templateType"] = templateType.type
        // Only attachments from batches that have finished are in this list, so files still
        // uploading are left out.
        val fileList = uploadDocumentLiveData.value
        if (!CollectionUtils.listIsEmpty(fileList)) {
            // Sent as a single JSON string of the document beans.
            map["files"] = Gson().toJson(fileList)
        }
        roomId?.let {
            //会议室Id
            map["roomId"] = it
        }
        roomName?.let {
            //会议室名称
            map["roomName"]=it
        }

        // RxLife.as(this) binds the subscription to this ViewModel's scope, so it is disposed when
        // the ViewModel is cleared.
        ServiceFactory.create(ScheduleService::class.java).createDefaultSchedule(map)
            .compose(TbRxUtils.singleSchedulers("ScheduleUpdate"))
            .`as`(RxLife.`as`(this))
            .subscribe(Consumer { objectBaseResponse: BaseResponse<Any> ->
                if (objectBaseResponse.isSussess) {
                    // postValue is used because it may be called from any thread.
                    successLiveData.postValue(null)
                } else {
                    errorLiveData.postValue(Pair(objectBaseResponse.code, objectBaseResponse.message))
                }
            }, Consumer { throwable: Throwable ->
                XLog.e(throwable.message)
                // Any thrown error becomes code -1 with the generic http_error text; the detail
                // only goes to the log.
                errorLiveData.postValue(Pair(-1, getApplication<Application>().getString(R.string.http_error)))
            })
    }
    //endregion 创建日程

    //region 更新日程
    fun updateSchedule(
        templateId: String?, scheduleId: String?,
        title: String, startTime: Long,
        endTime: Long,
        isAllDay: Boolean,
        scheduleType: Int,
        remindType: Int,
        onlineMeetingFlag: Int,
        meetingPlace: String,
        scheduleContent: String,
        userIds: List<SelectUser>,
        contentBean: ScheduleContentBean,
        templateType: ScheduleRepeatType,
        onlyEditThisSch: Boolean,
        roomId : String?,
        roomName : String?
    ) {

        // Same keys as createSchedule plus scheduleId, templateId, oldStartTime and relationFlag;
        // the title is sent as given, with no default.
        val map: MutableMap<String, Any?> = ArrayMap()
        map["scheduleId"] = scheduleId
        map["templateId"] = templateId
        map["scheduleSubject"] = title
        map["startTime"] = ScheduleUtils.formatTimeByCreate(startTime)
        map["endTime"] = ScheduleUtils.formatTimeByCreate(endTime)
        map["allDayFlag"] = if (isAllDay) 1 else 0
        map["scheduleType"] = scheduleType
        map["remindType"] = remindType
        map["meetingPlace"] = meetingPlace
        map["onlineMeetingFlag"] = onlineMeetingFlag
        map["scheduleContent"] = scheduleContent
        //老日程起始时间
        map["oldStartTime"] = ScheduleUtils.formatTimeByCreate(contentBean.startDateLong)
        val userIdsList: MutableList<String> = mutableListOf()
        userIds.forEach {
            userIdsList.add(it.userId)
        }
        map["userIds"] = userIdsList.toString()
        map["templateType"] = templateType.type
        val fileList = uploadDocumentLiveData.value
        if (!CollectionUtils.listIsEmpty(fileList)) {
            map["files"] = Gson().toJson(fileList)
        }
        // 原日程没有模板但设置了重复时，总是关联更新
        if (contentBean.templateId == null && templateType != ScheduleRepeatType.NO_REPEAT) {
            // Example: a one-off schedule with no templateId that is changed to repeat gets
            // relationFlag 1 even when onlyEditThisSch is true.
            map["relationFlag"] = 1
        } else {
            // Otherwise the caller's choice decides: 0 edits only this occurrence.
            map["relationFlag"] = if (onlyEditThisSch) 0 else 1
            //1 表示更新当前以及之后的日程
        }
        roomId?.let {
            //会议室Id
            map["roomId"] = it
        }
        roomName?.let {
            //会议室名称
            map["roomName"]=it
        }
        ServiceFactory.create(ScheduleService::class.java).updateDefaultSchedules(map)
            .compose(TbRxUtils.singleSchedulers("ScheduleUpdate"))
            .`as`(RxLife.`as`(this))
            .subscribe(Consumer { objectBaseResponse: BaseResponse<ScheduleContentBean> ->
                if (objectBaseResponse.isSussess) {
                    successLiveData.postValue(null)
                    // Runs after the success post; the new start time and the returned bean are
                    // handed to ScheduleMonitor so other views can refresh.
                    ScheduleMonitor.refreshScheduleByUpdateTime(
                            ScheduleUtils.formatTimeByCreate(startTime),
                        objectBaseResponse.data
                    )
                } else {
                    XLog.e(objectBaseResponse.message)
                    errorLiveData.postValue(Pair(objectBaseResponse.code, objectBaseResponse.message))
                }
            }, Consumer { throwable: Throwable ->
                XLog.e(throwable.message)
                errorLiveData.postValue(Pair(-1, getApplication<Application>().getString(R.string.http_error)))
            })
    }
    //endregion 更新日程

    /**
     * 上传附件
     */
    fun addImageComments(paths: List<String>) {
        // Images and files share one pipeline and differ only in the type stored on each document.
        uploadScheduleDocuments(paths, UploadDocumentType.IMG)
    }

    fun addFileComments(paths: List<String>) {
        uploadScheduleDocuments(paths, UploadDocumentType.FILE)
    }

    private fun uploadScheduleDocuments(paths: List<String>?, type: UploadDocumentType) {
        // Starting a batch discards the counters and results of a finished previous batch. A batch
        // started while uploads are still pending joins them, and all results are appended together.
        if (mUploadCount >= mUploadPaths.size) {
            mUploadDocuments.clear()
            mUploadCount = 0
            mUploadPaths.clear()
        }
        // The reset above runs before this check, so even a null or empty call clears a finished
        // batch.
        if (paths.isNullOrEmpty()) return

        // All or nothing: one missing path, non-file, empty name or name over 255 characters
        // rejects the whole list, starts no upload and shows a toast.
        var isCanUpload = true
        for (path in paths) {
            val file = File(path)
            if (!file.exists() || !file.isFile
                || TextUtils.isEmpty(file.name) || file.name.length > 255
            ) {
                isCanUpload = false
                break
            }
        }

        if (isCanUpload) {
            // All paths are added before any upload starts, so callbacks compare against the full
            // count.
            mUploadPaths.addAll(paths)
            for (path in paths) {
                uploadScheduleDocument(path, type)
            }
        } else {
            ToastUtils.showToast(
                getApplication<Application>().resources.getString(R.string.schedule_detail_upload_long)
            )
        }
    }

    private fun uploadScheduleDocument(path: String, type: UploadDocumentType) {
        // Taken from the path now and captured by the callback for the document bean.
        val fileName = FileUtils.getFileName1(path)

        UploadManager.upLoadFile(path, object : CompleteCallback {
            override fun onComplete(result: UploadResult) {
                if (result.isSucc) {
                    // On success the URL returned by the upload becomes the document's filePath.
                    mUploadCount++
                    UploadDocumentBean().apply {
                        filePath = result.url
                        this.fileName = fileName
                        fileType = type.value()
                        fileSize = FileUtils.getFileSize(path)
                        mUploadDocuments.add(this)
                    }
                } else {
                    // Shrinks the total instead of counting a failure. Example: 3 paths, one
                    // fails; after the other two succeed, 2 >= 2 and the batch finishes.
                    mUploadPaths.remove(path)
                }
                // Assigned with setValue, which LiveData allows only on the main thread.
                uploadedNumLiveData.value = "$mUploadCount/${mUploadPaths.size}"
                if (mUploadCount >= mUploadPaths.size) {
                    // Appends in place to the existing list, then reposts that same list so
                    // observers are notified.
                    uploadDocumentLiveData.value?.addAll(mUploadDocuments)
                    uploadDocumentLiveData.postValue(uploadDocumentLiveData.value)
                }
            }

            override fun error() {
                // Like a failed result, the path is dropped without touching the counter, but
                // uploadedNumLiveData is not updated on this branch.
                mUploadPaths.remove(path)
                if (mUploadCount >= mUploadPaths.size) {
                    uploadDocumentLiveData.value?.addAll(mUploadDocuments)
                    uploadDocumentLiveData.postValue(uploadDocumentLiveData.value)
                }
            }
        })
    }

    /**
     * 判断参与者当前时间段有没有日程冲突
     */
    fun requestUsersClash(
        selectUsers: List<SelectUser>,
        isCheckAllDay: Boolean,
        startTime: Long,
        endTime: Long,
        scheduleId: String
    ) {
        //结束时间不超过开始日期的24时
        val dateTime: Calendar = DateUtils.getDefaultCalendar()
        // Setting HOUR_OF_DAY to 24 on a lenient Calendar rolls over to midnight at the start of
        // the next day; e.g. a start at 15:30 gives a limit of 00:00 the following day.
        dateTime.timeInMillis = startTime
        dateTime.set(Calendar.HOUR_OF_DAY, 24)
        dateTime.set(Calendar.MINUTE, 0)
        dateTime.set(Calendar.SECOND, 0)
        dateTime.set(Calendar.MILLISECOND, 0)

        val realStartTime = startTime
        // All-day checks run up to that midnight; otherwise the end is the smaller of endTime and
        // midnight, e.g. 22:00 to 02:00 next day is checked as 22:00 to 00:00.
        val realEndTime = if (isCheckAllDay) {
            //全天：只需要当天日程
            dateTime.timeInMillis
        } else {
            //若结束时间大于24时，需要按24时计算
            if (endTime > dateTime.timeInMillis) {
                dateTime.timeInMillis
            } else {
                endTime
            }
        }

        val map: MutableMap<String, Any?> = ArrayMap()
        //若全天，结束时间为当天day 00 00 00
        map["startTime"] = realStartTime
        // Times are sent as raw milliseconds here, unlike create and update, which format them.
        map["endTime"] = realEndTime
        val userIdsList: MutableList<String> = mutableListOf()
        selectUsers.forEach {
            userIdsList.add(it.userId)
        }
        map["userIds"] = userIdsList.toString()
        // Only added when non-empty, so a new schedule sends no scheduleId key.
        if (!TextUtils.isEmpty(scheduleId)) map["scheduleId"] = scheduleId

        ServiceFactory.create(ScheduleService::class.java).conflictAnalysis(map)
            .compose(TbRxUtils.singleSchedulers("ScheduleUpdate"))
            .`as`(RxLife.`as`(this))
            .subscribe(Consumer { stringBaseResponse: BaseResponse<List<Long>> ->
                if (stringBaseResponse.isSussess && stringBaseResponse.data != null) {
                    val data = stringBaseResponse.data
                    // The list of ids the server reports as clashing.
                    clashMembersLiveData.value = data
                } else {
                    clashMembersLiveData.value = null
                }
            }, Consumer { e: Throwable? -> XLog.e(TAG, e) })
    }

    /**
     * Resets the upload batch and empties the shared attachment list; the other LiveData fields
     * keep their values.
     */
    override fun onCleared() {
        super.onCleared()
        mUploadCount = 0
        mUploadDocuments.clear()
        mUploadPaths.clear()
        uploadDocumentLiveData.value?.clear()
    }

    /**
     * 查询会议室权限-是否能看到会议室信息
     */
    fun requestMeetingRoomEnable() {
        // The callback's result, which may be null, is written with setValue.
        LibMeetingRoom.getMeetingRoomProvider()
            .canShowMeetingRoom { enable: Boolean? ->
                meetingRoomEnableLiveData.value = enable
            }
    }

    companion object {
        /**
         * Used as the log tag for the clash check error.
         */
        private const val TAG = "ScheduleCreateModel"
    }
}

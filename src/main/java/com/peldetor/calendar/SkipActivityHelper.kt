/*
 * Opens calendar screens, pickers and share flows, starting each from whichever activity
 * AppManager reports on top at the moment of the call. Most functions build an Intent, put extras
 * under the key constants below and call startActivity. Some call startActivityForResult with one
 * of the request codes, so the reply comes back to that top activity's onActivityResult, which
 * tells the replies apart by code. The receiving screens must read the same key strings. Schedule
 * detail takes one of three routes, depending on the join user's authority and on whether the
 * entry is a meeting. The file and member pickers first set state on shared singleton selectors
 * and then open.
 */
package com.peldetor.calendar

import android.content.Intent
import android.text.TextUtils

import com.jallaza.base.route.ForwardRouter
import com.jallaza.base.route.ScheduleRouter
import com.briroza.platform.common.file.ChatFileTypeUtil
import com.briroza.platform.common.file.select.ChatFileSelector
import com.briroza.platform.common.file.select.list.FileListActivity
import com.briroza.platform.common.imagepick.ImagePickManager
import com.briroza.platform.common.imagepick.ImagePickOption
import com.briroza.platform.common.imagepick.preview.ImagePreActivity
import com.briroza.platform.common.module.selector.data.SelectUser
import com.briroza.platform.common.module.selector.data.Selector
import com.briroza.platform.common.module.selector.domain.SelectManager
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.peldetor.calendar.activity.ColorSetActivity
import com.peldetor.calendar.activity.ScheduleAddAccountActivity
import com.peldetor.calendar.activity.ScheduleCreateActivity
import com.peldetor.calendar.activity.ScheduleDesSetActivity
import com.peldetor.calendar.activity.ScheduleDetailNoAuthActivity
import com.peldetor.calendar.activity.ScheduleDocumentActivity
import com.peldetor.calendar.activity.ScheduleMemberActivity
import com.peldetor.calendar.activity.SchedulePlanActivity
import com.peldetor.calendar.activity.ScheduleRepeatSetActivity
import com.peldetor.calendar.activity.ScheduleSearchActivity
import com.peldetor.calendar.activity.ScheduleSetActivity
import com.peldetor.calendar.activity.ScheduleSetDetailActivity
import com.peldetor.calendar.activity.ScheduleWholeActivity
import com.peldetor.calendar.api.ScheduleManager
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.data.ScheduleDataHelper
import com.peldetor.calendar.data.ScheduleDocumentBean
import com.peldetor.calendar.data.ScheduleMemberBean
import com.peldetor.calendar.data.ScheduleRepeatType
import com.peldetor.calendar.data.ScheduleWholeBean
import com.peldetor.common.AppManager
import com.peldetor.common.api.BaseObserver
import com.peldetor.router.FilePreViewRouter
import com.peldetor.router.MeetingRouter

import java.util.ArrayList
import java.util.HashSet

/**
 * Holds no state of its own; each function looks up the top activity when it runs instead of
 * keeping an activity reference.
 */
object SkipActivityHelper {

    /**
     * Extra keys read by ScheduleCreateActivity: the bean being edited, a preset start time and
     * whether an edit applies only to this occurrence.
     */
    const val KEY_CREATE_MODEL = "create_mode"
    const val KEY_CREATE_TIME = "create_time"
    const val KEY_CREATE_EDIT_TYPE = "create_edit_type"

    /**
     * Request codes passed to startActivityForResult; their values differ so the launching
     * activity can tell which screen replied.
     */
    const val REQUEST_CODE_FILE_SELECT = 16
    const val REQUEST_CODE_IMAGE_SELECT = 17
    const val REQUEST_CODE_SHARE_CHAT = 19
    const val REQUEST_CODE_MEMBER_ADD = 21
    const val REQUEST_CODE_SCHEDULE_REPEAT = 32
    const val REQUEST_CODE_SCHEDULE_DESC = 33
    const val REQUEST_CODE_PLAN_BACK = 35

    /**
     * Extra keys whose values keep the spelling shown, so receivers must use these constants
     * rather than retyped strings.
     */
    const val KEY_REPEAT_TPYE = "key_repeat_tpye"
    const val KEY_DESC_TPYE = "key_desc_tpye"
    const val KEY_FILE_LIST = "file_list"
    const val KEY_CALENDAR_ID = "key_calendar_id"

    //plan
    const val KEY_PARAM_USER_IDS = "user_ids"
    /**
     * In skipSchedulePlan the user_ids key carries the ScheduleMemberBean list, not bare ids.
     */
    const val KEY_PARAM_SCHEDULE_ID = "schedule_id"
    const val KEY_PARAM_IS_EDIT = "is_edit"
    const val KEY_PARAM_START_DATE = "start_date"
    const val KEY_PARAM_START_TIME = "start_time"
    const val KEY_PARAM_END_TIME = "end_time"
    const val KEY_PARAM_IS_ALL_DAY = "is_all_day"
    /**
     * 日程创建页
     */
    fun skipScheduleCreate(editModeBean: ScheduleContentBean?, onlyThisSchedule: Boolean, isEdit: Boolean) {
        // The edit bean and the only-this-schedule flag are added only when a bean is given; with
        // null the create screen gets just the is-edit flag.
        val topActivity = AppManager.getInstance().topActivity
        Intent(topActivity, ScheduleCreateActivity::class.java).apply {
            if (editModeBean != null) {
                putExtra(KEY_CREATE_MODEL, editModeBean)
                putExtra(KEY_CREATE_EDIT_TYPE, onlyThisSchedule)
            }
            putExtra(KEY_PARAM_IS_EDIT, isEdit)
        }.also { topActivity.startActivity(it) }
    }

    /**
     * 日程创建页根据时间新建日程
     */
    fun skipScheduleCreateByDate(calendarViewTime: Long) {
        val topActivity = AppManager.getInstance().topActivity
        Intent(topActivity, ScheduleCreateActivity::class.java).apply {
            // Only the tapped calendar time goes in, with no edit bean, so the screen starts a new
            // schedule at that time.
            putExtra(KEY_CREATE_TIME, calendarViewTime)
        }.also { topActivity.startActivity(it) }
    }

    /**
     * 根据时间和会议室携带参数去创建日程
     */
    fun skipScheduleCreate(startTime: Long, endTime: Long, meetingRoomId: String?, meetingRoomName: String?) {
        val topActivity = AppManager.getInstance().topActivity
        Intent(topActivity, ScheduleCreateActivity::class.java).apply {
            // These literals have the same values as KEY_PARAM_START_TIME and KEY_PARAM_END_TIME;
            // the room keys have no constant.
            putExtra("start_time", startTime)
            putExtra("end_time", endTime)
            putExtra("room_id", meetingRoomId)
            putExtra("room_name", meetingRoomName)
        }.also { topActivity.startActivity(it) }
    }

    /**
     * 日程详情无权限页
     */
    fun skipScheduleDetailNoAuth() {
        val topActivity = AppManager.getInstance().topActivity
        Intent(topActivity, ScheduleDetailNoAuthActivity::class.java).apply {
        }.also { topActivity.startActivity(it) }
    }

    /**
     * 判断无权限去无权页， 如果不是无权页去正常日程详情
     */
    fun skipScheduleDetail(contentBean: ScheduleWholeBean) {
        // A join user whose authLevel is 0 gets the no-permission page and nothing is requested
        // from the server.
        if (ScheduleDataHelper.isJoinUser(contentBean) && contentBean.authLevel == 0) {
            skipScheduleDetailNoAuth()
        } else {
            // For a meeting, the detail is fetched asynchronously to get its roomCode, and the top
            // activity is captured before the request so the meeting opens from that activity.
            if (contentBean.sourceType == 1 && contentBean.type == 1) {
                //是会议, 获取智真会议CODE
                val topActivity = AppManager.getInstance().topActivity
                ScheduleManager.getScheduleDetail(contentBean.scheduleId,
                        contentBean.templateId,
                        contentBean.joinUserId,
                        contentBean.originalStartDateLong,
                        contentBean.originalEndDateLong,
                        contentBean.type)
                        .compose(TbRxUtils.observableSchedulers("skipScheduleDetail"))
                        .subscribe(object : BaseObserver<BaseResponse<ScheduleContentBean>>() {
                            override fun onSuccess(bean: BaseResponse<ScheduleContentBean>) {
                                if (bean.data != null) {
                                    // A response without data opens nothing, and failures in
                                    // onFailure are dropped, so the user gets no feedback in
                                    // either case.
                                    MeetingRouter.toMeeting(topActivity, bean.data!!.roomCode)
                                }
                            }

                            override fun onFailure(e: Throwable) {
                            }
                        })
            } else {
                // Any other entry goes through ScheduleRouter, which gets the relation id and
                // original occurrence times along with the schedule ids.
                ScheduleRouter.toScheduleDetail(contentBean.relationId,
                        contentBean.scheduleId,
                        contentBean.templateId,
                        contentBean.type,
                        contentBean.joinUserId,
                        contentBean.originalStartDateLong, contentBean.originalEndDateLong)
            }
        }
    }

    /**
     * 日程整体预览页
     */
    fun skipScheduleWhole(startDate: Long) {
        val topActivity = AppManager.getInstance().topActivity
        Intent(topActivity, ScheduleWholeActivity::class.java).apply {
            putExtra(KEY_PARAM_START_DATE, startDate)
        }.also { topActivity.startActivity(it) }
    }


    /**
     * 日程设置页
     */
    fun skipScheduleSet() {
        val topActivity = AppManager.getInstance().topActivity
        Intent(topActivity, ScheduleSetActivity::class.java).apply {
        }.also { topActivity.startActivity(it) }
    }

    /**
     * 颜色设置页
     */
    fun skipColorSet(calendarId: Long, color: String?, requestCode: Int) {
        val topActivity = AppManager.getInstance().topActivity
        // Unlike most functions here, the caller chooses the request code, so the result arrives
        // under whatever code the caller passed.
        Intent(topActivity, ColorSetActivity::class.java).apply {
            putExtra(KEY_CALENDAR_ID, calendarId)
            putExtra("extra_select_color", color)
        }.also { topActivity.startActivityForResult(it, requestCode) }
    }

    /**
     * 日程设置详情页
     */
    fun skipScheduleSetDetail(calendarId: Long) {
        val topActivity = AppManager.getInstance().topActivity
        Intent(topActivity, ScheduleSetDetailActivity::class.java).apply {
            putExtra(KEY_CALENDAR_ID, calendarId)
        }.also { topActivity.startActivity(it) }
    }

    /**
     * 日程outlook 添加绑定账号
     */
    fun skipScheduleAddOutlookAccount(outlookAccount: String?) {
        val topActivity = AppManager.getInstance().topActivity
        Intent(topActivity, ScheduleAddAccountActivity::class.java).apply {
            putExtra("extra_outlook_account", outlookAccount)
        }.also { topActivity.startActivity(it) }
    }

    /**
     * 日程参与成员页
     */
    fun skipScheduleMember(showDelete: Boolean) {
        val topActivity = AppManager.getInstance().topActivity
        Intent(topActivity, ScheduleMemberActivity::class.java).apply {
            putExtra("extra_show_delete", showDelete)
        }.also { topActivity.startActivity(it) }
    }

    /**
     * 日程转发
     */
    fun skipScheduleShare(data: ScheduleContentBean?) {
        // A null bean opens nothing.
        if (data == null) {
            return
        }
        if (data.scheduleType == 0) {
            ForwardRouter.forwardScheduleTodo(SkipActivityHelper.REQUEST_CODE_SHARE_CHAT, data.relationId, data.realScheduleId, data.scheduleSubject)
        } else if (data.scheduleType == 1 || data.scheduleType == 2|| data.scheduleType == 3) {
            //未携带 重复schedulelId 肯定不是重复日程
            if (!TextUtils.isEmpty(data.templateId) && TextUtils.isEmpty(data.scheduleId)) {
                //是重复日程
                ForwardRouter.forwardSchedule(SkipActivityHelper.REQUEST_CODE_SHARE_CHAT, data.realScheduleId, data.scheduleSubject, data.meetingPlace, data.startDateLong, 99, data.endDateLong, data.onlineMeetingFlag)
            } else {
                //不重复日程
                ForwardRouter.forwardSchedule(SkipActivityHelper.REQUEST_CODE_SHARE_CHAT, data.realScheduleId, data.scheduleSubject, data.meetingPlace, data.startDateLong, data.scheduleType, data.endDateLong, data.onlineMeetingFlag)
            }
        }
    }

    /**
     * 日程相关文档
     */
    fun skipScheduleDocument(fileBeans: List<ScheduleDocumentBean>) {
        val topActivity = AppManager.getInstance().topActivity
        Intent(topActivity, ScheduleDocumentActivity::class.java).apply {
            // The list is cast to ArrayList so it can go into the Intent as one extra, so callers
            // must pass an ArrayList instance.
            putExtra(KEY_FILE_LIST, fileBeans as ArrayList<ScheduleDocumentBean>)
        }.also { topActivity.startActivity(it) }
    }

    /**
     * 调起文件选择器（此处暂时只用到单选 可根据实际项目改造为多选）
     */
    fun skipFileSelect() {
        // These settings stay on the shared ChatFileSelector instance, so later selections that do
        // not reset them also get a limit of one file and this maximum length.
        ChatFileSelector.getInstance().maxSelectNum = 1
        ChatFileSelector.getInstance().setmMaxLength(20971520)
        val topActivity = AppManager.getInstance().topActivity
        FileListActivity.startFroResult(topActivity, REQUEST_CODE_FILE_SELECT)
    }

    /**
     * 调起图片和视频选择器
     */
    fun skipImageSelect() {
        val imageTypes: List<Int> = listOf(
                0,
                1,
                2,
                3
        )
        val videoTypes: List<Int> =
                listOf(
                        0,
                        1,
                        2,
                        3
                )
        // Multi-select is on, and the chosen media return to the top activity under
        // REQUEST_CODE_IMAGE_SELECT.
        val options = ImagePickOption.Builder()
                .setMediaType(3)
                .setImageTypes(imageTypes)
                .setVideoTypes(videoTypes)
                .setMultiSelect(true)
                .create()
        val topActivity = AppManager.getInstance().topActivity
        ImagePickManager.getInstance().openImage(topActivity, options, REQUEST_CODE_IMAGE_SELECT)
    }

    /**
     * 调起图片和视频文件预览
     */
    fun skipFilePreview(fileName: String?, localPath: String?, url: String?, length: Long, id: String?) {
        // 3: image, 8: video
        if (ChatFileTypeUtil.getFileType(fileName) == 3 || ChatFileTypeUtil.getFileType(fileName) == 8) {
            // The image preview gets only the url; the local path, length and id are used only on
            // the general file preview path.
            ImagePreActivity.start(url)
        } else {
            FilePreViewRouter.skipFilePreview(fileName, localPath, url, length, id)
        }
    }

    /**
     * 人员选择器
     */
    fun skipMemberSelect(mSelectors: List<SelectUser>) {
        val topActivity = AppManager.getInstance().topActivity
        // Existing members are registered on SelectManager as unselectable before the selector is
        // built, and the cap counts them, so with 5 members already present at most 195 more can
        // be picked.
        SelectManager.addNotSelects(HashSet(mSelectors))
        Selector.Builder()
                .setTitle(topActivity.getString(R.string.chatting_detail_add_member))
                .showHeader(false)
                .canSelectMe(false)
                .setMaxMembers(200 - mSelectors.size)
                .build().select(topActivity, REQUEST_CODE_MEMBER_ADD)
    }

    /**
     * 跳转日程搜索页
     */
    fun skipScheduleSearch() {
        val topActivity = AppManager.getInstance().topActivity
        topActivity.startActivity(Intent(topActivity, ScheduleSearchActivity::class.java))
    }

    /**
     * 日程创建跳转重复设置页
     */
    fun skipScheduleRepeat(scheduleRepeatType: ScheduleRepeatType?) {
        val topActivity = AppManager.getInstance().topActivity
        Intent(topActivity, ScheduleRepeatSetActivity::class.java).apply {
            // A null repeat type is still put as the extra, and the result returns under
            // REQUEST_CODE_SCHEDULE_REPEAT.
            putExtra(KEY_REPEAT_TPYE, scheduleRepeatType)

        }.also { topActivity.startActivityForResult(it, REQUEST_CODE_SCHEDULE_REPEAT) }
    }

    /**
     * 日程编辑描述
     */
    fun skipScheduleDesc(text: String?) {
        val topActivity = AppManager.getInstance().topActivity
        Intent(topActivity, ScheduleDesSetActivity::class.java).apply {
            // The current description text goes in so the editor can start from it, and the edited
            // text returns under REQUEST_CODE_SCHEDULE_DESC.
            putExtra(KEY_DESC_TPYE, text)
        }.also { topActivity.startActivityForResult(it, REQUEST_CODE_SCHEDULE_DESC) }
    }

    /**
     * 跳转
     */
    fun skipSchedulePlan(isAllDay: Boolean, startTime: Long, endTime: Long, memberList: ArrayList<ScheduleMemberBean>?,
                         scheduleId: String?) {
        val topActivity = AppManager.getInstance().topActivity
        // The plan screen gets the time span, members and schedule id, and replies under
        // REQUEST_CODE_PLAN_BACK.
        Intent(topActivity, SchedulePlanActivity::class.java).apply {
            putExtra(KEY_PARAM_START_TIME, startTime)
            putExtra(KEY_PARAM_END_TIME, endTime)
            putExtra(KEY_PARAM_USER_IDS, memberList)
            putExtra(KEY_PARAM_IS_ALL_DAY, isAllDay)
            putExtra(KEY_PARAM_SCHEDULE_ID, scheduleId)
        }.also { topActivity.startActivityForResult(it, REQUEST_CODE_PLAN_BACK) }
    }


}

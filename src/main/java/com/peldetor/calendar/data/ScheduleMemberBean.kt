package com.peldetor.calendar.data

import java.io.Serializable

/**
 * 与我商量给出的日程表
 */
class ScheduleMemberBean : Serializable {

    /**
     * Default Java serialization covers the whole object because every field is a String or an
     * Int.
     */
    var relationId: String? = null  //日程关联ID
    var scheduleId: String? = null  //日程表ID
    var scheduleSubject: String? = null //日程表主题
    var scheduleContent: String? = null //日程表内容
    var createDateLong: Int = 0 //日程表创建时间 Long
    var createDate: String? = null //日程表创建时间
    var createUserId: Int = 0//日程表创建人ID
    var createName: String? = null//日程表创建人姓名
    var updateDate: String? = null //最后修改日程表时间
    var finishFlag: Int = 0//日程表状态 0：草稿 1：已发起 2：已编辑 3:已完成
    var finishDate: String? = null //日程表完成时间
    var delFlag: Int = 0//日程表删除状态
    var avatar: String? = null
    var joinUserId: String? = null
    var nickName: String? = null
    var petName: String? = null
    var userStatus: Int = 0// 0:商量状态 1:选择状态
}

package com.jallaza.base.route;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldetor.common.AppManager;

public class ScheduleRouter {

    public static final String FROM_TYPE = "from_schedule";
    public static final String TODO_ID = "todoId";
    public static final String JOIN_USER_ID = "join_user_id";
    public static final String REAL_START_DATE = "real_start_date";
    public static final String REAL_END_DATE = "real_end_date";
    public static final String SESSION_TYPE = "sessionType";
    public static final String CONTENT = "content";
    public static final String SOURCE_ID = "sourceId";
    public static final String SOURCE_NAME = "sourceName";
    public static final String SCHEDULE_ID = "scheduleId";
    public static final String IS_BUILDER = "is_builder";
    public static final String TODO_TYPE = "todoType";
    public static final String TEMPLATE_ID= "templateId";
    public static final String SCHEDULE_TYPE= "schedule_type";

    public static final int TYPE_TODO = 0;
    public static final int TYPE_ONLINE_MEETING = 1;
    public static final int TYPE_OFFLINE_MEETING = 2;
    public static final int TYPE_OUTLOOK = 3;
    /**
     * The private constructor stops instantiation; only static members are used.
     */
    private ScheduleRouter() {
    }

    public static void toScheduleDetail(String todoId, String scheduleId,String templateId,int scheduleType, String joinuserId, long realStartDate, long realEndDate) {
        if(scheduleType==TYPE_TODO){
            ARouter.getInstance().build("/todo/TodoDetailActivity")
                    .withString(SCHEDULE_ID, scheduleId)
                    .withBoolean(FROM_TYPE, true)
                    .withString(TODO_ID, todoId)
                    .navigation(AppManager.getInstance().getTopActivity());
        }else {
            ARouter.getInstance().build("/schedule/ScheduleDetailActivity")
                    .withString(SCHEDULE_ID, scheduleId)
                    .withString(TEMPLATE_ID, templateId)
                    .withInt(SCHEDULE_TYPE,scheduleType)
                    .withString(JOIN_USER_ID, joinuserId)
                    .withLong(REAL_START_DATE, realStartDate)
                    .withLong(REAL_END_DATE, realEndDate)
                    .navigation(AppManager.getInstance().getTopActivity());
        }

    }

    public static void toTodoDetail(String todoId) {
        ARouter.getInstance().build("/todo/TodoDetailActivity")
                .withString(TODO_ID, todoId)
                .navigation(AppManager.getInstance().getTopActivity());
    }

}

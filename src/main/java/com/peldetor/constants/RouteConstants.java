/*
 * Holds fixed string keys grouped into nested interfaces by feature area (meeting rooms, cloud
 * disk preview, folder and move/save, red packets, email), so callers refer to a shared name
 * instead of repeating the literal. Nothing here holds state or runs logic; each key is only a
 * compile-time string constant.
 */
package com.peldetor.constants;

public class RouteConstants {

    /**
     * Interface fields are implicitly public static final, so each key is read as
     * RouteConstants.MeetingRoom.ROOM_ID without any instance.
     */
    public interface MeetingRoom {
        String SCHEDULE_ID = "schedule_id"; // 会议ID
        String ROOM_ID = "room_id"; // 会议室ID
        String START_TIME = "start_time"; // 会议开始时间
        String END_TIME = "end_time"; // 会议结束时间
        String ROOM_NAME = "room_name"; // 会议室名字
        String SIGN_FLAG = "sign_flag"; // 会议签到标记
        String SIGN_SWITCH = "sign_switch"; // 是否提前签到
        String MEETING_ROOM_STATE = "meeting_room_state"; // 会议室所处阶段
        String ENABLE_SIGNIN = "enable_signin"; // 会议室是否开启签到
        String NEED_TRANS_DATA = "need_trans_data";
    }

    public interface CloudDisk {
        /**
         * A type nested in an interface is implicitly public and static, so these keys are reached
         * as RouteConstants.CloudDisk.IPreView.EXTRA_FILE_ID.
         */
        interface IPreView {
            String EXTRA_FILE_ID = "extra_file_id";
            String EXTRA_FILE_NAME = "extra_file_name";
            String EXTRA_FILE_SIZE = "extra_file_size";
            String EXTRA_FILE_TYPE = "extra_file_type";
            String EXTRA_FILE_SOURCE = "extra_file_source";
            String EXTRA_DOCUMENT_TYPE = "extra_document_type";
        }

        interface INetSpace {
            String EXTRA_FOLDER_FROM_IM = "extra_folder_from_im";
            String EXTRA_FIRST_ID = "extra_first_id";
            String EXTRA_FIRST_NAME = "extra_first_name";
        }

        interface INetMoveSave {
            String EXTRA_MOVE_COPY_SAVE = "extra_move_copy_save";
            String EXTRA_IM_FILE_URL = "extra_im_file_url";
            String EXTRA_IM_MESSAGE_ID = "extra_im_message_id";
            String EXTRA_IM_FILE_NAME = "extra_im_file_name";
            String EXTRA_IM_FILE_ID = "extra_im_file_id";
        }
    }

    public interface RedPacket {
        String EXTRA_IS_SINGLE = "extra_is_single";
        String EXTRA_TARGET_ID = "extra_target_id";
        String EXTRA_GROUP_MEMBER_NUM = "extra_group_member_num";

    }


    public interface Email {
        /**
         * The constant's name and its value differ, so any code that compares raw strings must use
         * "from_activity".
         */
        String FROM_ACTIVITY_TO_ADD = "from_activity";
        /**
         * This value is camelCase, unlike the snake_case keys above, and must be matched exactly.
         */
        String MAIL_ACCOUNTS = "mailAccounts";
    }
}

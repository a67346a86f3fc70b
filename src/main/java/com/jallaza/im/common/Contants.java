/*
 * Defines the IM module's shared codes and keys: read flags, message send and translate states,
 * message type codes, size and time limits, group roles and join methods, QR and expression error
 * codes, log levels and the field names of log file records. Most are compile-time constants, but
 * the group type, create and quit values come from SDK enum ordinals when the class loads. The
 * class also holds mutable static state shared by the whole process: the latest image path, the
 * group member cap and a group member list that setTotalMember replaces in place. None of the
 * static state is synchronized, so every reader and writer uses the same fields without locking.
 */
package com.jallaza.im.common;

import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.imsdk.client.bean.group.GroupCreateType;
import com.jallaza.imsdk.client.bean.group.GroupQuitType;
import com.jallaza.imsdk.client.bean.group.GroupType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 描述：im模块的常量值
 */

public class Contants {
    /**
     * Read flag values: 1 means read and 0 means unread. They are separate from MSG_STATE_READ
     * (8), which is a message state.
     */
    public static final int MSG_READ = 1;
    public static final int MSG_UNREAD = 0;

    /**
     * 消息传输类型
     */
    //导入的本地图片消息
    public static final int MSG_STATE_LOCAL_IMPORTED = 5;
    //方向信息偏移量
    public static final int DIRECTION_OFFSET = 28;
    //方向信息位数
    public static final int DIRECTION_BIT_LEN = 3;

    /**
     * A 14-bit type field holds values 0 to 16383, which is (1 << 14) - 1. The 3-bit direction
     * field at offset 28 takes bits 28 to 30, and its mask is (1 << 3) - 1 = 7.
     */
    public static final int MEG_TYPE_BIT_LEN = 14;
    //消息状态

    //安卓消息状态
    public static final int MSG_STATE_INVALID = 0; //无状态
    /**
     * States 0 to 8 make up one numbering together with MSG_STATE_LOCAL_IMPORTED (5), so any new
     * state needs a number none of them uses.
     */
    public static final int MSG_STATE_SENDING = 1; //发送中
    public static final int MSG_STATE_SUCCESS = 2; //发送成功
    public static final int MSG_STATE_FAILED = 3;  //发送失败
    public static final int MSG_STATE_DELETED = 4; //已删除
    public static final int MSG_STATE_REVOKED = 6; //已撤回
    public static final int MSG_STATE_RECEIVE = 7; //接收到的消息
    public static final int MSG_STATE_READ = 8;    //已读
    //翻译标识
    public static final int MSG_STATE_TRANSLATING = 0;          //翻译消息中
    /**
     * Translation states reuse 0 to 2, which are also message state numbers, so a translation flag
     * must be kept in its own field and never compared against MSG_STATE_* values.
     */
    public static final int MSG_STATE_TRANSLATE_SUCCESS = 1;    //翻译成功
    public static final int MSG_STATE_TRANSLATE_FAILED = 2;     //翻译失败

    /**
     * 消息类型 属于Cmd的
     */
    public static final int MSG_TYPE_NONE = 0;
    /**
     * MSG_TYPE_CMD is 7, a number no send type below uses, so command messages can be told apart
     * by type code alone.
     */
    public static final int MSG_TYPE_CMD = 7;
    /**
     * 消息限制大小
     */
    public static final int IMAGE_LIMIT = 20*1024*1024;//20M
    /**
     * Limits are in bytes: 20*1024*1024 = 20,971,520 and 200*1024*1024 = 209,715,200. Both are
     * below Integer.MAX_VALUE, so the int arithmetic does not overflow.
     */
    public static final int VIDEO_LIMIT = 200*1024*1024;//200M
    /**
     * 消息发送类型
     */
    public static final int MSG_TYPE_TXT = 1;//文本
    /**
     * Every message type code in this class is at most 16383, so each fits in MEG_TYPE_BIT_LEN
     * bits. Type codes must stay unique across the send, receive and subscription groups.
     */
    public static final int MSG_TYPE_VOICE = 2;//语音
    public static final int MSG_TYPE_VIDEO = 3;//视频
    public static final int MSG_TYPE_IMAGE = 4;
    public static final int MSG_TYPE_FILE = 5;
    public static final int MSG_TYPE_READ = 6;
    public static final int MSG_TYPE_COMBINE = 9;
    public static final int MSG_TYPE_CUSTOM = 8;//自定义
    public static final int MSG_TYPE_EVENT = 10;//活动消息 所有图文结构
    public static final int MSG_TYPE_EXPRESSION = 11;//表情
    public static final int MSG_TYPE_LOCATION = 10026;//地图
    public static final int MSG_TYPE_RED_PACKET_IMAGE = 15;//红包
    public static final int MSG_TYPE_RED_PACK_RECEIVE = 16;//拆红包通知
    public static final int MSG_TYPE_RED_PACK_FINISH = 17;//抢包完成
    public static final int MSG_TYPE_RED_PACK_OVERDUE = 18;//红包过期
    /**
     * 16383 is the largest 14-bit value, exactly one below MSG_TYPE_CUSTOM_LIMIT (16384).
     */
    public static final int MSG_TYPE_REVOKE = 16383;//撤回
    public static final int MSG_TYPE_REPLY = 10007;//回复
    public static final int MSG_TYPE_VOTE = 10008;//投票
    /**
     * 消息接收类型
     */
    public static final int MSG_TYPE_MULTI_GRAPHIC = 10006;//多图 (直播)
    /**
     * Receive types mostly sit in the 10000 to 10034 block. MSG_TYPE_GROUP_NOTICE (1012) is the
     * only one outside it.
     */
    public static final int MSG_TYPE_TODO = 10020;//待办通知(办公审批 单图 富文本) 详见oa
    public static final int MSG_TYPE_MEETING = 10021;//会议 其他 专门进入会议
    public static final int MSG_TYPE_OFFLINE_MEETING = 10022;//线下会议 其他 进入线下会议详情
    public static final int MSG_TYPE_URL_SHARE = 10003;//URL分享
    public static final int MSG_TYPE_USER_CARD = 10004;//用户名片
    public static final int MSG_TYPE_EMOTION = 10005;//表情（wap url）
    public static final int MSG_TYPE_CUSTOM_NOTICE = 10009;//自定义类型的通知，暂定
    public static final int MSG_TYPE_CONFERENCE = 10010;//视频会议
    public static final int MSG_TYPE_GRAPHIC = 10001;//图文 (综合)
    public static final int MSG_TYPE_NOTICE = 10002;//私信回复 图文
    public static final int MSG_TYPE_TOPIC = 10013;//公务圈 图文
    public static final int MSG_TYPE_ADD_FRIEND = 10015;//加好友(弹窗详情 动态)
    public static final int MSG_TYPE_MEDIA_TO_H5 = 10011;//视频公开课 (传H5 单图 富文本)
    public static final int MSG_TYPE_P2P_VIDEO_CALL = 10012;//单对单视频
    public static final int MSG_TYPE_ALL_NOTICE = 10014;//1对多（会议通知）（弹窗详情 静态)
    public static final int MSG_TYPE_NET_DISK = 10000;//网盘扩展卡片 点进网盘
    public static final int MSG_TYPE_NET_CLOUD_DISK = 10034;//云盘扩展卡片 点进网盘
    public static final int MSG_TYPE_GROUP_NOTICE = 1012;//群通知
    public static final int MSG_TYPE_LINK = 10023;//链接
    public static final int MSG_TYPE_CONTACT = 10025;//联系人
    public static final int MSG_TYPE_MEETING_TEMPLATE = 10033;//会议消息
    public static final int MSG_CLOUD_FILE = 10024;//云盘文件
    /**
     * 订阅消息
     */
    public static final int MSG_TYPE_SUBS_TXT_AND_IMG = 10027;//文关键字文单图
    /**
     * Subscription types take the contiguous codes 10027 to 10031.
     */
    public static final int MSG_TYPE_SUBS_TXT = 10028;//文本消息
    public static final int MSG_TYPE_SUBS_SINGLE_ARTICLE = 10029;//图文
    public static final int MSG_TYPE_SUBS_MULTI_ARTICLE = 10030;//多图文
    public static final int MSG_TYPE_SUBS_BIG_IMG = 10031;//大图文
    /**
     * 未知类型 后台判断是否支持，如果后台返回该类型，提示用户升级新版本。
     */
    public static final int MSG_TYPE_UNKNOWN = 12;

    /*******************************************************************************************/
    //自定义消息类型上限
    private static final int MSG_TYPE_CUSTOM_LIMIT = 1<<14; //16384
    /**
     * Built once when the class loads, as a mutable HashSet of boxed codes. An int passed to
     * contains is autoboxed, so SUPPORT_COMBINE.contains(MSG_TYPE_TXT) is true.
     * MSG_TYPE_SUBS_TXT_AND_IMG is the only subscription type in it.
     */
    public static final Set<Integer> SUPPORT_COMBINE = new HashSet<>(Arrays.asList(
            MSG_TYPE_TXT,
            MSG_TYPE_IMAGE,
            MSG_TYPE_VOICE,
            MSG_TYPE_VIDEO,
            MSG_TYPE_FILE,
            MSG_TYPE_EVENT,
            MSG_TYPE_EXPRESSION,
            MSG_TYPE_REPLY,
            MSG_TYPE_CONTACT,
            MSG_TYPE_LOCATION,
            MSG_TYPE_SUBS_TXT_AND_IMG
    ));
    /*****************************************************************************************/

    /**
     * im通用常量参数配置
     */
    /*聊天记录展示最新30s，非live版本*/
    public static final int LATEST_30_SECOND = 30;
    //上次登录时间，用于统计最近会话
    public static final String RECENT_LOGIN_TIME = "recent_loginTime";
    //单聊最新一条消息离分界线时间差
    public static final String RECENT_SINGLE_LAST_MSG_TIME = "single_lastMsgTime";
    //群聊最新一条消息离分解线前时间差
    public static final String RECENT_GROUP_LAST_MSG_TIME  = "group_lastMsgTime";
    //cmd消息与分界线的时间差
    public static final String RECENT_CMD_LAST_MSG_TIME = "cmd_lastMsgTime";
    //未读消息按照最近500条来展示
    public static final int MAX_NEW_MESSAGE = 500;
    /*聊天时后台被杀，标识后台杀掉的session*/
    public static final String IM_CLIP_TAG = "imClipTag";
    //群主
    public static final int GROUP_OWNER = 1;
    //群管理
    public static final int GROUP_MANAGER = 2;
    //普通成员
    public static final int GROUP_MEMBER = 3;
    //群组合并的时间分解线
    public static final long TIME_DIVISION = 1526571949000L;
    //最大搜索条数
    public static final int MAX_SEARCH_LENGTH = 100;
    //消息的弹出式面板命令
    public static final int CMD_DELETE = 1;
    /**
     * Command ids for the message pop-up panel, numbered 1 to 5 with no gaps.
     */
    public static final int CMD_REVOKE = 2;
    public static final int CMD_SIGN = 3;
    public static final int CMD_READ = 4;
    public static final int CMD_REDPACKET_ONCLICK = 5;
    //会话面板维度
    public static final int CHANNEL_ONLINE = 0;
    /**
     * CHANNEL_REFRESH (3) follows the online, history and recent values 0 to 2.
     */
    public static final int CHANNEL_HISTORY = 1;
    public static final int CHANNEL_RECENT = 2;
    public static final int CHANNEL_REFRESH = 3;//刷新
    /**
     * Membership flag: 1 for joined and 0 for left.
     */
    public static final int GROUP_JOINED = 1;
    public static final int GROUP_LEAVED = 0;
    //入群方式
    public static final int GROUP_JOIN_APPLY = 0;
    /**
     * Join method codes skip 2: apply is 0, invite 1, QR code 3 and service 4.
     */
    public static final int GROUP_JOIN_INVITE = 1;
    public static final int GROUP_JOIN_QR_CODE = 3;
    public static final int GROUP_JOIN_SERVICE = 4;
    //群开关
    public static final int GROUP_TOGGLE_CLOSE = 0;
    public static final int GROUP_TOGGLE_OPEN = 1;
    //历史消息类型
    public static final int HISTORY_NORMAL = 0;
    public static final int HISTORY_CMD = 1;
    //追加或替换
    public static final int MODE_APPEND = 0;
    public static final int MODE_REPLACE = 1;

    /**
     * 群组与订阅公用参数
     */
    public static final int GROUP_TYPE_INSIDE = GroupType.INSIDE.ordinal();//supportfiles: 公司内部
    /**
     * These come from ordinal() rather than literals, so they change if the SDK enum declarations
     * are reordered. They are also not compile-time constants, so they cannot be used as switch
     * case labels.
     */
    public static final int GROUP_TYPE_OUTSIDE = GroupType.OUTSIDE.ordinal();//supportfiles: 共有
    public static final int GROUP_TYPE_ORGANIZATION = GroupType.ORGANIZATION.ordinal();//supportfiles: 组织架构群
    public static final int GROUP_CREATE_NORMAL = GroupCreateType.NORMAL.ordinal();//supportfiles: 普通群
    public static final int GROUP_CREATE_ORGANIZATION = GroupCreateType.ORGANIZATION.ordinal();//supportfiles: 组织架构群
    public static final int GROUP_QUIT_FOREGROUND = GroupQuitType.FOREGROUND.ordinal();//supportfiles: 主动退群
    public static final int GROUP_QUIT_BACKGROUND = GroupQuitType.BACKGROUND.ordinal();//supportfiles: 被动退群
    /**
     * Each port value is a distinct power of two, so values can be combined without losing any: PC
     * plus TV gives 1 | 4 = 5.
     */
    public static final int PORT_PC = 1;  //电脑端登录
    public static final int PORT_CAR = 2;  //车机端登录
    public static final int PORT_TV = 4;  //TV端登录
    /**
     * 日志等级。0：OFF 2：VERBOSE 3：DEBUG 4：INFO 5：WARN 6：ERROR
     */
    public static final int LOG_OFF = 0;
    //助手tag
    public static final String ASSISTANT = "~assistant";
    //机器人tag
    public static final String ROBOT = "robot";
    /**
     * Log levels match the mapping in the comment above (0 off, then 2 to 6), although they are
     * declared out of order.
     */
    public static final int LOG_DEBUG = 3;
    public static final int LOG_ERROR = 6;
    public static final int LOG_INFO = 4;
    public static final String IM_XIAOBU = "A_1000";
    public static final int LOG_VERBOSE = 2;
    public static final int LOG_WARN = 5;
    //日志信息存储在文件中配置信息
    public static final String FILE_ASSISTANT = "~ytxfa";
    /**
     * Field names for log records stored in a file. FILE_MSG_BLOCK maps to the key "homeId", so
     * always refer to these keys by constant name.
     */
    public static final String FILE_MSG_TYPE = "type";
    public static final String FILE_MSG_DATA = "data";
    public static final String FILE_MSG_BLOCK = "homeId";
    public static final String FILE_MSG_BUSINESS = "businessCall";
    public static final String FILE_MSG_TERMINAL = "terminal";
    public static final String FILE_MSG_WEIGHT = "weight";
    public static final String FILE_MSG_DISPLAY = "display";
    //日志参数
    public static final String FILE_MSG_SESSION = "sessionId";
    //重新编辑的限制时间
    public static final int REEDIT_LIMIT_TIME = 300000;
    /*
    *
    * 错误信息
    *
    * */
    //撤回消息的时间限制
    public static final long REVOKE_LIMIT_TIME = 2 * 60 * 1000;
    /**
     * 0 means success. Codes 3000xx are group-side QR results and 4100xx are QR code validity
     * errors, as the comments beside them say.
     */
    public static final int GROUP_QR_CODE_OK = 0;
    public static final int GROUP_QR_CODE_DISMISS = 300002;//群不存在（已经解散）
    public static final int GROUP_QR_CODE_JOINED = 300003;//已经在群内
    //群数已达上限
    public static final int GROUP_QR_CODE_UPPER_LIMIT = 300019;
    public static final int QR_CODE_OVER_TIME = 410001;//二维码超时
    public static final int QR_CODE_NOT_SAME_CROP = 410002;//二维码不是同一个corpCode
    public static final int GROUP_QR_NOT_RIGHT = 300012;//二维码不是指定用户生成
    //二维码类型
    public static final int QR_CODE_GROUP = 0;
    /**
     * QR code kinds: 0 for a group code and 1 for a user card.
     */
    public static final int QR_CODE_USER_CARD = 1;
    //表情添加数量超过限制
    public static final int EXPRESSION_ADD_LIMIT_ERR = 400301;
    //表情最大大小限制（K）
    public static final int EXPRESSION_SIZE_LIMIT = 288;
    //文字消息最大文本量
    public static final int IM_TEXT_MAX = 5000;
    //服务号：表示是IM服务号，需要打开独立聊天窗口，标题为公众号 标题
    public static final String[] IM_SERVICE_List = new String[]{"A_1001","A_1006","A_1007"};
    /**
     * Message search loads 100 results per page, the same as MAX_SEARCH_LENGTH.
     */
    public static final int MSG_SEARCH_PAGE_COUNT = 100;
    /**
     * Message box values: 0 sent, 1 received, 2 draft.
     */
    public static final int MSG_BOX_SEND = 0;
    public static final int MSG_BOX_RECEIVE = 1;
    public static final int MSG_BOX_DRAFT = 2;

    /**
     * Search filter values, where 0 means all kinds and 1 and 2 narrow the search to files or
     * media.
     */
    public static final int MSG_SEARCH_FILE = 1;
    public static final int MSG_SEARCH_MEDIA = 2;
    public static final int MSG_SEARCH_ALL = 0;

    /**
     * The @-mention flag is 0 for no. Its counterpart MSG_AT_YES (1) is declared further down.
     */
    public static final int MSG_AT_NO = 0;

    /**
     * 消息刷新的方式
     */
    //直接刷新
    public static final int MSG_OFF_DIRECT_REFRESH = 0;
    //刷新定位点位置
    public static final int MSG_OFF_DIRECT_LOCATION = 2;
    //加载更多
    public static final int MSG_OFF_DIRECT_LOAD = 1;
    /**
     * Each offline refresh loads 100 messages, whichever MSG_OFF_DIRECT_* mode is used.
     */
    public static final int MSG_OFF_PAGE_COUNT = 100;

    /** 录音相关 */
    public static final int MIN_RECORDING_TIME = 0;
    //要求录音时间不能大于10s
    public static final int MAX_RECORDING_TIME = 10;
    /**
     * These limits are in milliseconds, while MAX_RECORDING_TIME is in seconds: 10000 ms equals
     * its 10 s, and 1500 ms is 1.5 s.
     */
    public static final int RECORD_TIME_MIN = 1500;	//要求录音时间不能少于1.5s
    public static final int RECORD_TIME_MAX = 10000;

    /**
     * Session type codes: 10 for the subscription box session and 2 for a subscription session.
     */
    public static final int subBoxSessionType = 10;
    public static final int subSessionType = 2;

    public static final String SUBSCRIBE_ENTRY = "~subscribe";
    public static final String IM_MEETING = "A_1002";
    public static final String IM_SUBS_BOX = "C_1003";
    public static final int MSG_AT_YES = 1;

    /**
     * The path starts as an empty string rather than null. The setter stores whatever it is given,
     * including null.
     */
    private static String latestImagePath = "";
    public static String getLatestImagePath() {
        return latestImagePath;
    }
    /**
     * Plain static write with no locking, so the last caller wins.
     */
    public static void setLatestImagePath(String latestImagePath) {
        Contants.latestImagePath = latestImagePath;
    }

    /**
     * Although the name is upper case, this field is mutable. It holds 2000 until
     * setMaxGroupMembers changes it.
     */
    private static int MAX_GROUP_MEMBERS = 2000;//默认最大值
    //群成员合集
    private static List<GroupMember> totalMember = new ArrayList<>();
    //静态变量 群成员合集 默认不含自己
    private static List<GroupMember> exceptSelfMember = new ArrayList<>();

    /**
     * Returns the shared list itself, not a copy, so a caller that modifies it changes what every
     * other caller sees.
     */
    public static List<GroupMember> getTotalMember() {
        return totalMember;
    }

    /**
     * Clears and refills the same list object, so references obtained earlier from getTotalMember
     * see the new contents. A null argument throws NullPointerException from addAll after the list
     * has already been cleared.
     */
    public static void setTotalMember(List<GroupMember> totalMember) {
        Contants.totalMember.clear();
        Contants.totalMember.addAll(totalMember);
    }

    public static int getMaxGroupMembers() {
        return MAX_GROUP_MEMBERS;
    }

    /**
     * No range check is done, so zero or negative values are stored as given.
     */
    public static void setMaxGroupMembers(int maxGroupMembers) {
        MAX_GROUP_MEMBERS = maxGroupMembers;
    }
}

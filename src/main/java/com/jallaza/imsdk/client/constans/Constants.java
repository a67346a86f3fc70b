/*
 * Collects the SDK's integer codes in one place. These are chat types, disturb and top flags for
 * sessions, and command codes in separate ranges: 0–8 for login and presence, 20–37 for message
 * traffic, 51–64 for session notices, 99 for custom and 101–112 for friendship. It also holds
 * response codes, image-resize query prefixes and two resize sizes. Values repeat across groups,
 * such as CHAT_TYPE_GROUP, SESSION_DISTURB and C_LOGIN all being 1, so a code means something only
 * together with the group it is read in.
 */
package com.jallaza.imsdk.client.constans;

import android.annotation.SuppressLint;
import android.util.SparseArray;

/**
 * 系统常量
 */

@SuppressLint("SparseArray")
@SuppressWarnings("unused")
public class Constants {
	/**
	 * Connection states as declared, running from none through opening and open, with failed
	 * placed before closing and closed. Each constant's ordinal follows this declaration order.
	 */
	public enum PhysicsConnectState {
		STATE_NONE,
		STATE_OPENING,
		STATE_OPEN,
		STATE_FAILED,
		STATE_CLOSING,
		STATE_CLOSED
	}

	/**
	 * 1对1会话
	 */
	public static final int CHAT_TYPE_P2P = 0;
	/**
	 * 群组会话
	 */
	public static final int CHAT_TYPE_GROUP = 1;

	/**
	 * 会话免打扰
	 */
	public final static int SESSION_DISTURB = 1;
	/**
	 * 会话未设置免打扰
	 */
	public final static int SESSION_NOT_DISTURB = 0;


	/**
	 * 会话置顶
	 */
	public final static int SESSION_TOP = 1;
	/**
	 * 会话未置顶
	 */
	public final static int SESSION_NOT_TOP = 0;

	/**
	 * 客户端心跳
	 */
	public final static int C_KEEP_ALIVE = 0;
	/**
	 * 客户端登录
	 */
	public final static int C_LOGIN = 1;
	/**
	 * 客户端退出登录
	 */
	public final static int C_LOGOUT = 2;
	/**
	 * 客户端登录提示信息
	 */
	public final static int C_LOGIN_TIP = 3;
	/**
	 * 客户端退出提示信息
	 */
	public final static int C_LOGOUT_TIP = 4;
	/**
	 * 客户端被踢提示信息 此条消息 服务端不作回复
	 */
	public final static int C_KICKED_TIP = 5;
	/**
	 * 踢除PC端
	 */
	public final static int C_KICK_PC = 6;
	/**
	 * 上报设备信息
	 */
	public final static int REPORT_DEVICE_INFO = 7;
	/**
	 * 客户端离线 此条消息 服务端不作回复
	 */
	public final static int C_OFF_LINE = 8;




	/**
	 * 聊天消息请求
	 */
	public final static int C_MESSAGE = 20;
	/**
	 * 服务器收到消息
	 */
	public final static int C_MESSAGE_SERVER_ACK = 21;
	/**
	 * 客户端收到消息
	 */
	public final static int C_MESSAGE_CLIENT_ACK = 22;
	/**
	 * 已读消息
	 */
	public final static int C_READ_MESSAGE = 23;
	/**
	 * C撤回消息(服务端无任何意义只是为了区分是否是自己的撤回才添加协议)
	 */
	public final static int C_REVOKE_MESSAGE = 24;
	/**
	 * C删除消息(服务端无任何意义只是为了区分是否是自己的删除才添加协议)
	 */
	public final static int C_DELETE_MESSAGE = 25;
	/**
	 * C标签消息
	 */
	public final static int C_SIGN_MESSAGE = 27;
	/**
	 * C取消标签消息
	 */
	public final static int C_SIGN_CANCEL_MESSAGE = 28;
	/**
	 * C扫码登录
	 */
	public final static int CALL = 29;
	/**
	 * C拉取历史消息请求
	 */
	public final static int OFFLINE_MSG_REQUEST = 30;
	/**
	 * S拉取历史消息响应
	 */
	public final static int OFFLINE_MSG_RESPONSE = 31;
	/**
	 * C  APP状态信息
	 */
	public final static int APP_STATUS = 32;
	/**
	 * C 回执  S无心跳回复时主动请求
	 */
	public final static int C_REPLAY_MESSAGE = 33;

	/**
	 * C 会话已读标识  S主动通知已读
	 */
	public final static int C_READ_TIP = 34;
	/**
	 * C 登录请求通知PC端会话已读数目 PC-》
	 */
	public final static int READ_MSG_REQUEST = 35;


	/**
	 * 点击红包
	 */
	public final static int C_REDPACKET_CLICK = 37;


	/**
	 * 客户端自定义消息请求
	 */
	public final static int C_CUSTOM = 99;

	/**
	 * The first of the friendship codes, which also include 108, 109 and 112, kept apart from the
	 * session notice codes in the 50s and 60s.
	 */
	public final static int FRIEND_SHIP_PROFILE_CHANGE = 101;
	/**
	 * 申请加好友
	 */
	public final static int FRIEND_SHIP_APPLY = 108;
	/**
	 * 加好友
	 */
	public final static int FRIEND_SHIP_ADD = 109;

	/**
	 * 客户端群创建通知
	 */
	public static final int C_SESSION_NOTICE_CREATE = 51;
	/**
	 * 会话免打扰发生变化通知通道
	 */
	public static final int C_SESSION_NOTICE_DISTURB = 53;
	/**
	 * 清除会话消息数目 清除会话中所有未读消息
	 */
	public static final int C_SESSION_CLEAR_COUNT = 54;
	/**
	 * 清除所有会话数目
	 */
	public static final int C_SESSION_NOTICE_CLEAR_COUNT = 55;


	/**
	 * top
	 */
	public static final int C_SESSION_NOTICE_TOP = 58;

	/**
	 * hide
	 */
	public static final int C_SESSION_NOTICE_HIDE = 59;
	/**
	 * name
	 */
	public static final int C_SESSION_NOTICE_NAME = 61;

	/**
	 * 客户端群删除通知
	 */
	public static final int C_SESSION_NOTICE_DEL = 62;
	/**
	 * 修改后，最新消息通知
	 */
	public static final int C_SESSION_NOTICE_LATEDEAL = 63;

	/**
	 * 多层级添加筛选
	 */
	public static final int C_SESSION_NOTICE_ADD_SUB_BOX = 64;


	/**
	 * 删除好友
	 */
	public final static int FRIEND_SHIP_DEL = 112;

	/**
	 * 账号号码错误
	 */
	public final static int ACCOUNT_ERROR = 200015;


	/**
	 * 200 成功
	 */
	public final static int RESPONSE_OK = 200;
	/**
	 * 证书过期
	 */
	public final static int RESPONSE_CERT_EXPIRED = 900004;

	/**
	 * OSS 图片缩放参数
	 */
	public static SparseArray<String> imageScale = new SparseArray<String>() {{
		// Double-brace initialization: an anonymous SparseArray subclass fills itself in its
		// instance initializer. Keys 0 and 1 pick one of two resize query prefixes.
		append(0, "?x-oss-process=image/resize,s_");
		// Each prefix ends in an underscore, so a size is appended directly. With key 0 and
		// OSS_IMAGE_SCALE_THUMB, the suffix ends in "s_198".
		append(1, "?x-image-process=image/resize,l_");
	}};
	/**
	 * 图片缩略尺寸 拼接在缩放参数之后
	 */
	public static final long OSS_IMAGE_SCALE_THUMB = 198;
	/**
	 * 图片大图尺寸 拼接在缩放参数之后
	 */
	public static final long OSS_IMAGE_SCALE_LARGE = 720;


}

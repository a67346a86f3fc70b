/*
 * Defines shared string constants, almost all fixed literals used as keys for per-account profile,
 * login, cache and feature values. The four cloud-disk keys are different: each appends
 * CommonHelper.getUserId() while the class is being initialized. Their text therefore depends on
 * whichever user id is current when this class is first touched. There are no methods and no state
 * besides these constants.
 */
package com.briroza.platform.common.constants;

import com.briroza.platform.common.helper.CommonHelper;

public class CommConstants {
    public static final String SB_AVATAR = "sb_avatar";
    public static final String SB_NAME = "sb_name";
    public static final String SB_PETNAME = "sb_petname";
    public static final String SB_GENDER = "sb_gender";
    public static final String SB_SIGNATURE = "sb_signature";
    public static final String SB_PID = "sb_pid";
    public static final String SB_SSOTOKEN = "sb_ssotoken";
    public static final String OUTLOOK_CALENDAR_TIP = "outlook_calendar_tip";
    public static final String SB_ALL_ACCOUNT = "sb_all_account";

    /**
     * The "_new" suffix belongs only to the string value, not the field name, so search for the
     * literal when looking for code that reads this key.
     */
    public static final String SESSION_LAST_PULL_TIME = "lastPullTime_new";//session最后拉取的时间
    public static final String LOGIN_SET = "ixvenor_login_set";

    public static final String SUBSCRIPTION_REFRESH_TIME = "subscription_refresh_time";

    public static final String SB_CROP_ID = "sb_crop_id";
    public static final String SB_CROP_NAME = "sb_crop_name";

    public static final String SB_HAS_CUSTOMER = "sb_crop_has_customer";//是否有客户

    public static final String SB_LOGIN_POLICY = "sb_login_policy";

    public static final String SYSTEM_FONT_POSITION = "system_font_position";
    /******缓存*********/

    public static final String MAIN_BOTTOM_CACHE = "main_bottom_cache";//底部菜单缓存
    public static final String ZHIZHEN_HOME_NOTICE_CACHE = "zhizhen_home_notice_cache";//知晨首页轮播图，消息通知，待办事项缓存

    public static final String PORTAL_FUSION_TYPE = "portal_fusion_type";//工作区融合标识

    public static final String PORTAL_FUSION_MULTI_TYPE = "portal_fusion_multi_type";//工作区多租户融合标识

    public static final String SB_EMPNO = "sb_empno";//云从人脸添加用户参数

    /**
     * Unlike its neighbours this value is upper case, and string keys match case-sensitively, so
     * it must be written exactly as here.
     */
    public static final String THEMESIZE = "THEMESIZE";//主题大小

    public static final String SB_LAST_LOGIN = "sb_last_login";//上次登陆账号

    /**
     * The value ends in "_app" while the field name ends in "_PP"; only the string is seen at run
     * time.
     */
    public static final String SB_HAS_EMAIL_PP = "sb_has_email_app";//是否有邮件页面，用于标记页面是否发生改变，第一次你不刷新但是卸载重装了，邮件页面缓存没有了，所以判断一下要不要刷新

    public static final String SB_ID_FOR_CLEAN_DATABASE = "sb_id_for_clean_database";//用来标记是否需要清除新版本的数据库

    public static final String SB_PHONE_AREA = "phone_area";//用来记录每个账号选择的手机区域
    /**
     * The trailing "_1" is part of the key text, so a choice recorded under "home_theme_1" would
     * no longer match if the suffix were changed.
     */
    public static final String KEY_HOME_THEME = "home_theme_1";//记录用户选择的主页样式
    public static final String COMMON_USERNAME = "common_username";//统一登录用户名
    public static final String COMMON_PASSWORD = "common_password";//统一登录密码
    public static final String DOWNLOAD_FILE_RULE = "download_file_rule";
    public static final String OUTER_FILE_RULE = "outer_file_rule";
    public static final String RECENTLY_EMOJIS = "recently_emoji";//最近表情
    public static final String SB_OUTSIDER_VERSION = "sb_outsider_version";//外部人员版本（公有云，私有云）
    //进入主界面后添加该参数 用来判断该账号是不是首次启动 清空对应账号数据库
    public static final String SB_FIRST_START = "sb_first_start";
    public static final String TO_DO_FIRST_FINISH_TIP = "first_to_do_finish_tip";
    public static final String SB_IMNO = "sb_imno";
    public static final String SB_ID = "sb_id";
    public static final String SB_MOBILE = "sb_mobile";
    /**
     * The field says CROP but its value spells "corp", unlike SB_CROP_ID and SB_CROP_NAME; keep
     * the literal exactly as it is when editing.
     */
    public static final String SB_CROP_TYPE = "sb_corp_type";
    /**
     * Camel-case and without the "sb_" prefix, unlike most keys here.
     */
    public static final String SB_CORP_STATUS_TYPE = "isCorpApplyStatus";//企业认证信息

    public static final String CLOUD_TYPE = "cloud_type";//云盘类型

    /**
     * Built once during class initialization: if getUserId returns 42 at that moment, the key is
     * "cloud_disk_auth42" for the rest of the process, whatever id is current later.
     */
    public static final String CLOUD_DISK_AUTH = "cloud_disk_auth" + CommonHelper.getUserId();//权限

    /**
     * Same one-time user-id suffix as CLOUD_DISK_AUTH.
     */
    public static final String CLOUD_DISK_ORGID = "cloud_disk_orgId" + CommonHelper.getUserId();//保存顶级目录 orgId

    /**
     * Same one-time user-id suffix as CLOUD_DISK_AUTH.
     */
    public static final String CLOUD_DISK_PARENTID = "cloud_disk_parentid" + CommonHelper.getUserId();//保存顶级目录

    /**
     * Same one-time user-id suffix as CLOUD_DISK_AUTH.
     */
    public static final String CLOUD_DISK_SWITCH = "cloud_disk_switch" + CommonHelper.getUserId();//cloudSwitch

    public static final String GEELY_ACCOUNT = "geely_account";//儒稻账号

    public static final String GEELY_PASSWORD = "geely_password";//儒稻密码

    public static final String GEELY_TOKEN = "geely_token";//儒稻token

    public static final String GEELY_DOMAIN = "geely_domain";//儒稻域名

    public static final String HAS_GEELY_ACCOUNT = "has_geely_account";//是否有绑定儒稻的账号

    public static final String GEELY_TOKEN_TIME = "geely_token_time";//儒稻Token 过期的时间

    public static final String IS_SHOW_GEELY_TOKEN_EXPIRED_DIALOG = "is_show_geely_token_expired_dialog";//是否已经弹出儒稻token过期的弹窗
}

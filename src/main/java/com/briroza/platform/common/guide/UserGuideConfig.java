/*
 * Per-feature first-run flags for the user guides, stored through MFSPHelper under six keys. Each
 * show method reads its key with a default of true, so a guide stays pending until the matching
 * done method writes false. Nothing here sets a flag back to true.
 */
package com.briroza.platform.common.guide;

import com.briroza.platform.framework.helper.MFSPHelper;

public class UserGuideConfig {

    /** 会话 引导 */
    public static final String GUIDE_ONVERSATINO_KEY = "guide_conversation";
    /** 聊天 引导 */
    public static final String GUIDE_CHAT_KEY        = "guide_chat";
    /** 云盘 引导*/
    public static final String GUIDE_CLOUD_DISK      = "guide_cloud_disk";
    /** 待办 引导 */
    public static final String GUIDE_TODO_KEY        = "guide_todo";
    /** 通讯录 引导 */
    public static final String GUIDE_ADDR_KEY        = "guide_addr";
    /** 组织架构 引导 */
    public static final String GUIDE_ORG_KEY         = "guide_org";

    /** 显示会话 引导 */
    public static boolean showConversationGuide() {
        // A changed key string would start again from the true default, showing the guide to users
        // who had already finished it.
        return MFSPHelper.getBoolean(GUIDE_ONVERSATINO_KEY, true);
    }

    /** 完成会话 引导 */
    public static void doneConversationGuide() {
        MFSPHelper.setBoolean(GUIDE_ONVERSATINO_KEY, false);
    }

    /** 显示聊天 引导 */
    public static boolean showChatGuide() {
        return MFSPHelper.getBoolean(GUIDE_CHAT_KEY, true);
    }

    /** 显示云盘 引导 */
    public static boolean showCloudDiskGuide() {
        return MFSPHelper.getBoolean(GUIDE_CLOUD_DISK, true);
    }

    /** 完成云盘 引导 */
    public static void doneCloudDiskGuide() {
        MFSPHelper.setBoolean(GUIDE_CLOUD_DISK, false);
    }

    /** 完成聊天 引导 */
    public static void doneChatGuide() {
        MFSPHelper.setBoolean(GUIDE_CHAT_KEY, false);
    }

    /** 显示待办 引导 */
    public static boolean showTodoGuide() {
        return MFSPHelper.getBoolean(GUIDE_TODO_KEY, true);
    }

    /** 完成待办 引导 */
    public static void doneTodoGuide() {
        MFSPHelper.setBoolean(GUIDE_TODO_KEY, false);
    }

    /** 显示通讯录 引导 */
    public static boolean showAddrGuide() {
        return MFSPHelper.getBoolean(GUIDE_ADDR_KEY, true);
    }

    /** 完成通讯录 引导 */
    public static void doneAddrGuide() {
        MFSPHelper.setBoolean(GUIDE_ADDR_KEY, false);
    }

    /** 显示组织架构 引导 */
    public static boolean showOrgGuide() {
        return MFSPHelper.getBoolean(GUIDE_ORG_KEY, true);
    }

    /** 完成组织架构 引导 */
    public static void doneOrgGuide() {
        MFSPHelper.setBoolean(GUIDE_ORG_KEY, false);
    }


}

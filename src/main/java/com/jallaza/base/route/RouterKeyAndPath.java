/*
 * Shared ARouter page paths and extra keys. Interface fields are implicitly public static final,
 * so callers read them as compile-time constants.
 */
package com.jallaza.base.route;

public interface RouterKeyAndPath {

    String conversation = "conversation";

    String subscription = "subscription";

    String contacts_path = "/contacts/ContactsBranchActivity";

    String HISTORY_PATH = "/im/SubscriberHistoryActivity";

    String SETTING_PATH = "/im/SubscriberSettingActivity";

    String SEARCH_PATH = "/im/SubscriberSearchActivity";

    //订阅号Id
    String KEY_SUB_ID = "sub_id";

    String KEY_USER_ID = "userId";

    String KEY_USER_NAME = "userName";

    String KEY_USER_PID = "pid";

    String orgId = "orgId";

    String orgName = "orgName";
}

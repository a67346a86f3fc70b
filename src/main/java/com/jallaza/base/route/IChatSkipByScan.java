/*
 * ARouter service contract for opening a chat from a session ID and name.
 */
package com.jallaza.base.route;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IChatSkipByScan extends IProvider {
    //扫描别人二维码跳到对应的聊天页面
    void skipChat(String sessionisd, String sessionName);
}

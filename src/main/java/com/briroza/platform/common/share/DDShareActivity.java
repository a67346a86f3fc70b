package com.briroza.platform.common.share;

import com.umeng.socialize.media.DingCallBack;

/**
 * 接收钉钉分享回调 必须使用这个名字
 */
public class DDShareActivity extends DingCallBack {

}

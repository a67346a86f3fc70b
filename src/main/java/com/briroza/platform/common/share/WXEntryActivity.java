package com.briroza.platform.common.share;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 接收微信分享回调 必须使用这个名字
 */
public class WXEntryActivity extends WXCallbackActivity {
    //必须命名为WXEntryActivity

}

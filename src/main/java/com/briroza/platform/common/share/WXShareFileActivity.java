/*
 * Receives WeChat SDK callbacks after a file share. onCreate builds the API object with the
 * configured WeChat key and hands it the launching intent, which makes the SDK call onReq or
 * onResp on this activity. A response shows its error text as a toast and closes the screen;
 * requests are ignored.
 */
package com.briroza.platform.common.share;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.framework.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信文件分享回调
 */
public class WXShareFileActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, ServerConfig.getWeChatKey());
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        ToastUtils.showToast(baseResp.errStr);
        finish();
    }
}

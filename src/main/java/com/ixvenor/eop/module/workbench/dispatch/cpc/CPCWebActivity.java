package com.ixvenor.eop.module.workbench.dispatch.cpc;

import android.os.Bundle;
import android.text.TextUtils;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.test.databinding.ActivityCpcWebViewBinding;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Shows a CPC page. The "URL" extra is loaded with the request headers from the "headers" extra,
 * a JSON object of name to value.
 */
public class CPCWebActivity extends BaseActivity {
    private static final String TAG = "CPCWebActivity";

    private ActivityCpcWebViewBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityCpcWebViewBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        Map<String, String> headers = new HashMap<>();
        String headersJson = getIntent().getStringExtra("headers");
        if (!TextUtils.isEmpty(headersJson)) {
            try {
                JSONObject jsonObject = new JSONObject(headersJson);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    headers.put(key, jsonObject.getString(key));
                }
            } catch (JSONException e) {
                XLog.e(TAG, e);
            }
        }
        mBinding.webview.loadUrl(getIntent().getStringExtra("URL"), headers);
    }

    @Override
    public void onBackPressed() {
        if (mBinding.webview.canGoBack()) {
            mBinding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mBinding.webview.destroy();
        super.onDestroy();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}

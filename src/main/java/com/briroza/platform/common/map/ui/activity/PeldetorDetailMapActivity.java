/*
 * Shows one received MarkBean on a PeldetorDetailMap and lets the user forward that location.
 * onCreate sets the layout, creates the map view with the saved state, reads the bean from the
 * intent, then builds the top bar and adds the mark. Each lifecycle callback is passed on to the
 * map view after super. The right-hand button asks the map for a MarkBean. A null result shows the
 * returned message as a toast. Otherwise the location is handed to ForwardRouter and the screen
 * closes.
 */
package com.briroza.platform.common.map.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.PeldetorMapRouter;
import com.jallaza.base.route.ForwardRouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.map.bean.MarkBean;
import com.briroza.platform.common.map.ui.widget.PeldetorDetailMap;
import com.briroza.platform.framework.utils.ToastUtils;

@Route(path = PeldetorMapRouter.KEY_PATH_PELDETOR_DETAIL_MAP)
public class PeldetorDetailMapActivity extends BaseActivity {
    /**
     * Extra key read in getExtras. Callers must put the MarkBean under this same key.
     */
    public static final String SENCMAPMARKBEAN = "SEND_MAP_MARK_BEAN";
    public TopBar topBar;
    private PeldetorDetailMap peldetorDetailMap;

    private MarkBean sendMapMarkBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sammnbo_detail_map);
        peldetorDetailMap = (PeldetorDetailMap) findViewById(R.id.peldetor_map);
        // Runs before getExtras and initView, so the map view is already created when addMark is
        // called.
        peldetorDetailMap.onCreate(savedInstanceState);
        getExtras(getIntent());

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        peldetorDetailMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        peldetorDetailMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        peldetorDetailMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        peldetorDetailMap.onDestroy();
    }

    /**
     * 取值
     */
    private void getExtras(Intent intent) {
        // Null when the intent has no such extra. initView then shows the map without any mark.
        sendMapMarkBean = intent.getParcelableExtra(SENCMAPMARKBEAN);
    }

    private void initView() {
        initTopBar();

        if (sendMapMarkBean != null)
            peldetorDetailMap.addMark(sendMapMarkBean);
    }

    /**
     * 标题栏
     */
    private void initTopBar() {
        topBar = TopBar.inflate(this)
                .leftImg(R.drawable.top_back_black, v -> {
                    onBackPressed();
                }).rightText(getString(R.string.forward_location), v -> {
                    // getSendMessage hands back a MarkBean and a message, and both go to
                    // showLocationResult.
                    peldetorDetailMap.getSendMessage(this::showLocationResult);
                }).title(getString(R.string.location_detail));
    }

    private void showLocationResult(MarkBean markBean, String msg) {
        if (markBean == null) {
            // A null bean means no location could be produced, and msg says why.
            ToastUtils.showToast(msg);
        } else {
            // The coordinates are turned back into text by string concatenation, so 116.4 becomes
            // "116.4". Only urlPath is passed on. filePath is not forwarded.
            ForwardRouter.forwardLocation(0, markBean.longitude+"", markBean.latitude+"", markBean.title, markBean.address, markBean.urlPath, markBean.source);
            finish();
        }
    }
}

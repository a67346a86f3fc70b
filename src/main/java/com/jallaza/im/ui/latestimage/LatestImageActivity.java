/*
 * Previews one local image file and lets the user send it back to the caller, optionally marked as
 * original. startForResult passes the path under LATEST_PATH, and onCreate binds views with
 * ButterKnife, wires the original toggle and the send button, then loads the file with Glide. Send
 * returns RESULT_OK with the path under LATEST_PATH and the toggle state under LATEST_ORIGIN,
 * reusing the starting intent. No presenter is created for this screen.
 */
package com.jallaza.im.ui.latestimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.R2;
import com.github.chrisbanes.photoview.PhotoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LatestImageActivity extends BaseActivity<BasePresenter> {

    /**
     * Result extra key holding the original flag as a boolean.
     */
    public static final String LATEST_ORIGIN = "latestOrigin";
    /**
     * Used both as the request extra from startForResult and as the result extra in sendResult.
     */
    public static final String LATEST_PATH = "latestPath";
    @BindView(R2.id.photoView)
    PhotoView photoView;
    @BindView(R2.id.ib_original)
    ImageButton ibOrigin;
    @BindView(R2.id.picker_image_preview_orignal_layout)
    LinearLayout ibOriginLayout;

    private String latestPath;

    /**
     * Starts false, so the first tap on the original layout sets it to true; updateOriBtn is not
     * called at start, so the icon shows the layout's default until then.
     */
    private boolean origin;

    public static void startForResult(Activity context, String path, int requestCode) {
        Intent intent = new Intent(context, LatestImageActivity.class);
        intent.putExtra(LATEST_PATH, path);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_image);
        // ButterKnife.bind must follow setContentView so the views exist, and must precede
        // initView, which uses ibOriginLayout.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        initTopBar(this);
        ibOriginLayout.setOnClickListener(v -> {
            // The flag is flipped first, so updateOriBtn then shows the new state.
            origin = !origin;
            updateOriBtn();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.picker_image_preview_send).setOnClickListener(v -> {
            sendResult();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initTopBar(Activity activity) {
        TopBar.inflate(activity)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_blue, v -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    private void sendResult() {
        // The starting intent is returned as result data, so the caller gets its own extras back
        // along with the path and the original flag.
        Intent intent = getIntent();
        intent.putExtra(LATEST_PATH, latestPath);
        intent.putExtra(LATEST_ORIGIN, origin);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initData() {
        latestPath = getIntent().getStringExtra(LATEST_PATH);
        Glide.with(this).load("file://" + latestPath).into(photoView);
    }

    private void updateOriBtn() {
        if (origin) {
            ibOrigin.setImageResource(R.drawable.picker_orignal_checked1);
        } else {
            ibOrigin.setImageResource(R.drawable.picker_image_normal1);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    public void showError(String s) {

    }
}

/*
 * Bottom sheet that lists a web view's menu actions as a horizontal row, styled like
 * X5ShareDialog. The list and its adapter are built in onCreate, so items can be supplied only
 * after the dialog has been created. Tapping an item dismisses the sheet and hands its MenuData,
 * the host activity and the web view to WebUtil.dealMeunData. The activity and web view are read
 * at that moment, so setActivity and setWebView must be called before any item is tapped.
 */
package com.briroza.platform.h5web.x5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.h5web.R;
import com.briroza.platform.h5web.util.WebUtil;
import com.briroza.platform.h5web.workbench.model.MenuData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

/**
 * 以横向列表展示webview的菜单操作项
 */
public class X5ShareDialog2 extends Dialog implements View.OnClickListener {

    private WebView mWebView;
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private MenuRecyclerAdapter mRecyclerAdapter;

    public X5ShareDialog2(@NonNull Context context) {
        super(context, R.style.ShareDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.8f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_new);
        mRecyclerView = findViewById(R.id.grid_share_dialog);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Passes 30 dp, converted to pixels by ScreenUtils (90 px at density 3), to
        // MarginItemDecoration.
        mRecyclerView.addItemDecoration(new MarginItemDecoration(ScreenUtils.dp2px(getContext(), 30.0f)));
        mRecyclerAdapter = new MenuRecyclerAdapter(getContext());
        mRecyclerView.setAdapter(mRecyclerAdapter);
        findViewById(R.id.btn_cancle_share_dialog).setOnClickListener(this);
        mRecyclerAdapter.setOnItemClickListener(new MenuRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The sheet is dismissed first, then the item is looked up by the position the
                // adapter passed.
                dismiss();
                MenuData data = mRecyclerAdapter.getItemData(position);
                WebUtil.dealMeunData(mActivity, data, mWebView);
            }
        });
    }

    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the cancel button is registered to this listener; taps on list items go through the
        // adapter's listener instead.
        if (v.getId() == R.id.btn_cancle_share_dialog) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setData(List<MenuData> data) {
        // A null list is ignored and the current items are kept; the adapter exists only after
        // onCreate, so call this once the dialog has been shown.
        if (data != null) {
            mRecyclerAdapter.setData(data);
        }
    }
}

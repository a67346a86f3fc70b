/*
 * Lets the user browse cloud document folders and pick up to CloudFileAdapter.SELECTED_LIMIT
 * files, then returns them to the caller as a parcelable list under the "infos" extra. The
 * activity owns the views and a Handler. The adapter keeps the navigation history, the selection
 * and a list cache, and reports changes only by posting messages to that Handler, which then
 * updates the list, top bar and selection counter. Loading goes through the presenter, whose
 * results come back through onLoadSucess and onLoadFailed and are passed on to the adapter.
 */
package com.jallaza.im.ui.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.ui.cloud.adapter.CloudFileAdapter;
import com.jallaza.im.ui.cloud.entities.GeneralFileInfo;
import com.jallaza.im.ui.cloud.presenter.CloudExplorerPresenter;
import com.jallaza.im.ui.cloud.presenter.CloudExplorerPresenterImpl;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 云文档目录选择界面
 */

public class CloudExplorerActivity extends BaseActivity<CloudExplorerPresenter> implements CloudExplorerPresenter.CloudExplorerView {
    /**
     * Intent key for the boolean that initRv reads and hands to the adapter; it is false when the
     * caller did not set it.
     */
    public static final String EXTRA_ISP2P = "isp2p";
    public static final String TAG = "CloudExplorerActivity";
    /**
     * Message codes that CloudFileAdapter posts to mHandler; they must stay distinct because
     * handleMessage switches on them.
     */
    public static final int MSG_REFRESH_ITEM_REMOVE = 0;
    public static final int MSG_HIERARCHY_CHANGE = 1;
    public static final int MSG_SELECTED_CHANGE = 2;
    public static final int MSG_SELECT_OUT_LIMIT = 3;
    @BindView(R.id.cloud_files)
    RecyclerView cloudFileRv;
    @BindView(R.id.cloud_slct_num)
    TextView tvSlctNum;
    @BindView(R.id.cloud_send)
    TextView tvSend;
    CloudFileAdapter mAdapter;

    private TopBar mTopBar;

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the activity; adapter changes reach the views one message later, not inline.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_ITEM_REMOVE:
                    // obj carries the boxed adapter position of the removed row.
                    mAdapter.notifyItemRemoved((Integer) msg.obj);
                    break;
                case MSG_HIERARCHY_CHANGE:
                    mAdapter.notifyDataSetChanged();
                    // In the folder view the title is the top of the history stack and back and
                    // close are offered; in the selected-files view only the confirm action is
                    // shown, and it returns to the folder.
                    if (!mAdapter.isSelectedView()) {
                        mTopBar.show(TopBar.LEFT_IMG);
                        mTopBar.show(TopBar.LEFT_TEXT);
                        mTopBar.hide(TopBar.RIGHT_TEXT);
                        mTopBar.title(mAdapter.getHistory().peek().getInfoName());
                    } else {
                        mTopBar.hide(TopBar.LEFT_IMG);
                        mTopBar.hide(TopBar.LEFT_TEXT);
                        mTopBar.show(TopBar.RIGHT_TEXT);
                        mTopBar.title(R.string.cloud_selected_files);
                    }
                    break;
                case MSG_SELECTED_CHANGE:
                    // Shows the label followed by the count, so three picked files append "3"; the
                    // counter and send are enabled only when at least one file is picked.
                    tvSlctNum
                            .setText(getResources().getText(R.string.cloud_selected) + String.valueOf(mAdapter.getSelected().size()));
                    tvSlctNum.setEnabled(mAdapter.getSelected().size() > 0);
                    tvSend.setEnabled(mAdapter.getSelected().size() > 0);
                    break;
                case MSG_SELECT_OUT_LIMIT:
                    // The limit is formatted into the message text.
                    ToastUtils.showToast(
                            CloudExplorerActivity.this,
                            String.format(getResources().getString(R.string.cloud_select_out_limit),
                                    CloudFileAdapter.SELECTED_LIMIT));
                    break;
                default:
                    XLog.e(TAG, "[default]Handler");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud);
        ButterKnife.bind(this);
        // The top bar is created before the adapter, so hierarchy messages the adapter posts find
        // mTopBar set.
        initTopBar(this);
        initRv();
    }

    /**
     * The back arrow goes through onBackPressed, the close text ends the activity without a
     * result, and the confirm text stays hidden until the selected view is shown and leaves that
     * view through goBack.
     */
    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        mTopBar.leftImg(
                com.briroza.platform.common.R.drawable.top_back_blue,
                view -> {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                })
                .leftText(
                        R.string.cloud_close,
                        view -> {
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        })
                .rightText(
                        R.string.confirm,
                        view -> {
                            mAdapter.goBack();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        })
                .hide(TopBar.RIGHT_TEXT)
        ;
    }

    public void initRv() {
        LinearLayoutManager rvLayoutMgr = new LinearLayoutManager(this);
        rvLayoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
        cloudFileRv.setLayoutManager(rvLayoutMgr);
        // The adapter's constructor at once asks the presenter for the root list and shows the
        // loading dialog, so mPresenter must already be set here.
        mAdapter = new CloudFileAdapter(mHandler, mPresenter, this, getIntent().getBooleanExtra(EXTRA_ISP2P, false));
        cloudFileRv.setAdapter(mAdapter);

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.cloud_divider));
        cloudFileRv.addItemDecoration(decoration);
    }

    @OnClick({R.id.cloud_slct_num, R.id.cloud_send})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The counter switches the list to the selected files; send returns the current selection
        // and finishes.
        if (view.getId() == R.id.cloud_slct_num) {
            mAdapter.showSelectedView();
        } else if (view.getId() == R.id.cloud_send) {
            finishWithResult(mAdapter.getSelected());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void finishWithResult(List<GeneralFileInfo> infos) {
        for (GeneralFileInfo info : infos) {
            XLog.i(TAG, "infos:" + info);
        }
        Intent intent = new Intent();
        // The cast requires an ArrayList, which the adapter's selection list is; the caller reads
        // it back from the "infos" extra with RESULT_OK.
        intent.putParcelableArrayListExtra("infos", (ArrayList<? extends Parcelable>) infos);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Walks up one folder while the folder view is showing and more than one level is stacked;
        // at the top folder, or in the selected-files view, back ends the activity with no result.
        if (!mAdapter.isSelectedView() && mAdapter.getHistory().size() > 1) {
            mAdapter.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected CloudExplorerPresenter initPresenter() {
        return new CloudExplorerPresenterImpl();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        // The adapter pops the history entry pushed for the failed load, so the stack again
        // matches the list on screen. A message of exactly "Failed!" is replaced by a localized
        // text; any other message is shown as it is.
        DialogUtils.getInstants().dismiss();
        mAdapter.onLoadFail();
        if (throwable != null) {
            if ("Failed!".equals(throwable.getMessage())) {
                ToastUtils.showToast(this, getResources().getString(R.string.cloud_loading_failed));
            } else {
                ToastUtils.showToast(this, throwable.getMessage());
            }
        }
        XLog.e(TAG, "[onLoadFailed]" + throwable.getMessage());
    }

    @Override
    public void onLoadSucess(List<GeneralFileInfo> infos) {
        DialogUtils.getInstants().dismiss();
        // The time stored with the cached list is the moment this answer arrives, taken from
        // TimeCalibrator.
        mAdapter.updateData(infos, TimeCalibrator.getIntance().getTime());
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog that is still open, so it does not outlive the activity.
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
    }

    /**
     * The selection arrives in the caller's onActivityResult under the given request code.
     */
    public static void startFroResult(Activity activity, int requestCode, boolean isp2p) {
        Intent intent = new Intent(activity, CloudExplorerActivity.class);
        intent.putExtra(EXTRA_ISP2P, isp2p);
        activity.startActivityForResult(intent, requestCode);
    }
}

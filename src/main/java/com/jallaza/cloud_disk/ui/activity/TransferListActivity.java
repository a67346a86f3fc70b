/*
 * Shows the transfer list screen, a top bar above a two-page container with the download page at
 * position 0 and the upload page at position 1. Tapping the right-hand select text enters edit
 * mode. Edit mode swaps the top bar to a cancel text and a select-all text and tells the current
 * page to enter edit mode. Cancel reverses both and clears the select-all flag. Every top-bar
 * click builds an AspectJ join point and gives the hook manager a closure, whose static handler
 * does the work and then reports the click for analytics.
 */
package com.jallaza.cloud_disk.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.databinding.ActivityTransferListBinding;
import com.jallaza.cloud_disk.ui.fragment.TransferDownloadFragment;
import com.jallaza.cloud_disk.ui.fragment.TransferUploadFragment;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TransferListActivity extends BaseActivity {
    /**
     * Descriptions of the select, back and cancel lambdas, built once in the static block; each
     * click pairs one with this activity and the tapped view.
     */
    private static JoinPoint.StaticPart selectClickPart = null;
    private static JoinPoint.StaticPart backClickPart = null;
    private static JoinPoint.StaticPart cancelClickPart = null;

    private ActivityTransferListBinding mBinding;
    private TopBar topBar;
    /**
     * Select-all state shared by both pages; flipped by each select-all tap and cleared only in
     * onCancelClick.
     */
    private boolean mIsChoice = false;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TransferListActivity.java", TransferListActivity.class);
        selectClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$2",
                "com.jallaza.cloud_disk.ui.activity.TransferListActivity", "android.view.View", "v", "", "void"), 0);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$1",
                "com.jallaza.cloud_disk.ui.activity.TransferListActivity", "android.view.View", "view", "", "void"), 0);
        cancelClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$editTopbar$0",
                "com.jallaza.cloud_disk.ui.activity.TransferListActivity", "android.view.View", "v", "", "void"), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityTransferListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // initTopBar must run first because editTopbar dereferences topBar; initView adds the
        // pages whose positions 0 and 1 the fragment helpers cast by.
        initTopBar();
        initView();
    }

    /**
     * Each call with true attaches a new AllChoiceClickListener and a new cancel lambda; the false
     * branch only changes which top-bar items are visible.
     */
    private void editTopbar(boolean isEdit) {
        if (isEdit) {
            // Edit mode sets these two container flags to false and the exit branch sets both back
            // to true, so the branches must stay mirror images.
            mBinding.lpRecentUseType.hideTopTitle(false);
            mBinding.lpRecentUseType.setTouchIntercept(false);
            topBar.hide(TopBar.LEFT_IMG)
                    .leftText(R.string.cancel, v -> {
                        // Clicks are routed through the aspect hook, which runs the body via the closure
                        try {
                            JoinPoint point = Factory.makeJP(cancelClickPart, this, this, v);
                            AspectHookManager manager = AspectHookManager.aspectOf();
                            // EditCancelClickClosure.run casts by index, so the order must stay
                            // activity, view, join point.
                            Object[] state = {this, v, point};
                            manager.onLambdaClickLitener(new EditCancelClickClosure(state).linkClosureAndJoinPoint(69648));
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    })
                    .hide(TopBar.RIGHT_TEXT)
                    .rightSubText("全选", new AllChoiceClickListener(this));
        } else {
            mBinding.lpRecentUseType.hideTopTitle(true);
            mBinding.lpRecentUseType.setTouchIntercept(true);
            topBar.hide(TopBar.LEFT_TEXT)
                    .show(TopBar.LEFT_IMG)
                    .hide(TopBar.RIGHT_SUB_TEXT)
                    .show(TopBar.RIGHT_TEXT);
        }
    }

    /**
     * Clearing mIsChoice before leaving edit mode means the next select-all tap starts from false,
     * flips to true and selects everything.
     */
    static final void onCancelClick(TransferListActivity activity, View view, JoinPoint point) {
        activity.mIsChoice = false;
        activity.editTopbar(false);
        activity.setFragmentEdit(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Flips the flag, then passes it to the page on show: from false, a first tap sends
     * setAllChoice(true) and a second sends false. At a position other than 0 or 1 the flag still
     * flips, but no page is told.
     */
    final void setFragmentAllChoice() {
        int pos = mBinding.lpRecentUseType.getCurrentPosition();
        mIsChoice = !mIsChoice;
        if (pos == 0) {
            // The casts assume position 0 holds the download page and position 1 the upload page,
            // the order initView adds them in.
            TransferDownloadFragment fragment = (TransferDownloadFragment) mBinding.lpRecentUseType.getCurrentFragment();
            fragment.setAllChoice(mIsChoice);
        } else if (pos == 1) {
            TransferUploadFragment fragment = (TransferUploadFragment) mBinding.lpRecentUseType.getCurrentFragment();
            fragment.setAllChoice(mIsChoice);
        }
    }

    /**
     * Uses the same position dispatch as setFragmentAllChoice but passes the edit flag straight
     * through and leaves mIsChoice alone.
     */
    private void setFragmentEdit(boolean isEdit) {
        int pos = mBinding.lpRecentUseType.getCurrentPosition();
        if (pos == 0) {
            TransferDownloadFragment fragment = (TransferDownloadFragment) mBinding.lpRecentUseType.getCurrentFragment();
            fragment.setEdit(isEdit);
        } else if (pos == 1) {
            TransferUploadFragment fragment = (TransferUploadFragment) mBinding.lpRecentUseType.getCurrentFragment();
            fragment.setEdit(isEdit);
        }
    }

    /**
     * Builds the normal top bar: back image, title and select text. The back and select clicks
     * reach onBackClick and onSelectClick only through their closures.
     */
    private void initTopBar() {
        topBar = TopBar.inflate(this)
                .leftImg(R.drawable.top_back_black, v -> {
                    try {
                        // Both this and target are the activity; the tapped view is the single
                        // argument.
                        JoinPoint point = Factory.makeJP(backClickPart, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, v, point};
                        manager.onLambdaClickLitener(new TopBarBackClickClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                })
                .title("传输列表")
                .rightText("选择", v -> {
                    try {
                        JoinPoint point = Factory.makeJP(selectClickPart, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, v, point};
                        manager.onLambdaClickLitener(new TopBarSelectClickClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
    }

    /**
     * Runs the activity's normal back handling first, then records the click.
     */
    static final void onBackClick(TransferListActivity activity, View view, JoinPoint point) {
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * mIsChoice is not reset here; only onCancelClick clears it.
     */
    static final void onSelectClick(TransferListActivity activity, View view, JoinPoint point) {
        activity.editTopbar(true);
        activity.setFragmentEdit(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initView() {
        mBinding.lpRecentUseType
                .addPage("下载", TransferDownloadFragment.newInstance())
                .addPage("上传", TransferUploadFragment.newInstance())
                .create(getSupportFragmentManager());
        // The limit of 2 matches the two pages added above.
        mBinding.lpRecentUseType.setOffscreenPageLimit(2);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the caught throwable propagates as it was.
        throw (T) thrown;
    }
}

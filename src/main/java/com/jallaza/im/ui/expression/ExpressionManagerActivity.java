/*
 * Lists the user's saved expressions in a five-column grid and lets the user move them forward or
 * delete them after a confirm dialog. No click listener acts directly: each builds a join point
 * and a closure, hands them to the shared click aspect, and the matching static handle method runs
 * only when the aspect invokes that closure. The handlers call the adapter, which is built with
 * the presenter. The presenter reports back through the ExpressionView methods here, which retitle
 * the top bar with the count, switch the button states and pass data to the adapter.
 */
package com.jallaza.im.ui.expression;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibGeelyIm;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Expression;
import com.jallaza.im.databinding.ActivityExpressionManagerBinding;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Registered with the router under this path constant, besides the direct start method below.
 */
@Route(path = LibGeelyIm.activity_expressionManager)
public class ExpressionManagerActivity extends BaseActivity<ExpressionPresenter> implements ExpressionPresenter.ExpressionView {
    /**
     * Static parts of the four click join points, built once at class load; each is combined with
     * the current activity and click arguments when a click happens.
     */
    private static JoinPoint.StaticPart sConfirmDeletePart;
    private static JoinPoint.StaticPart sClosePart;
    private static JoinPoint.StaticPart sDeletePart;
    private static JoinPoint.StaticPart sTopPart;
    /**
     * View binding set in onCreate; every view access in this class goes through it.
     */
    private ActivityExpressionManagerBinding mBinding;
    /**
     * Grid adapter created in initData; handleTop and handleConfirmDelete call it, so it must
     * exist before those buttons can be pressed.
     */
    private ExpressionAdapter mAdapter;
    /**
     * Kept so updateExpressionCnt can rewrite the title when the count arrives later.
     */
    private TopBar mTopBar;

    static {
        // Runs once when the class loads, so the static parts exist before any listener can fire.
        initJoinPoints();
    }

    // Join point descriptors of the click lambdas, handed to the click aspect
    private static void initJoinPoints() {
        // The factory is keyed to the source file name and this class; each signature below
        // describes one click lambda by name, declaring class, parameter types and names, and void
        // return.
        Factory factory = new Factory("ExpressionManagerActivity.java", ExpressionManagerActivity.class);
        sConfirmDeletePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showMyDialog$3",
                        "com.jallaza.im.ui.expression.ExpressionManagerActivity", "android.app.Dialog:android.view.View",
                        "dialog:view", "", "void"), 88);
        sClosePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$2",
                        "com.jallaza.im.ui.expression.ExpressionManagerActivity", "android.view.View", "v", "", "void"), 0);
        sDeletePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1",
                        "com.jallaza.im.ui.expression.ExpressionManagerActivity", "android.view.View", "v", "", "void"), 0);
        sTopPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0",
                        "com.jallaza.im.ui.expression.ExpressionManagerActivity", "android.view.View", "v", "", "void"), 0);
    }

    /**
     * Plain launch with no extras and no result expected back.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ExpressionManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content first, since every init step below reads
        // mBinding.
        mBinding = ActivityExpressionManagerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // initTopBar stores mTopBar before asking for the count, so the title callback has a bar
        // to write to.
        initTopBar();
        initData();
        initView();
    }

    private void initView() {
        // Each listener follows the same steps: make a join point from the static part, this
        // activity and the view, pack the closure's state and give the closure to the aspect's
        // onLambdaClickLitener.
        mBinding.moveForward.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(sTopPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // Order must match the casts in TopClosure.run: activity, view, join point.
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new ExpressionManagerActivity$TopClosure(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                // rethrow lets any checked throwable from the aspect call leave unwrapped, so the
                // click fails with the original exception.
                throw rethrow(thrown);
            }
        });
        // Same wrapping, ending in handleDelete; nothing is removed until the dialog's confirm
        // button is pressed.
        mBinding.delete.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(sDeletePart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new ExpressionManagerActivity$DeleteClosure(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
    }

    /**
     * Static so the closure can call it with the activity passed in; asks the adapter to move its
     * expressions forward, then records the click with the analytics helper.
     */
    static final void handleTop(ExpressionManagerActivity activity, View view, JoinPoint point) {
        activity.mAdapter.topExpressions();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the confirm dialog and records the click; the deletion itself waits for
     * handleConfirmDelete.
     */
    static final void handleDelete(ExpressionManagerActivity activity, View view, JoinPoint point) {
        activity.showMyDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initTopBar() {
        mTopBar = TopBar.inflate(this);
        // The title starts as the plain string and is replaced by the counted one once
        // updateExpressionCnt arrives.
        mTopBar.title(R.string.expression_manager_title)
                .leftImg(R.drawable.top_close, v -> {
                    try {
                        JoinPoint point = Factory.makeJP(sClosePart, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, v, point};
                        manager.onLambdaClickLitener(new ExpressionManagerActivity$CloseClosure(args)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
        // The count is loaded off the main thread and comes back through updateExpressionCnt.
        mPresenter.updateExpressionsCnt();
    }

    /**
     * Finishes the screen without setting a result, then records the click.
     */
    static final void handleClose(ExpressionManagerActivity activity, View view, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateExpressionCnt(int size) {
        // Fills the count placeholder of the title string with size, so a count of 12 shows 12;
        // the presenter calls this on the main thread.
        mTopBar.title(String.format(getString(R.string.expression_manager), size));
    }

    private void initData() {
        // Five columns, so 12 expressions fill two full rows and two cells of a third.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        // One-unit gaps both across and down, drawn in the color_F0F0F0 resource, with the line
        // after the last row drawn as well.
        GridItemDecoration decoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(1f)
                .setVerticalSpan(1f)
                .setColor(getResources().getColor(R.color.color_F0F0F0))
                .setShowLastLine(true)
                .build();
        mBinding.cv.addItemDecoration(decoration);
        mBinding.cv.setLayoutManager(layoutManager);
        mAdapter = new ExpressionAdapter(mPresenter);
        mBinding.cv.setAdapter(mAdapter);
        // Starts the async load; cells appear when updateData passes the list to the adapter.
        mPresenter.updateExpressions();
        // Starts with nothing selected, so both buttons begin disabled and the delete label shows
        // 0.
        onSelectExpNumChange(0);
    }

    /**
     * Only a confirm listener is attached, so deletion happens only through it.
     */
    private void showMyDialog() {
        new PeldetorAlertDialog.Builder(ExpressionManagerActivity.this)
                .setTitle(getString(R.string.expression_delete_tip))
                .setConfirm(R.string.confirm)
                .setConfirmListener((dialog, view) -> {
                    try {
                        // This join point carries two arguments, the dialog and the view, so the
                        // state has four entries in the order ConfirmDeleteClosure.run reads them.
                        JoinPoint point = Factory.makeJP(sConfirmDeletePart, this, this, dialog, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, dialog, view, point};
                        manager.onLambdaClickLitener(new ExpressionManagerActivity$ConfirmDeleteClosure(args)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                })
                .create()
                .show();
    }

    /**
     * Hands deletion to the adapter; the dialog, view and join point are not used.
     */
    static final void handleConfirmDelete(ExpressionManagerActivity activity, Dialog dialog, View view,
            JoinPoint point) {
        activity.mAdapter.deleteExpressions();
    }

    @Override
    public void onSelectExpNumChange(int size) {
        // Both actions need a count above zero; delete is also dimmed to 0.4 alpha while disabled.
        mBinding.moveForward.setEnabled(size > 0);
        mBinding.delete.setEnabled(size > 0);
        mBinding.delete.setAlpha(size > 0 ? 1.0f : 0.4f);
        // The label carries the count, so a size of 3 puts 3 into the delete string's placeholder.
        mBinding.delete.setText(String.format(getString(R.string.expression_delete), size));
    }

    @Override
    public void updateData(List<Expression> data) {
        // This and the next two callbacks pass presenter results straight to the adapter on the
        // main thread.
        mAdapter.updateData(data);
    }

    @Override
    public void deleteComplete(List<Expression> data) {
        mAdapter.deleteComplete(data);
    }

    @Override
    public void topComplete() {
        mAdapter.topComplete();
    }

    @Override
    protected ExpressionPresenter initPresenter() {
        // Each activity instance gets its own presenter, and with it its own data source and
        // disposables.
        return new ExpressionPresenterImpl();
    }

    // Rethrows any throwable unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the throwable leaves as it is; callers
        // write throw rethrow(...) so the lambda still ends in a throw.
        throw (T) thrown;
    }
}

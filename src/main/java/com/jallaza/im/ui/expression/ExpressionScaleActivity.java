/*
 * Shows one local image and lets the user add it as an expression or go back. The caller starts it
 * for a result with a file path; the confirm click passes through the click aspect to handleAdd,
 * which hands the path to the presenter. The presenter answers through one of three view methods,
 * and each finishes with its own result: RESULT_OK on success, or RESULT_CANCELED carrying the
 * outRange or added flag. Back finishes with RESULT_CANCELED and no data, so callers tell the
 * outcomes apart by result code and extras.
 */
package com.jallaza.im.ui.expression;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.databinding.ActivityExpressionScaleBinding;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ExpressionScaleActivity extends BaseActivity<ExpressionScalePresenter> implements ExpressionScalePresenter.ExpressionScaleView {

    /**
     * Key for the input file path; the next two are keys of boolean flags in cancelled results.
     */
    public static final String EXTRA_PATH = "path";
    public static final String ADDED = "added";
    public static final String OUT_RANGE = "outRange";
    /**
     * Static parts of the add and back click join points, built once at class load.
     */
    private static JoinPoint.StaticPart sAddPart;
    private static JoinPoint.StaticPart sBackPart;
    ImageView image;
    private ActivityExpressionScaleBinding mBinding;
    /**
     * Read from the intent in initView and sent unchanged to the presenter on add.
     */
    private String mPath;

    static {
        initJoinPoints();
    }

    // Join point descriptors of the click lambdas, handed to the click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("ExpressionScaleActivity.java", ExpressionScaleActivity.class);
        sAddPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.jallaza.im.ui.expression.ExpressionScaleActivity",
                        "android.view.View", "v", "", "void"), 0);
        sBackPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0",
                        "com.jallaza.im.ui.expression.ExpressionScaleActivity", "android.view.View", "v", "", "void"), 0);
    }

    /**
     * Needs an Activity because the outcome comes back to the caller's onActivityResult under
     * requestCode.
     */
    public static void start(Activity context, int requestCode, String path) {
        Intent intent = new Intent(context, ExpressionScaleActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding comes first, since initView writes into mBinding.image.
        mBinding = ActivityExpressionScaleBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initTopBar();
        initView();
    }

    @Override
    protected ExpressionScalePresenter initPresenter() {
        // The presenter gets this activity directly when it is built.
        return new ExpressionScalePresenterImpl(this);
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .leftImg(R.drawable.top_back, v -> {
                    try {
                        JoinPoint point = Factory.makeJP(sBackPart, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, v, point};
                        manager.onLambdaClickLitener(new ExpressionScaleActivity$BackClosure(args)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                })
                .backgroundColor(0xFF000000)
                .hide(TopBar.BOTTOM_DIVER)
                .hide(TopBar.TITLE);
    }

    static final void handleBack(ExpressionScaleActivity activity, View view, JoinPoint point) {
        // A cancel with no data lets the caller tell a plain back from the flagged results.
        activity.setResult(RESULT_CANCELED);
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initView() {
        mPath = getIntent().getStringExtra(EXTRA_PATH);
        MFImageHelper.setImageView("file://" + mPath, mBinding.image);
        mBinding.imageConfirm.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(sAddPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // State order activity, view, join point matches the casts in AddClosure.run.
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new ExpressionScaleActivity$AddClosure(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
    }

    static final void handleAdd(ExpressionScaleActivity activity, View view, JoinPoint point) {
        // The outcome arrives later through addExpressionSuccess, addOutRange or added.
        activity.mPresenter.addExpression(activity.mPath);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void addExpressionSuccess() {
        // Only this path returns RESULT_OK, and it carries no data.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void addOutRange() {
        Intent intent = new Intent();
        // Cancel with outRange set to true; the caller must read this extra to tell it from a
        // plain back.
        intent.putExtra(OUT_RANGE, true);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void added() {
        Intent intent = new Intent();
        // Cancel with added set to true; same result code as back, told apart only by the extra.
        intent.putExtra(ADDED, true);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void showError(String msg) {
        // Only a toast; the screen stays open so the user can try again.
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog still held by the shared helper before the screen goes
        // away.
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
        // The binding is dropped after super.onDestroy, and nothing here reads it afterwards.
        mBinding = null;
    }

    // Rethrows any throwable unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

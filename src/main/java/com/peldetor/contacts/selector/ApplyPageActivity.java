/*
 * Screen where the user writes a friend application to the user whose id arrives in the USER_ID
 * extra. onCreate binds the button and the text field, routes button clicks to onClick, sets up
 * the back button through an AspectJ closure, reads the id and prefills a default message. onClick
 * sends the trimmed text through ApplyPagePresenter. The presenter drives showLoading and
 * hideLoading, and on success calls sendApplySuccess, which shows a toast and closes the screen.
 */
package com.peldetor.contacts.selector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.R;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.selector.presenter.ApplyPagePresenter;
import com.peldetor.contacts.selector.presenter.ApplyPagePresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import commondialog.CommonDialogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.route.ContactsRouter;

@Route(path = ContactsRouter.PATH_APPLY_PAGE_ACTIVITY)
public class ApplyPageActivity extends BaseActivity<ApplyPagePresenter> implements ApplyPagePresenter.ApplyPageView {

    /**
     * Extra key written by start and read by initData.
     */
    private static final String USER_ID = "userId";
    /**
     * Length limit used both to cut the default message and as the point at which typing shows a
     * warning.
     */
    private static final int MAX = 30;

    private static JoinPoint.StaticPart backJoinPoint = null;

    EditText applyEdit;
    View apply;

    private String mUserId;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ApplyPageActivity.java", ApplyPageActivity.class);
        backJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.peldetor.contacts.selector.ApplyPageActivity",
                        "android.view.View", "v", "", "void"), 0);
    }

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, ApplyPageActivity.class);
        intent.putExtra(USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected ApplyPagePresenter initPresenter() {
        return new ApplyPagePresenterImpl();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_page);
        apply = findViewById(R.id.outsider_apply_button);
        applyEdit = findViewById(R.id.outsider_apply_edit);
        // The same view is kept in apply, whose enabled state the text watcher switches.
        findViewById(R.id.outsider_apply_button).setOnClickListener(this::onClick);
        initTopBar();
        initData();
        initView();
    }

    // 点击事件通过切面分发
    private void initTopBar() {
        TopBar.inflate(this)
                .hide(TopBar.LEFT_IMG)
                .title(R.string.apply_page_title)
                .leftImg(R.drawable.top_back_black, (v) -> {
                    try {
                        // Same pattern as the list screen: the state {this, v, point} must keep
                        // this order for the closure's run to cast it.
                        JoinPoint point = Factory.makeJP(backJoinPoint, this, this, v);
                        AspectHookManager.aspectOf().onLambdaClickLitener(
                                new ApplyPageActivity$BackClosure(new Object[]{this, v, point})
                                        .linkClosureAndJoinPoint(69648));
                    } catch (Throwable t) {
                        // Rethrows unchecked, because the lambda cannot declare checked
                        // exceptions.
                        throw rethrow(t);
                    }
                }).hide(TopBar.BOTTOM_DIVER);
    }

    static final void finishOnBackClick(ApplyPageActivity activity, View view, JoinPoint point) {
        // Finishes and then reports the click to analytics. The join point is not used.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initData() {
        // Null when the screen was started without the extra, and then onClick sends nothing.
        mUserId = getIntent().getStringExtra(USER_ID);
    }

    private void initView() {
        String myName = CommonHelper.getLoginConfig().getmUserInfo().getDisplayName();
        String myCorp = CommonHelper.getCropName();
        // A null or empty company name or display name is replaced by "" before formatting, so the
        // template never shows "null".
        String defaultApply = String.format(getString(R.string.apply_page_default),
                TextUtils.isEmpty(myCorp) ? "" : myCorp,
                TextUtils.isEmpty(myName) ? "" : myName);
        if (defaultApply.length() > MAX) {
            // Example: a 35-character default is cut to its first MAX - 1, that is 29, characters.
            defaultApply = defaultApply.substring(0, MAX - 1);
        }
        applyEdit.setText(defaultApply);
        // Puts the cursor after the prefilled text and focuses the field so the user can type on.
        applyEdit.setSelection(defaultApply.length());
        applyEdit.requestFocus();
        // The watcher is added after setText, so the prefill itself does not trigger it.
        applyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables the apply button, and any text enables it again.
                if (TextUtils.isEmpty(s.toString())) {
                    apply.setEnabled(false);
                } else {
                    apply.setEnabled(true);
                    // At MAX or more characters the my_name_edit message is shown on each edit.
                    // The text itself is not shortened here.
                    if (s.length() >= MAX) {
                        showError(getString(R.string.my_name_edit));
                    }
                }
            }
        });
    }

    public void onClick(View v) {
        if (v.getId() == R.id.outsider_apply_button) {
            // Without a target id no request is made, but the click is still tracked.
            if (TextUtils.isEmpty(mUserId)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String content = applyEdit.getText().toString().trim();
            // Only surrounding whitespace is removed before sending.
            mPresenter.sendApply(mUserId, content);
        }
        // Each click is tracked once on either path.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void sendApplySuccess() {
        showError(getString(R.string.apply_send_tv));
        finish();
    }

    @Override
    public void showLoading() {
        CommonDialogUtil.createLoadingDialog(this, R.string.apply_loading_tv, false);
    }

    @Override
    public void hideLoading() {
        CommonDialogUtil.closeLoadingDialog(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Rethrows any Throwable without a checked-exception declaration. T is inferred as
        // RuntimeException, and the method never returns.
        throw (T) thrown;
    }
}

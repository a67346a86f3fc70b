/*
 * Shows a group name, lets the user edit it when allowed, and returns the edited name to the
 * caller as an activity result. Callers launch it through startForResult with the current name and
 * a modify flag; onCreate builds the views first and then applies those extras. A text watcher
 * keeps groupName in step with the field and toggles the confirm text and clear icon. Each of the
 * three click listeners packs the activity, view and a join point into a closure for
 * AspectHookManager, and each closure calls a static handler that performs the action and then
 * reports the click to SensorsDataAutoTrackHelper.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.PatternUtil;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ModifyGroupNameActivity extends BaseActivity<BasePresenter> {

    /**
     * Extra key for the current name. It is private, so callers set it only through
     * startForResult.
     */
    private static final String GROUP_NAME = "diaplayName";

    /**
     * When this extra is absent, initData reads false, which makes the screen read-only.
     */
    public static final String CAN_MODIFY = "canModify";
    //拿到修改后的群名
    public static final String NEW_GROUP_NAME = "newGroupName";
    private EditText etGroupName;
    private ImageView ivClear;
    private TextView tvTip;

    /**
     * Starts as the passed-in name and then holds the raw field text from the watcher, untrimmed;
     * confirm returns it exactly as typed.
     */
    private String groupName;
    private boolean mCanModify;
    private TopBar mTopBar;

    /**
     * The caller gets the outcome in onActivityResult under requestCode, and the new name is
     * present only with RESULT_OK.
     */
    public static void startForResult(Activity activity, String displayName, boolean canModify, int requestCode) {
        Intent intent = new Intent(activity, ModifyGroupNameActivity.class);
        intent.putExtra(GROUP_NAME, displayName);
        intent.putExtra(CAN_MODIFY, canModify);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_name);
        // initView must run before initData, because initData uses etGroupName, ivClear, mTopBar
        // and tvTip, which initView assigns.
        initView();
        initData();
    }

    private void initView() {
        initTopBar(this);
        tvTip = findViewById(R.id.tv_tip);

        ivClear = findViewById(R.id.iv_clear);
        // Clicks are routed through the tracking aspect before the actual handler runs
        ivClear.setOnClickListener(v -> {
            try {
                // Builds a runtime join point from the static part, with this as both this and
                // target and the clicked view as the argument.
                JoinPoint point = Factory.makeJP(clearClickJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // state must stay in the order activity, view, join point, since
                // GroupNameClearClickClosure casts by index.
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new GroupNameClearClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // An OnClickListener lambda cannot declare checked exceptions, so any throwable is
                // rethrown unchanged through sneakyThrow.
                throw sneakyThrow(throwable);
            }
        });
        etGroupName = findViewById(R.id.et_group_name);
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString();
                groupName = inputStr;
                // Whitespace-only input such as "  " counts as empty here, while groupName still
                // keeps the spaces.
                if (TextUtils.isEmpty(groupName.trim())) {
                    mTopBar.hide(TopBar.RIGHT_TEXT);
                    ivClear.setVisibility(View.GONE);
                } else {
                    // In read-only mode, non-blank text leaves the visibilities that initData set
                    // unchanged.
                    if (mCanModify) {
                        mTopBar.show(TopBar.RIGHT_TEXT);
                        ivClear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        // The right-hand confirm text starts hidden, and only the text watcher shows it.
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> {
            try {
                JoinPoint point = Factory.makeJP(backClickJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // State must stay in the order activity, view, join point, because
                // BackClickClosure casts by index; the confirm listener below follows the same
                // rule.
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new BackClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        })
                .title(R.string.group_name_title)
                .hide(TopBar.RIGHT_TEXT)
                .hide(TopBar.BOTTOM_DIVER)
                .rightText(R.string.group_modify_sure, v -> {
                    try {
                        JoinPoint point = Factory.makeJP(confirmClickJoinPoint, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, v, point};
                        manager.onLambdaClickLitener(new ConfirmClickClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                    }
                });
    }

    private void initData() {
        groupName = getIntent().getStringExtra(GROUP_NAME);
        // setText fires the watcher before mCanModify is read, so the watcher still sees false and
        // the confirm text stays hidden until the user edits the name.
        etGroupName.setText(groupName);
        mCanModify = getIntent().getBooleanExtra(CAN_MODIFY, false);
        if (!mCanModify) {
            etGroupName.setEnabled(false);
            ivClear.setVisibility(View.GONE);
            mTopBar.hide(TopBar.RIGHT_TEXT);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            // Puts the cursor after the last character so typing appends to the existing name.
            etGroupName.setSelection(groupName.length());
            ivClear.setVisibility(View.VISIBLE);
        }

    }

    private void clearText() {
        // Setting empty text fires the watcher, which hides the confirm text and the clear icon
        // and sets groupName to "".
        etGroupName.setText("");
    }

    private void confirm() {
        // A rejected name shows a toast and keeps the screen open with the input unchanged, and no
        // result is set.
        if (PatternUtil.isIllegalContent(groupName)) {
            Toast.makeText(this, R.string.group_name_illegal, Toast.LENGTH_SHORT).show();
            return;
        }
        // The launching intent is reused, so the result also carries the original name and modify
        // extras alongside NEW_GROUP_NAME.
        Intent intent = getIntent();
        intent.putExtra(NEW_GROUP_NAME, groupName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void showError(String msg) {

    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Because of erasure, the cast to T is not checked at runtime, so the original throwable
        // propagates as is and no RuntimeException is ever returned.
        throw (T) throwable;
    }

    /**
     * These are assigned in the static initializer when the class loads, before any listener can
     * call makeJP with them.
     */
    private static JoinPoint.StaticPart confirmClickJoinPoint;
    private static JoinPoint.StaticPart backClickJoinPoint;
    private static JoinPoint.StaticPart clearClickJoinPoint;


    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ModifyGroupNameActivity.java", ModifyGroupNameActivity.class);
        // Each static part describes the execution of the named lambda, which takes a single View
        // and returns void, and is used only by the matching listener.
        confirmClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initTopBar$2", "com.jallaza.im.ui.group.ModifyGroupNameActivity", "android.view.View", "view", "", "void"), 0);
        backClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initTopBar$1", "com.jallaza.im.ui.group.ModifyGroupNameActivity", "android.view.View", "view", "", "void"), 0);
        clearClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$0", "com.jallaza.im.ui.group.ModifyGroupNameActivity", "android.view.View", "v", "", "void"), 0);
    }

    /**
     * The click is tracked even when confirm rejects the name and returns early.
     */
    static final void onConfirmClick(ModifyGroupNameActivity activity, View view, JoinPoint point) {
        activity.confirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED and no new name.
     */
    static final void onBackClick(ModifyGroupNameActivity activity, View view, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Clearing goes through clearText, so the watcher updates groupName and the top bar before the
     * click is tracked.
     */
    static final void onClearClick(ModifyGroupNameActivity activity, View v, JoinPoint point) {
        activity.clearText();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

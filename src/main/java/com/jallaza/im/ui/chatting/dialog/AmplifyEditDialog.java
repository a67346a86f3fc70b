/*
 * Shows a bottom-anchored dialog that spans the full width and stands 40dp shorter than the
 * screen, with a text field plus an emoji panel that trades places with the soft keyboard.
 * onCreateView inflates the binding and finds the emoji container. onViewCreated then sizes the
 * window and calls initPanels, which needs both of those, so the view must be created first.
 * Lifecycle, visibility and click events are each forwarded to SensorsDataAutoTrackHelper. A click
 * goes through AspectHookManager with an AmplifyEditDialogClickClosure, whose run ends in
 * handleOnClick.
 */
package com.jallaza.im.ui.chatting.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jallaza.im.R;
import com.jallaza.im.databinding.FragmentAmplifyEditDialogBinding;
import com.briroza.platform.common.emoji.view.EmotionView;
import com.briroza.platform.common.kpswitcher.util.KPSwitchConflictUtil;
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.briroza.platform.framework.utils.ScreenUtils;

public class AmplifyEditDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = AmplifyEditDialog.class.getSimpleName();

    /**
     * Container for the emoji sub-panel, found in onCreateView; KPSwitchConflictUtil toggles it
     * and EmotionView draws into it.
     */
    FrameLayout mEmojPanel;
    private EmotionView mEmotionView;

    /**
     * Last keyboard state reported by KeyboardUtil; the listener's parameter has the same name, so
     * it assigns through this.
     */
    private boolean mIsKeyboardIsShow;

    private ImageView chat_send;

    private FragmentAmplifyEditDialogBinding mBinding;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToParent is false because a fragment's onCreateView must return a detached view,
        // which the dialog then attaches.
        mBinding = FragmentAmplifyEditDialogBinding.inflate(inflater, container, false);

        mEmojPanel = mBinding.getRoot().findViewById(R.id.sub_panel_emo);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Zero decor padding lets MATCH_PARENT really reach both edges. Worked example: at density
        // 3 the padding is 40dp = 120px, so a 2340px screen gives a 2220px-high window.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        int padding =  ScreenUtils.dp2px(getContext(), 40);
        lp.height = ScreenUtils.getScreenHeight(getContext()) - padding;
        window.setGravity(Gravity.BOTTOM);
        // The changed attributes only take effect once they are written back to the window.
        window.setAttributes(lp);

        // Runs after the window is sized and after mBinding and mEmojPanel exist, since the panel
        // wiring uses both.
        init(view);


        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void init(View rootView) {
        initPanels();
    }

    @Override
    public void onClick(View v) {
        try {
            // Packs this, the view and a join point built from clickJoinPoint into a closure for
            // the hook manager, which decides when run executes it. onClick cannot throw checked
            // exceptions, so any Throwable is rethrown wrapped in RuntimeException.
            AspectHookManager.aspectOf().onClickLitener(new AmplifyEditDialogClickClosure(new Object[]{this, v, Factory.makeJP(clickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }


    /**
     * Static description of onClick(View) used to build each click's join point; it is set once by
     * the static initializer.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("AmplifyEditDialog.java", AmplifyEditDialog.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jallaza.im.ui.chatting.dialog.AmplifyEditDialog", "android.view.View", "view", "", "void"), 0);
    }
    static {
        // Class loading runs this, so clickJoinPoint is ready before any instance can receive a
        // click.
        initJoinPoints();
    }

    /**
     * End point of the click path; reached from AmplifyEditDialogClickClosure.run, it reports the
     * clicked view to the tracking helper.
     */
    static final void handleOnClick(AmplifyEditDialog dialog, View v, JoinPoint jp) {
        SensorsDataAutoTrackHelper.trackViewOnClick((View)v);
    }

    private void initPanels() {
        // When the keyboard appears, the radio group is unchecked so the emoji trigger no longer
        // reads as selected.
        KeyboardUtil.attach(getActivity(), mBinding.chattingPanelRoot, mIsKeyboardIsShow -> {
            this.mIsKeyboardIsShow = mIsKeyboardIsShow;

            Log.d(TAG, String.format("Keyboard is %s", mIsKeyboardIsShow ? "showing" : "hiding"));

            if (mIsKeyboardIsShow) {
                mBinding.rbGroup.clearCheck();
            }
        });

        // rbExpression toggles mEmojPanel. Showing the panel drops the text field's focus. Hiding
        // it refocuses the field and unchecks the radio group. mEmotionView is created only after
        // this attach, so the null check covers callbacks that come before then.
        KPSwitchConflictUtil.attach(mBinding.chattingPanelRoot, mBinding.chatTxtEdit, (view, showing) -> {

            if (showing) {
                //清除掉editText的焦点
                mBinding.chatTxtEdit.clearFocus();
            } else {
                mBinding.chatTxtEdit.requestFocus();
                mBinding.rbGroup.clearCheck();
            }

            if (mEmotionView != null) {
                mEmotionView.switchChangeRefresh(showing);
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(mEmojPanel, mBinding.rbExpression));


        initEmojiPanel();
    }

    private void initEmojiPanel() {

        // Builds the emoji view inside mEmojPanel and binds it to the text field, so picked emoji
        // land in that field, then loads its data.
        mEmotionView = new EmotionView(mEmojPanel, true);
        mEmotionView.bindEditTextView(mBinding.chatTxtEdit);

        mEmotionView.refreshData();
        mEmotionView.setCustomImageClickListener((resName, drawableId) -> {

        });
    }


}

/*
 * Shows a group's announcement and, when isNormalMember is false, lets the user edit and upload
 * it. onCreateView inflates the binding, builds the top bar and asks the presenter to load the
 * group named by the activity's "groupId" extra. The presenter answers through initView, which
 * stores the text in mDeclare and picks the empty, read-only or editing layout. Each click
 * listener builds a join point and the matching closure and hands them to AspectHookManager; the
 * static Body methods hold the real work. The finish button opens a dialog whose confirm path
 * sends the edited text to the presenter.
 */
package com.jallaza.im.ui.group;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.databinding.FragmentGroupDeclareBinding;
import com.jallaza.im.ui.chatting.adapter.link.MyLinkMovementMethod;
import com.jallaza.im.ui.chatting.model.GroupDeclareModifier;
import com.jallaza.im.ui.group.presenter.GroupDeclarePresenter;
import com.jallaza.im.ui.group.presenter.GroupDeclarePresenterImpl;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.common.utils.KeyboardUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.MatchUrlUtil;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupDeclareFragment extends BaseFragment<GroupDeclarePresenter> implements GroupDeclarePresenter.GroupDeclareView{

    private static final int MENU_ITEM_COPY = 0;
    /**
     * There is one static part per hooked listener. They are filled once by the static
     * initializer, so they are set before any listener can be created.
     */
    private static JoinPoint.StaticPart confirmDialogPart = null;
    private static JoinPoint.StaticPart cancelDialogPart = null;
    private static JoinPoint.StaticPart finishClickPart = null;
    private static JoinPoint.StaticPart cancelClickPart = null;
    private static JoinPoint.StaticPart backClickPart = null;
    private static JoinPoint.StaticPart reEditClickPart = null;
    private FragmentGroupDeclareBinding mBinding;
    private TopBar mTopBar;
    /**
     * Set only in initView. Cancel, re-edit and the finish-button watcher compare against it, and
     * a null or empty value means no announcement.
     */
    private String mDeclare;

    static {
        initJoinPoints();
    }

    // Static join point descriptions handed to AspectHookManager for the click hooks
    private static void initJoinPoints() {
        Factory factory = new Factory("GroupDeclareFragment.java", GroupDeclareFragment.class);
        // Each signature names a listener lambda with its parameter types and names in order. The
        // confirm entry lists declare, dialog and view, which matches the args array built in
        // createUploadDialog.
        confirmDialogPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$createUploadDialog$7",
                "com.jallaza.im.ui.group.GroupDeclareFragment", "java.lang.String:android.app.Dialog:android.view.View",
                "declare:dialog:view", "", "void"), 276);
        cancelDialogPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$createUploadDialog$6",
                "com.jallaza.im.ui.group.GroupDeclareFragment", "android.app.Dialog:android.view.View", "dialog:view", "",
                "void"), 273);
        finishClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$3", "com.jallaza.im.ui.group.GroupDeclareFragment",
                "android.view.View", "view", "", "void"), 0);
        cancelClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$2", "com.jallaza.im.ui.group.GroupDeclareFragment",
                "android.view.View", "view", "", "void"), 0);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$1", "com.jallaza.im.ui.group.GroupDeclareFragment",
                "android.view.View", "view", "", "void"), 0);
        reEditClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreateView$0", "com.jallaza.im.ui.group.GroupDeclareFragment",
                "android.view.View", "v", "", "void"), 0);
    }

    public static GroupDeclareFragment newInstance(){
        return new GroupDeclareFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentGroupDeclareBinding.inflate(inflater, container, false);
        initTopBar(mBinding.getRoot());
        // The work is not done inline. The state order {fragment, view, point} must match the
        // casts in ReEditClosure.run, and the body runs only when that closure's run is invoked.
        mBinding.reEdit.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(reEditClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new GroupDeclareFragment$ReEditClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        // Called after the binding and top bar exist, because initView, the presenter's callback,
        // uses mBinding and mTopBar.
        initData();
        return mBinding.getRoot();
    }

    /**
     * Switches to editing mode prefilled with the stored announcement, then reports the click to
     * the Sensors analytics helper. The join point is unused here.
     */
    static final void onReEditClickBody(GroupDeclareFragment fragment, View v, JoinPoint point) {
        fragment.editDeclare(fragment.mDeclare);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initTopBar(View root){
        mTopBar = TopBar.inflate(root);
        // All four controls get listeners here, but the chain then hides every one of them.
        // initLayout, editDeclare or editCancel later shows the ones that fit the user and mode.
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> {
            try {
                JoinPoint point = Factory.makeJP(backClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new GroupDeclareFragment$BackClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }).leftText(R.string.group_declare_cancle, v -> {
            try {
                JoinPoint point = Factory.makeJP(cancelClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new GroupDeclareFragment$CancelClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }).title(R.string.group_declare)//
                .rightSubText(R.string.group_declare_finish, v -> {
                    try {
                        JoinPoint point = Factory.makeJP(finishClickPart, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, v, point};
                        manager.onLambdaClickLitener(new GroupDeclareFragment$FinishClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .hide(TopBar.BOTTOM_DIVER)
                .hide(TopBar.LEFT_TEXT)
                .hide(TopBar.RIGHT_SUB_TEXT)
                .hide(TopBar.LEFT_IMG);
    }

    /**
     * Closes the host activity; finish also hides the keyboard first.
     */
    static final void onBackClickBody(GroupDeclareFragment fragment, View v, JoinPoint point) {
        fragment.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With a stored announcement, cancel leaves editing and returns to the read-only view. With
     * none, there is nothing to go back to, so the screen closes.
     */
    static final void onCancelClickBody(GroupDeclareFragment fragment, View v, JoinPoint point) {
        if(!TextUtils.isEmpty(fragment.mDeclare)) {
            fragment.editCancel(fragment.mDeclare);
        }else{
            fragment.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only opens the confirmation dialog; nothing is sent until confirm is pressed there.
     */
    static final void onFinishClickBody(GroupDeclareFragment fragment, View v, JoinPoint point) {
        fragment.createUploadDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initData(){
        // A missing extra gives null, which is passed on to the presenter unchanged.
        String groupJid = getActivity().getIntent().getStringExtra("groupId");
        mPresenter.initGroup(groupJid);
    }

    @Override
    public void initView(String declare, GroupDeclareModifier modifier, long time) {
        // mDeclare is set first because initLayout, editDeclare/editCancel and the finish watcher
        // all read it. initLayout runs after initEditor, so its mode switch overrides the author
        // row visibility initEditor chose.
        mDeclare = declare;
        initEditor(declare, modifier, time);
        initLayout();
        // The watcher is attached after initLayout has set the text, so those setText calls do not
        // fire it and the finish button starts disabled.
        initFinishButton();
    }

    private void initLayout(){
        if(TextUtils.isEmpty(mDeclare)){
            mBinding.groupDeclareMessageText.setText("");
            mBinding.groupDeclareMessageEdit.setText("");
        } else{
            // Both views get the same emoji and link-span text. The long-click copy below uses
            // toString, so the clipboard gets plain text without spans.
            mBinding.groupDeclareMessageText.setText(getSpannableString());
            mBinding.groupDeclareMessageEdit.setText(getSpannableString());
            mBinding.groupDeclareMessageText.setMovementMethod(MyLinkMovementMethod.getInstance());
            mBinding.groupDeclareMessageText.setOnLongClickListener(v -> {
                putTextIntoClip(mBinding.groupDeclareMessageText.getText().toString());
                ToastUtils.showToast(R.string.contacts_insider_invite_copy_tip1);
                return false;
            });
        }
        // A normal member never gets edit controls: an empty announcement shows the empty view,
        // and a non-empty one shows it read-only with its author. Others with an empty
        // announcement go straight into editing; otherwise they see the read-only view with the
        // re-edit button.
        if(mPresenter.isNormalMember()){
            if(TextUtils.isEmpty(mDeclare)){
                mBinding.groupDeclareDisplay.setVisibility(View.GONE);
                mBinding.groupDeclareEmpty.setVisibility(View.VISIBLE);
                mBinding.groupDeclareUser.setVisibility(View.GONE);
            }else{
                mBinding.groupDeclareMessageEdit.setVisibility(View.VISIBLE);
                mBinding.groupDeclareMessageEdit.setVisibility(View.GONE);
                mBinding.groupDeclareEmpty.setVisibility(View.GONE);
                mBinding.groupDeclareDisplay.setVisibility(View.VISIBLE);
                mBinding.groupDeclareUser.setVisibility(View.VISIBLE);
            }
            mTopBar.hide(TopBar.LEFT_TEXT);
            mTopBar.hide(TopBar.RIGHT_SUB_TEXT);
            mTopBar.show(TopBar.LEFT_IMG);
            mBinding.reEdit.setVisibility(View.GONE);
            mBinding.bottomLine.setVisibility(View.GONE);
            mBinding.groupDeclareEditLimitMessage.setVisibility(View.VISIBLE);
        }else{
            mBinding.groupDeclareEditLimitMessage.setVisibility(View.GONE);
            if(TextUtils.isEmpty(mDeclare)){
                mBinding.groupDeclareEmpty.setVisibility(View.GONE);
                mBinding.groupDeclareDisplay.setVisibility(View.VISIBLE);
                editDeclare(mDeclare);
            }else{
                mBinding.groupDeclareEmpty.setVisibility(View.GONE);
                mBinding.groupDeclareDisplay.setVisibility(View.VISIBLE);
                editCancel(mDeclare);
            }
        }
    }

    private  SpannableString getSpannableString() {
        // Emoji are turned into spans first, then URL spans are added starting at offset 0. A
        // tapped link goes to the presenter's openURL with the host activity.
        return MatchUrlUtil.setUrlSpan(EmotionSpanUtil.getInstance().getMotionSpannable(mDeclare), 0, url -> {
            mPresenter.openURL(getActivity(), url);
        });
    }

    public void putTextIntoClip(String text) {
        ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // This replaces whatever primary clip the system clipboard held.
        manager.setPrimaryClip(ClipData.newPlainText("imClipTag", text));
    }

    private void initFinishButton(){
        // Finish starts disabled and is enabled only while the edited text differs from the stored
        // announcement.
        mTopBar.enable(TopBar.RIGHT_SUB_TEXT, false);
        mBinding.groupDeclareMessageEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, with mDeclare "Hi", typing "Hi!" enables finish and deleting back
                // to "Hi" disables it. When mDeclare is null, equals always fails, so any text
                // change enables it.
                if(!s.toString().equals(mDeclare)) {
                    mTopBar.enable(TopBar.RIGHT_SUB_TEXT, true);
                } else{
                    mTopBar.enable(TopBar.RIGHT_SUB_TEXT, false);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initEditor(String declare, GroupDeclareModifier modifier, long time){
        // Author and time are shown only when both a modifier and a non-empty announcement exist;
        // otherwise the author row is hidden.
        if(modifier != null && !TextUtils.isEmpty(declare)) {
            updateModifier(modifier);
            // time is read as epoch milliseconds and printed in the device's default time zone to
            // minute precision.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            mBinding.groupDeclareText.setText(format.format(new Date(time)));
        }else{
            hideEditorLayout();
        }
    }

    @Override
    public void showEditorLayout(){
        mBinding.groupDeclareUser.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEditorLayout(){
        mBinding.groupDeclareUser.setVisibility(View.GONE);
    }

    /**
     * Enters editing mode: back arrow out, cancel and finish in, read-only text and author row
     * hidden. Focus is requested before the soft keyboard is shown, so the keyboard attaches to
     * the edit field.
     */
    private  void editDeclare(String declare){
        mTopBar.hide(TopBar.LEFT_IMG);
        mTopBar.show(TopBar.LEFT_TEXT);
        mTopBar.show(TopBar.RIGHT_SUB_TEXT);
        mBinding.bottomLine.setVisibility(View.GONE);
        mBinding.reEdit.setVisibility(View.GONE);
        mBinding.groupDeclareMessageEdit.setVisibility(View.VISIBLE);
        mBinding.groupDeclareMessageText.setVisibility(View.GONE);
        mBinding.groupDeclareUser.setVisibility(View.GONE);
        mBinding.groupDeclareMessageEdit.setFocusable(true);
        mBinding.groupDeclareMessageEdit.setFocusableInTouchMode(true);
        mBinding.groupDeclareMessageEdit.requestFocus();
        // With an empty announcement the edit field keeps its current text. Otherwise the text is
        // replaced and the cursor is moved to the end, for example index 5 for "Hello".
        if(!TextUtils.isEmpty(declare)) {
            mBinding.groupDeclareMessageEdit.setText(declare);
            mBinding.groupDeclareMessageEdit.setSelection(mBinding.groupDeclareMessageEdit.getText().length());
        }
        KeyboardUtils.showSoftKeyBoard(getContext(), mBinding.groupDeclareMessageEdit);
    }

    /**
     * Leaves editing mode for the read-only view. The edit field's text is not reset, so unsent
     * changes stay in it, hidden. The author row is shown only for a non-empty announcement and is
     * not hidden otherwise.
     */
    private void editCancel(String declare){
        mTopBar.hide(TopBar.LEFT_TEXT);
        mTopBar.hide(TopBar.RIGHT_SUB_TEXT);
        mTopBar.show(TopBar.LEFT_IMG);
        mBinding.bottomLine.setVisibility(View.VISIBLE);
        mBinding.reEdit.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(declare)) {
            mBinding.groupDeclareUser.setVisibility(View.VISIBLE);
        }
        mBinding.groupDeclareMessageEdit.setVisibility(View.GONE);
        mBinding.groupDeclareMessageText.setVisibility(View.VISIBLE);
    }


    @Override
    protected GroupDeclarePresenter initPresenter() {
        return new GroupDeclarePresenterImpl();
    }

    @Override
    public void showError(String errorMsg) {
        Toast.makeText(getContext(), errorMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment keeps no views after they are destroyed.
        mBinding = null;
    }

    private void createUploadDialog() {
        String message;
        // The text is captured when the dialog opens, so confirm uploads this snapshot even if the
        // field changes while the dialog is up. An empty field selects the clear message instead
        // of the upload one.
        String tempDeclare = mBinding.groupDeclareMessageEdit.getText().toString();
        if(TextUtils.isEmpty(tempDeclare)) {
            message = getContext().getString(R.string.group_declare_clear);
        } else{
            message = getContext().getString(R.string.group_declare_upload);
        }
        PeldetorAlertDialog.Builder builder = new PeldetorAlertDialog.Builder(getActivity());
        builder.setTitle(message).setOnCancelListener((dialog, v) -> {
            try {
                // This join point carries no fragment as this or target, and the closure state
                // holds only the dialog and view. The flag passed below differs from the one the
                // other listeners pass.
                JoinPoint point = Factory.makeJP(cancelDialogPart, null, null, dialog, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {dialog, v, point};
                manager.onLambdaClickLitener(new GroupDeclareFragment$CancelDialogClosure(state).linkClosureAndJoinPoint(65536));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }).setConfirmListener((Dialog dialog, View v) -> {
            try {
                JoinPoint point = Factory.makeJP(confirmDialogPart, this, this, new Object[]{tempDeclare, dialog, v});
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The order fragment, text, dialog, view, point must match the casts in
                // ConfirmDialogClosure.run.
                Object[] state = {this, tempDeclare, dialog, v, point};
                manager.onLambdaClickLitener(new GroupDeclareFragment$ConfirmDialogClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }).create().show();
    }

    static final void onCancelDialogBody(Dialog dialog, View v, JoinPoint point) {
        dialog.dismiss();
    }

    /**
     * Dismisses the dialog before sending, then rereads the "groupId" extra instead of using a
     * stored value. An empty captured text is sent as is.
     */
    static final void onConfirmDialogBody(GroupDeclareFragment fragment, String tempDeclare, Dialog dialog,
            View v, JoinPoint point) {
        dialog.dismiss();
        String groupJid = fragment.getActivity().getIntent().getStringExtra("groupId");
        fragment.mPresenter.modifyGroupDeclare(groupJid, tempDeclare);
    }

    @Override
    public Context getAPPContext() {
        return getContext();
    }

    @Override
    public void finish() {
        // The keyboard is hidden through the edit field's window token before the activity closes.
        KeyboardUtils.forceHideKeyboard(getContext(), mBinding.groupDeclareMessageEdit.getWindowToken());
        getActivity().finish();
    }

    @Override
    public void updateModifier(GroupDeclareModifier modifier) {
        // The avatar is loaded as a rounded image sized from 25 dp converted to pixels, with the
        // default avatar as placeholder.
        MFImageHelper.setRoundImageView(modifier.getAvatar(),
                mBinding.groupDeclareImg, ScreenUtils.dp2px(getContext(), 25),
                R.drawable.default_avatar_icon);
        mBinding.groupDeclareTitle.setText(modifier.getName());
    }

    // Rethrows any throwable from the hook without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked and never fails, so the original throwable,
        // checked or not, propagates unchanged. The RuntimeException return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}

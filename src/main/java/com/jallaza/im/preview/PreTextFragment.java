/*
 * Shows a text message with emotion spans in an EditText so that the user can select part of it.
 * The text comes from the host activity's intent extra "String". On API 23 and up, a custom
 * selection menu replaces the system one and offers select-all, copy and forward. While that menu
 * is open the bottom share bar is hidden, and it comes back when the menu closes. The share button
 * forwards the whole text, while the menu items act only on the selection.
 */
package com.jallaza.im.preview;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.BasePresenter;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.SendMessageUtil;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PreTextFragment extends BaseFragment {
    /**
     * Bottom bar holding the share button; it is hidden while the custom selection menu is active.
     */
    @BindView(R.id.pre_text_bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.pre_text_content)
    EditText mText;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls both bound views.
     */
    Unbinder mUnbinder;


    /**
     * Raw message text as received. getSelectText reads the field rather than this string and uses
     * it only to return early when it is empty.
     */
    private String mContent;


    public static PreTextFragment newInstance() {
        return new PreTextFragment();
    }

    @SuppressLint("MissingSuperCall")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pre_text_frag, container, false);
        // Binding must happen before setContent and initTextCopy, because both use mText.
        mUnbinder = ButterKnife.bind(this, view);
        mContent = getActivity().getIntent().getStringExtra("String");
        setContent();
        initTextCopy();
        return view;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @OnClick({R.id.pre_text_share})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the share button is bound to this handler, and it forwards the full original
        // content, not the selection.
        if (view.getId() == R.id.pre_text_share) {
            goToForward(mContent.toString());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void goToForward(String selectText) {
        ForwardActivity.start(getActivity(), SendMessageUtil.getInstance(getContext()).getNewSendTextMessage("", selectText));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initTextCopy() {
        // Below API 23 no callback is set, so the system's default selection menu is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 长按编辑框事件回调
             */
            ActionMode.Callback textCopy = new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning true lets the action mode start, and the bottom bar is hidden for
                    // as long as it lasts.
                    hideMenu();
                    return true;

                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                    MenuInflater menuInflater = mode.getMenuInflater();
                    // The menu is cleared on every prepare and refilled from the custom copy menu,
                    // so system items never show.
                    menu.clear();
                    menuInflater.inflate(R.menu.custom_copy, menu);
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // select_all keeps the mode open so the user can copy or forward next. copy
                    // and forward finish the mode, which brings the bottom bar back through
                    // onDestroyActionMode.
                    switch (item.getItemId()) {
                        case R.id.select_all:
                            mText.selectAll();
                            break;
                        case R.id.copy:
                            String selectText = getSelectText();
                            putTextIntoClip(getContext(), selectText);
                            mode.finish();
                            break;
                        case R.id.forward:
                            String selectText_ = getSelectText();
                            goToForward(selectText_);
                            mode.finish();
                            break;
                    }
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Also called when the view is detached after onDestroyView has unbound it.
                    if (mBottomLayout != null) {
                        showMenu();
                    }
                }

            };
            mText.setCustomSelectionActionModeCallback(textCopy);
        }
    }

    /**
     * Returns the selected characters of the field, or null when the original content is empty.
     * With no selection, start equals end and the result is an empty string. For example, start 7
     * and end 2 yield characters 2 to 6.
     */
    private String getSelectText() {
        if (TextUtils.isEmpty(mContent))
            return null;
        int selectionStart = mText.getSelectionStart();
        int selectionEnd = mText.getSelectionEnd();
        String all = mText.getText().toString();
        // the selection may have been made backwards
        return all.substring(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd));
    }


    /**
     * Replaces the primary clipboard clip with the text as plain text under the label imClipTag.
     */
    public void putTextIntoClip(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("imClipTag", text);
        clipboard.setPrimaryClip(clip);
    }

    private void hideMenu() {
        mBottomLayout.setVisibility(View.GONE);
    }

    private void showMenu() {
        mBottomLayout.setVisibility(View.VISIBLE);
    }

    private void setContent() {
        // The field shows the spannable that EmotionSpanUtil builds from the content, not the raw
        // string.
        SpannableString result = EmotionSpanUtil.getInstance().getMotionSpannable(mContent, mText);
        mText.setText(result);
    }
}

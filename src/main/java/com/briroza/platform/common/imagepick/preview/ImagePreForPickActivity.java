/*
 * Shows a swipeable preview of media during picking. It adds a bottom bar with an edit button, an
 * "original image" checkbox and a confirm button, and a top-bar check icon that toggles the
 * current page in the shared ImageSelector singleton. Every add or remove is also emitted through
 * ImagePickMonitor, and rejected adds are emitted as limit or size events. startWithPicker sends
 * the position and flags as Intent extras and hands the media list to MediaDataUtil; initView
 * relies on the flags that initData reads, so initData must run first. The screen ends with
 * RESULT_OK on confirm or after an edit, or with RESULT_CANCELED on back in multi-select mode.
 */
package com.briroza.platform.common.imagepick.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.imagepick.ImagePreManager;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.imagepick.model.VideoInfo;
import com.briroza.platform.common.imagepick.monitor.ImagePickMonitor;
import com.briroza.platform.common.imagepick.seletor.ImageSelector;
import com.briroza.platform.common.imagepick.util.MediaDataUtil;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ImagePreForPickActivity extends ImagePreActivity implements ImagePrePresenter.PreView, View.OnClickListener {
    /**
     * Intent keys shared with the caller: the first three configure this screen, IS_ORIG is also
     * written back in results, and IS_EDIT and SAVE_PATH appear only in the result sent after an
     * image edit.
     */
    public static final String IS_MULTI_SELECT = "isMultiSelect";
    public static final String IS_NEED_EDIT = "isNeedEdit";
    public static final String IS_ORIG = "isOrig";
    public static final String IS_EDIT = "isEdit";
    public static final String SAVE_PATH = "savepath";
    /**
     * Request code for the edit screen, matched in onActivityResult to tell its result apart.
     */
    private static final int REQUEST_IMAGE_EDIT = 0X10;
    TextView mEditTV, mConfirm;
    CheckBox mOriginalBox;
    RelativeLayout bottom_layout;
    private boolean mIsOrig = false; // 图片是原图:true , 压缩图:false
    private boolean mIsMultiSelect = true; // 图片是否多选:true , 否则:false
    private boolean mIsNeedEdit = false; // 图片是否编辑:true , 否则:false

    @Override
    protected ImagePrePresenter initPresenter() {
        return new ImagePrePresenterImpl();
    }

    @Override
    protected void onDestroy() {
        // Closes any dialog shown through the DialogUtils singleton together with this screen.
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Only multi-select mode sets a result on back: RESULT_CANCELED still carries the checkbox
        // state, so the caller keeps the original-image choice without a confirm. If anything here
        // throws, the activity is simply finished.
        try {
            if (mIsMultiSelect) {
                Intent intent = new Intent();
                intent.putExtra(IS_ORIG, mOriginalBox.isChecked());
                setResult(RESULT_CANCELED, intent);
            }
            super.onBackPressed();
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    @Override
    protected View genCustomView() {
        // Inflated without a parent, so layout params are set by hand below: full width, pinned to
        // the parent's bottom, 50dp high, on a semi-transparent black background.
        View view = LayoutInflater.from(this).inflate(R.layout.item_image_pre_pick, null);
        mEditTV = view.findViewById(R.id.image_edit);
        mOriginalBox = view.findViewById(R.id.image_original);
        mConfirm = view.findViewById(R.id.image_confirm);
        bottom_layout = view.findViewById(R.id.image_bottom_layout);
        mEditTV.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.height = ScreenUtils.dp2px(this, 50);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#40000000"));
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // Missing extras fall back to compressed images, multi-select and no edit button.
        mIsOrig = getIntent().getBooleanExtra(IS_ORIG, false);
        mIsMultiSelect = getIntent().getBooleanExtra(IS_MULTI_SELECT, true);
        mIsNeedEdit = getIntent().getBooleanExtra(IS_NEED_EDIT, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // With no edit button, the checkbox moves from the centre to the left edge: it is
        // vertically centred with a 16dp left margin.
        if (!mIsNeedEdit) {
            mEditTV.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOriginalBox.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = ScreenUtils.dp2px(this, 16);
            mOriginalBox.setLayoutParams(layoutParams);
        }
        if (mIsMultiSelect) {
            mOriginalBox.setVisibility(View.VISIBLE);
        } else {
            mOriginalBox.setVisibility(View.GONE);
        }
        if (mIsOrig) {
            mOriginalBox.setChecked(true);
        }
        // Checking the box also selects the current page's media through imageSelectTogether,
        // which can only add. Unchecking leaves the selection unchanged.
        mOriginalBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                imageSelectTogether(mMediaInfos.get(mPosition));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        // Starts the confirm label from the size of the shared selection, which may already hold
        // items picked before this screen opened.
        updateSelectNum(ImageSelector.getInstance().getSelected().size());
        needVideoProgressBar = false;
        needLongClick = false;
        // Called directly for the starting page so that the top-bar icon and the bottom controls
        // match it before any swipe.
        onPageSelected(mPosition);
    }

    @Override
    protected void onPageSelected(int position) {
        updateTitleSelect(position);
        // Overrides the visibility set in initView on every page change: a video hides both edit
        // and checkbox whatever the flags are, while an image shows each one only when its flag is
        // set.
        boolean isVideo = mMediaInfos.get(position) instanceof VideoInfo;
        if (!isVideo && mIsNeedEdit) {
            mEditTV.setVisibility(View.VISIBLE);
        } else {
            mEditTV.setVisibility(View.GONE);
        }
        if (!isVideo && mIsMultiSelect) {
            mOriginalBox.setVisibility(View.VISIBLE);
        } else {
            mOriginalBox.setVisibility(View.GONE);
        }
    }

    private void updateTitleSelect(int position) {
        // Single-select mode shows no top-bar check icon, and a position past the end of the list
        // leaves the icon unchanged.
        if (!mIsMultiSelect) {
            return;
        }
        if (mMediaInfos == null || position >= mMediaInfos.size()) {
            return;
        }
        MediaInfo mediaInfo = mMediaInfos.get(position);
        // An item the selector refuses gets a disabled icon, and tapping it leaves the view
        // enabled so later pages can still be selected.
        if (!ImageSelector.getInstance().canSelect(mediaInfo)) {
            mTopBar.rightImg(R.drawable.check_round_black_unable, view -> {
                view.setEnabled(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else if (ImageSelector.getInstance().containSelect(mediaInfo)) {
            mTopBar.rightImg(R.drawable.check_round_green, view -> {
                view.setEnabled(true);
                imageSelect(mediaInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            mTopBar.rightImg(R.drawable.check_round_tran, view -> {
                view.setEnabled(true);
                imageSelect(mediaInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }


    /**
     * Add-only variant used by the checkbox: media that is already selected is left alone. The
     * limit test is size >= max, so with a maximum of 9 and 9 selected it emits SELECT_OUT_LIMIT
     * and returns, while the checkbox stays checked.
     */
    private void imageSelectTogether(MediaInfo mediaInfo) {
        if (!ImageSelector.getInstance().containSelect(mediaInfo)) {// 不包含在选择列表
            if (ImageSelector.getInstance().getSelected().size() >= ImageSelector.getInstance().getMaxSelectNum()) {// 超过最大
                ImagePickMonitor.getInstance().emitterImagePick(new Pair<>(ImagePickMonitor.MediaSelectType.SELECT_OUT_LIMIT, mediaInfo));
                return;
            }
            if (ImageSelector.getInstance().outLength(mediaInfo)) {// 超过大小限制
                ImagePickMonitor.getInstance().emitterImagePick(new Pair<>(ImagePickMonitor.MediaSelectType.SELECT_OUT_LENGTH, mediaInfo));
                return;
            }
            ImageSelector.getInstance().addSelect(mediaInfo);
            ImagePickMonitor.getInstance().emitterImagePick(new Pair<>(ImagePickMonitor.MediaSelectType.SELECTED_ADD, mediaInfo));
            // Swaps in the green icon with a listener that toggles through imageSelect, so the
            // next tap on the top bar removes the item again.
            mTopBar.rightImg(R.drawable.check_round_green, view -> {
                imageSelect(mediaInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }


    /**
     * Toggles the media in the shared selection. Each branch installs the opposite icon with a new
     * listener that calls this method again, so repeated taps alternate between add and remove. An
     * add goes through the same count and size checks as imageSelectTogether.
     */
    private void imageSelect(MediaInfo mediaInfo) {
        if (ImageSelector.getInstance().containSelect(mediaInfo)) {// 已经在选择列表
            ImageSelector.getInstance().removeSelect(mediaInfo);
            ImagePickMonitor.getInstance().emitterImagePick(new Pair<>(ImagePickMonitor.MediaSelectType.SELECTED_REMOVE, mediaInfo));
            mTopBar.rightImg(R.drawable.check_round_tran, view -> {
                imageSelect(mediaInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {// 不包含在选择列表
            if (ImageSelector.getInstance().getSelected().size() >= ImageSelector.getInstance().getMaxSelectNum()) {// 超过最大
                ImagePickMonitor.getInstance().emitterImagePick(new Pair<>(ImagePickMonitor.MediaSelectType.SELECT_OUT_LIMIT, mediaInfo));
                return;
            }
            if (ImageSelector.getInstance().outLength(mediaInfo)) {// 超过大小限制
                ImagePickMonitor.getInstance().emitterImagePick(new Pair<>(ImagePickMonitor.MediaSelectType.SELECT_OUT_LENGTH, mediaInfo));
                return;
            }
            ImageSelector.getInstance().addSelect(mediaInfo);
            ImagePickMonitor.getInstance().emitterImagePick(new Pair<>(ImagePickMonitor.MediaSelectType.SELECTED_ADD, mediaInfo));
            mTopBar.rightImg(R.drawable.check_round_green, view -> {
                imageSelect(mediaInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }


    /**
     * Only the position and flags travel as Intent extras; the media list itself is handed over
     * through the MediaDataUtil singleton. The "position" key is the same one used for the
     * single-select result.
     */
    public static void startWithPicker(Activity activity, int position, List<MediaInfo> medias, boolean isOrig, boolean isMultiSelect, boolean isNeedEdit, int requestCode) {
        Intent intent = new Intent(activity, ImagePreForPickActivity.class);
        intent.putExtra("position", position);
        MediaDataUtil.getInstance().put(medias);
        intent.putExtra(IS_ORIG, isOrig);
        intent.putExtra(IS_MULTI_SELECT, isMultiSelect);
        intent.putExtra(IS_NEED_EDIT, isNeedEdit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void updateSelectNum(int currentNum) {
        // In multi-select mode the label reads "send" with nothing selected, and otherwise formats
        // the count with the maximum. For example, 3 selected of 9 fills R.string.image_confirm
        // with (3, 9). The button is enabled in both modes.
        if (mIsMultiSelect) {
            if (currentNum <= 0) {
                mConfirm.setText(R.string.picker_image_send);// 未选择
            } else {
                mConfirm.setText(String.format(getResources().getString(R.string.image_confirm), currentNum, ImageSelector.getInstance().getMaxSelectNum()));// 已选择
            }
            mConfirm.setEnabled(true);
        } else {
            mConfirm.setEnabled(true);
            mConfirm.setText(getString(R.string.confirm));
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.image_edit) {
            ImagePreManager.toEdit(this, mMediaInfos.get(mPosition).getAbsolutePath(), 1, REQUEST_IMAGE_EDIT);

        } else if (i == R.id.image_confirm) {
            // Confirming with an empty selection adds the current page's media directly, without
            // the count and size checks, so at least one item is returned. Multi-select then
            // returns the checkbox state, and single-select returns the page position.
            if (CollectionUtils.listIsEmpty(ImageSelector.getInstance().getSelected())) {
                ImageSelector.getInstance().addSelect(mMediaInfos.get(mPosition));
            }
            Intent intent = new Intent();
            if (mIsMultiSelect) {
                intent.putExtra(IS_ORIG, mOriginalBox.isChecked());
            } else {
                intent.putExtra("position", mPosition);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit is handled: it forwards the edit screen's SAVE_PATH, marks
        // IS_EDIT and closes this screen. A cancelled edit keeps the preview open.
        if (requestCode == REQUEST_IMAGE_EDIT && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra(IS_EDIT, true);
            intent.putExtra(SAVE_PATH, data.getStringExtra(SAVE_PATH));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDragStar() {
        // The bottom bar is hidden while a drag gesture runs and restored in onDragRollback.
        bottom_layout.setVisibility(View.GONE);
    }

    @Override
    protected void onDragRollback() {
        bottom_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        // Supplies this activity as the Context required by the presenter's view interface.
        return this;
    }
}

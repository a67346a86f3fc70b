/*
 * Shows the device's images and videos in a grid, lets the user pick one or several, and returns
 * the choice to the calling activity in a result Intent. The presenter comes from initPresenter
 * and is started in onCreate through initData. It sends data back through the ImageView callbacks
 * such as updateImages, updateAlbums, updateTitle and updateSelectNum. Selection state lives in
 * the shared ImageSelector singleton and settings in ImagePickManager; both are read throughout,
 * and onDestroy clears the selection. Tapping a cell or the preview button opens
 * ImagePreForPickActivity, and its result either ends the pick or only syncs the original
 * checkbox.
 */
package com.briroza.platform.common.imagepick.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.R;
import com.briroza.platform.common.imagepick.ImagePickManager;
import com.briroza.platform.common.imagepick.ImagePickOption;
import com.briroza.platform.common.imagepick.model.AlbumInfo;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.imagepick.model.VideoInfo;
import com.briroza.platform.common.imagepick.monitor.ImagePickMonitor;
import com.briroza.platform.common.imagepick.preview.ImagePreForPickActivity;
import com.briroza.platform.common.imagepick.seletor.ImageSelector;
import com.briroza.platform.common.imagepick.util.MediaDataUtil;
import com.briroza.platform.common.imagepick.util.ThumbnailsUtil;
import com.briroza.platform.common.imagepick.view.MaxHeightRecyclerView;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ImagePickActivity extends BaseActivity<ImagePickPresenter> implements ImagePickPresenter.ImageView {

    /**
     * Request code for the preview screen; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_IMAGE_PREVIEW = 16;
    /**
     * The keys below name the result extras: SINGLE_MEDIA holds one Parcelable item,
     * MULTI_MEDIA_LIST the selected list and IS_ORIGIN the state of the original checkbox.
     */
    public static final String SINGLE_MEDIA = "single_media";
    public static final String MULTI_MEDIA_LIST = "multi_media_list";
    public static final String IS_ORIGIN = "isOrigin";

    /**
     * Starts the picker for a result, then applies the configured enter animation, where -1 means
     * none. getOption() is read without a null check, so an option must already be set in
     * ImagePickManager.
     */
    public static void startFroResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity, ImagePickActivity.class);
        activity.startActivityForResult(intent,  requestCode);
        int enterAnim = ImagePickManager.getInstance().getOption().getEnterAnim();
        if(enterAnim != -1){
            activity.overridePendingTransition(enterAnim, 0);
        }
    }

    /**
     * Number of grid columns, also used for the cell width and for the row arithmetic in
     * SpacesItemDecoration.
     */
    private static final int IMAGE_NUM = 4;
    private TopBar mTopBar;
    RecyclerView mImageList;
    CheckBox mOriginalBox;
    TextView mConfirm;
    MaxHeightRecyclerView mAlbumList;
    private AlbumAdapter mAlbumAdapter;
    private ImageAdapter mImageAdapter;
    View mBottom;
    View mShade;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null rather than savedInstanceState, so the base class restores no saved state
        // and the screen is rebuilt from the presenter's data.
        super.onCreate(null);
        setContentView(R.layout.image_pick_act);
        mImageList = findViewById(R.id.image_list);
        mOriginalBox = findViewById(R.id.image_original);
        mConfirm = findViewById(R.id.image_confirm);
        mAlbumList = findViewById(R.id.image_album_list);
        mBottom = findViewById(R.id.image_bottom_layout);
        mShade = findViewById(R.id.list_shade);
        // The top bar and the shade both route to onClick, where either one closes the album
        // overlay.
        findViewById(R.id.top_bar).setOnClickListener(this::onClick);
        findViewById(R.id.list_shade).setOnClickListener(this::onClick);
        findViewById(R.id.image_confirm).setOnClickListener(this::onClick);
        findViewById(R.id.image_preview).setOnClickListener(this::onClick);
        // The top bar is inflated and the adapters are created before the presenter starts,
        // because its callbacks write into mTopBar and the adapters.
        initTopBar(this);
        initView();
        initData();
    }

    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        // The close button goes through onBackPressed, the same path as the system back key.
        mTopBar.leftImg(R.drawable.top_close, view -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void initView() {
        LinearLayoutManager albumManager = new LinearLayoutManager(this);
        albumManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAlbumList.setLayoutManager(albumManager);
        mAlbumAdapter = new AlbumAdapter(new ArrayList<>());
        mAlbumList.setAdapter(mAlbumAdapter);


        mImageAdapter = new ImageAdapter(new ArrayList<>());
        // Grid of IMAGE_NUM columns; the same 1dp value serves as the row gap and the column gap
        // in the decoration.
        mImageList.setLayoutManager(new GridLayoutManager(getContext(), IMAGE_NUM));
        int itemSpace = ScreenUtils.dp2px(this, 1f);
        mImageList.addItemDecoration(new SpacesItemDecoration(itemSpace, itemSpace));
        mImageList.setAdapter(mImageAdapter);
        // The empty-state layout shows whenever the grid adapter has no items.
        mImageAdapter.setEmptyView(R.layout.layout_state_empty, mImageList);
        // Tapping a cell previews the whole current album from that position, passing the original
        // flag and the option flags; the answer returns under REQUEST_IMAGE_PREVIEW.
        mImageAdapter.setOnItemClickListener((adapter, view, position) -> ImagePreForPickActivity.startWithPicker(ImagePickActivity.this, position, mImageAdapter.getData(), mOriginalBox.isChecked(), ImagePickManager.getInstance().getOption().isMultiSelect(), ImagePickManager.getInstance().getOption().isNeedEdit(), REQUEST_IMAGE_PREVIEW));

        // The initial label reflects any selection already held by ImageSelector.
        updateSelectNum(ImageSelector.getInstance().getSelected().size());
        mOriginalBox.setChecked(ImagePickManager.getInstance().getOption() == null ? false : ImagePickManager.getInstance().getOption().isOrig());
        ImagePickOption option = ImagePickManager.getInstance().getOption();
        // The bottom bar (preview, original, confirm) appears only in multi-select mode;
        // single-select returns through the preview result instead.
        if (option != null && option.isMultiSelect()) {
            mBottom.setVisibility(View.VISIBLE);
        } else {
            mBottom.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mPresenter.init(this);
    }

    @Override
    protected ImagePickPresenter initPresenter() {
        return new ImagePickPresenterImpl();
    }



    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_preview) {
            // With nothing selected the preview button does nothing; otherwise the preview shows
            // the selection list, starting at index 0, rather than the album.
            if (ImageSelector.getInstance().getSelected().size() > 0) {
                ImagePreForPickActivity.startWithPicker(this, 0, ImageSelector.getInstance().getSelected(), mOriginalBox.isChecked(), ImagePickManager.getInstance().getOption().isMultiSelect(), ImagePickManager.getInstance().getOption().isNeedEdit(), REQUEST_IMAGE_PREVIEW);
            }
        } else if (id == R.id.image_confirm) {
            multiFinishWithResult();
        } else if (id == R.id.list_shade || id == R.id.top_bar) {
            hideShade();
        }
        // Click tracking runs for every id, including ones that trigger no action.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The shade and the album list are always shown and hidden together.
     */
    private void hideShade() {
        mShade.setVisibility(View.GONE);
        mAlbumList.setVisibility(View.GONE);
    }

    private void showShade() {
        mShade.setVisibility(View.VISIBLE);
        mAlbumList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared selector and media cache, so the next picker session starts with an
        // empty selection.
        DialogUtils.getInstants().dismiss();
        ImageSelector.getInstance().clearSelect();
        ImageSelector.getInstance().clearNotSelect();
        MediaDataUtil.getInstance().clear();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish(); -1 means none, and getOption() must
        // not be null here.
        int exitAnim = ImagePickManager.getInstance().getOption().getExitAnim();
        if(exitAnim != -1){
            overridePendingTransition(0, exitAnim);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored entirely, so even the original checkbox stays as it
        // was.
        if(data == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // On a non-OK result from preview, only the original flag is synced from "isOrig",
            // which defaults to the current box state.
            if (requestCode == REQUEST_IMAGE_PREVIEW) {
                boolean isOrigin = data.getBooleanExtra("isOrig", mOriginalBox.isChecked());
                mOriginalBox.setChecked(isOrigin);
            }
            return;
        }
        if (requestCode == REQUEST_IMAGE_PREVIEW) {
            // When the preview reports an edit, its Intent is passed through unchanged as this
            // activity's result.
            boolean isEdit = data.getBooleanExtra("isEdit", false);
            if (isEdit) {
                setResult(RESULT_OK, data);
                finish();
                return;
            }
            // In multi-select mode an OK result from preview confirms the whole current selection.
            if (ImagePickManager.getInstance().getOption().isMultiSelect()) {
                boolean isOrigin = data.getBooleanExtra("isOrig", mOriginalBox.isChecked());
                mOriginalBox.setChecked(isOrigin);
                multiFinishWithResult();
            } else {
                // In single-select mode the position indexes the grid's current data, and the
                // default of -1 means nothing is returned. For example, position 3 returns the
                // fourth item of the open album.
                int position = data.getIntExtra("position", -1);
                if (position > -1) {
                    singleFinishWithResult(position);
                }
            }
        }
    }

    private void singleFinishWithResult(int position) {
        Intent intent = new Intent();
        // Indexes mImageAdapter's current data, so it relies on the grid showing the same list
        // that the preview was opened with.
        intent.putExtra(SINGLE_MEDIA, (Parcelable) mImageAdapter.getData().get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    public void multiFinishWithResult() {
        Intent intent = new Intent();
        // Sends the selector's list together with the original checkbox state under the keys
        // declared above.
        intent.putParcelableArrayListExtra(MULTI_MEDIA_LIST, ImageSelector.getInstance().getSelected());
        intent.putExtra(IS_ORIGIN, mOriginalBox.isChecked());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void updateImages(List<MediaInfo> listImages) {
        mImageAdapter.replaceData(listImages);
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateSelectNum(int num) {
        // The confirm button is enabled only when at least one item is picked. The label formats
        // the count and the maximum into image_confirm, for example 2 and 9.
        if (num > 0) {
            mConfirm.setEnabled(true);
        } else {
            mConfirm.setEnabled(false);
        }
        String text = getResources().getString(R.string.image_confirm);
        mConfirm.setText(String.format(text, num, ImageSelector.getInstance().getMaxSelectNum()));
    }

    @Override
    public void updateImageView(MediaInfo item) {
        // Matches items by file path rather than by identity, so an item object coming back from
        // elsewhere still finds its row. Each match gets the CHECK payload, which redraws only the
        // checkbox.
        List<MediaInfo> data = mImageAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            MediaInfo mediaInfo = data.get(i);
            if (TextUtils.equals(item.getFilePath(), mediaInfo.getFilePath())) {
                mImageAdapter.notifyItemChanged(i, ImageAdapter.CHECK);
            }
        }
    }

    @Override
    public void updateAlbums(List<AlbumInfo> listAlbums) {
        List<AlbumInfo> data = listAlbums;
        // A null or empty list is replaced by a new empty list, so replaceData never receives
        // null.
        if(data == null || data.isEmpty()){
            data = new ArrayList<>();
        }
        mAlbumAdapter.replaceData(data);
        mAlbumAdapter.notifyDataSetChanged();
    }

    private class AlbumAdapter extends BaseQuickAdapter<AlbumInfo, BaseViewHolder>{

        AlbumAdapter(List<AlbumInfo> data) {
            super(R.layout.image_pick_album_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AlbumInfo item) {
            if(item == null){
                return;
            }
            // Looks up a thumbnail by image id and path, and falls back to loading the absolute
            // path when no thumbnail is found.
            String thumb = ThumbnailsUtil.getThumbnailWithImageID(item.getImageId(), item.getFilePath());
            ImageView imageView = helper.getView(R.id.image_pick_album_img);
            if (!TextUtils.isEmpty(thumb)) {
                MFImageHelper.setRotateRoundImageView(thumb, imageView, R.drawable.ic_default_thumb);
            } else {
                MFImageHelper.setRotateRoundImageView(item.getAbsolutePath(), imageView, R.drawable.ic_default_thumb);
            }
            helper.setText(R.id.image_pick_album_name, item.getAlbumName());
            List<MediaInfo> list = item.getList();
            // A null album list shows as size 0.
            int size = 0;
            if (list != null && !list.isEmpty()) {
                size = list.size();
            }
            helper.setText(R.id.image_pick_album_size, size + "");
            // Choosing an album closes the overlay, retitles the top bar and swaps the grid to
            // that album's items.
            helper.setOnClickListener(R.id.image_pick_album_item, v -> {
                    hideShade();
                    updateTitle(item.getAlbumName());
                    updateImages(item.getList());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    private class ImageAdapter extends BaseQuickAdapter<MediaInfo, BaseViewHolder> {
        /**
         * Payload value passed to notifyItemChanged to ask for a checkbox-only refresh.
         */
        public static final int CHECK = 1;

        private int mWidth;

        private ImageAdapter(List<MediaInfo> data) {
            super(R.layout.image_pick_image_list_item, data);
            // Square cell size. For example, a 1080px screen at 3x density gives (1080 − 24) / 4 =
            // 264px. The 8dp equals four columns times the 1dp left and right offsets from the
            // decoration.
            mWidth = (ScreenUtils.getScreenWidth(ImagePickActivity.this.getContext()) - ScreenUtils.dp2px(ImagePickActivity.this, 8f)) / IMAGE_NUM;
        }

        // Items are bound in onBindViewHolder so payload updates can refresh only the check box
        @Override
        protected void convert(BaseViewHolder helper, MediaInfo item) {
        }

        @Override
        public void onBindViewHolder(BaseViewHolder helper, int positions, List<Object> payloads) {
            MediaInfo mediaInfo = getItem(positions);
            // Positions with no item are left unbound.
            if (mediaInfo == null) {
                return;
            }
            // An empty payload list means a full bind; a non-empty one only refreshes the
            // checkbox.
            if (payloads.isEmpty()) {
                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                layoutParams.width = mWidth;
                layoutParams.height = mWidth;
                helper.itemView.setLayoutParams(layoutParams);
                String thumb = ThumbnailsUtil.getThumbnailWithImageID(mediaInfo.getId(), mediaInfo.getFilePath());
                if (!TextUtils.isEmpty(thumb)) {
                    MFImageHelper.setRotateRoundImageView(thumb, (ImageView) helper.getView(R.id.img_iv), R.drawable.ic_default_thumb);
                } else {
                    MFImageHelper.setRotateRoundImageView(mediaInfo.getAbsolutePath(), (ImageView) helper.getView(R.id.img_iv), R.drawable.ic_default_thumb);
                }

                // Videos show the play icon and the formatted duration and hide the type label.
                // Images hide the video views instead.
                if (mediaInfo instanceof VideoInfo) {
                    helper.setVisible(R.id.img_vedio_icon, true)
                            .setVisible(R.id.img_vedio_time, true)
                            .setVisible(R.id.img_type, false)
                            .setText(R.id.img_vedio_time, TimeUtil.getTime(((VideoInfo) mediaInfo).getDuration()));
                } else {
                    helper.setVisible(R.id.img_vedio_icon, false)
                            .setVisible(R.id.img_vedio_time, false);
                    // image type 1 is the GIF mime type
                    if (ImagePickManager.getInstance().getOption() != null && TextUtils.equals(mediaInfo.getMimeType(), ImagePickManager.getInstance().getOption().getImageType(1))) {
                        helper.setVisible(R.id.img_type, true)
                                .setText(R.id.img_type, "GIF");
                    } else {
                        helper.setVisible(R.id.img_type, false);
                    }
                }
                // getOption() is read here without the null check used just above for the image
                // type.
                if (ImagePickManager.getInstance().getOption().isMultiSelect()) {
                    helper.getView(R.id.img_cb).setVisibility(View.VISIBLE);
                    CheckBox checkBox = helper.getView(R.id.img_cb);
                    // Items that cannot be selected get a disabled box. Their checked state
                    // follows the current selection.
                    if (ImageSelector.getInstance().canSelect(mediaInfo)) {
                        checkBox.setEnabled(true);
                        if (ImageSelector.getInstance().containSelect(mediaInfo)) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    } else {
                        checkBox.setEnabled(false);
                        checkBox.setChecked(ImageSelector.getInstance().containSelect(mediaInfo));
                    }
                    // The listener is set again on every full bind, so it captures this holder and
                    // item. Because of the isPressed check, only user taps reach checkEvent; the
                    // setChecked calls made during binding or payload refreshes do not.
                    helper.setOnCheckedChangeListener(R.id.img_cb, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (buttonView.isPressed()) {
                                checkEvent(helper, mediaInfo);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        }
                    });
                } else {
                    helper.getView(R.id.img_cb).setVisibility(View.GONE);
                }
            } else {
                for (Object flag : payloads) {
                    // Each payload entry is cast to Integer, and only CHECK triggers a refresh,
                    // which takes its state from the selector.
                    if ((Integer) flag == CHECK) {
                        helper.setChecked(R.id.img_cb, ImageSelector.getInstance().containSelect(mediaInfo));
                    }
                }
            }
        }

        /**
         * Toggles the item in ImageSelector and emits the matching monitor event. On any refusal
         * the box is reset to unchecked, because the tap has already checked it.
         */
        private void checkEvent(BaseViewHolder helper, MediaInfo mediaInfo) {
            if (ImageSelector.getInstance().containSelect(mediaInfo)) {
                ImageSelector.getInstance().removeSelect(mediaInfo);
                ImagePickMonitor.getInstance().emitterImagePick(Pair.create(ImagePickMonitor.MediaSelectType.SELECTED_REMOVE, mediaInfo));
                helper.setChecked(R.id.img_cb, false);
            } else {
                int size = ImageSelector.getInstance().getSelected().size();
                Log.i("ImagePickTrace", "checkEvent: " + size);
                int maxSelectNum = ImageSelector.getInstance().getMaxSelectNum();
                // Uses >= so a full selection refuses further adds. For example, with a maximum of
                // 9 and 9 selected, this emits SELECT_OUT_LIMIT; a maximum of 0 refuses every add.
                if (size >= maxSelectNum) {
                    Log.i("ImagePickTrace", "checkEvent: 回退");
                    ImagePickMonitor.getInstance().emitterImagePick(Pair.create(ImagePickMonitor.MediaSelectType.SELECT_OUT_LIMIT, mediaInfo));
                    helper.setChecked(R.id.img_cb, false);
                    return;
                } else {
                    // The selector's outLength check can also veto the add; it emits
                    // SELECT_OUT_LENGTH.
                    if (ImageSelector.getInstance().outLength(mediaInfo)) {
                        ImagePickMonitor.getInstance().emitterImagePick(Pair.create(ImagePickMonitor.MediaSelectType.SELECT_OUT_LENGTH, mediaInfo));
                        helper.setChecked(R.id.img_cb, false);
                        return;
                    }
                }
                Log.i("ImagePickTrace", "checkEvent: 继续选中");
                // The item is added only after both the limit check and the length check pass.
                ImageSelector.getInstance().addSelect(mediaInfo);
                ImagePickMonitor.getInstance().emitterImagePick(Pair.create(ImagePickMonitor.MediaSelectType.SELECTED_ADD, mediaInfo));
                helper.setChecked(R.id.img_cb, true);
            }
        }
    }

    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int mRow;
        private int mCol;

        /**
         * space becomes the vertical gap between rows; col becomes the left and right offset of
         * every cell.
         */
        SpacesItemDecoration(int space, int col) {
            this.mRow = space;
            this.mCol = col;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            // Row count rounded up. For example, 10 items give ceil(2.5) = 3 rows, so position 9
            // is in row 2 and 2 + 1 == 3 marks it as the last row.
            int max = (int) Math.ceil(parent.getAdapter().getItemCount() / (float) IMAGE_NUM);
            if (position / IMAGE_NUM == 0) {//第一排无上间距，仅有下间距
                outRect.top = 0;
                outRect.bottom = mRow;
            } else if (position / IMAGE_NUM + 1 == max) {//最后一排无下间距，仅有上间距
                outRect.top = mRow;
                outRect.bottom = 0;
            } else {//其余的都有上下间距
                outRect.top = mRow;
                outRect.bottom = mRow;
            }
            // Every cell gets mCol on both sides, so neighbouring cells are 2 × mCol apart.
            outRect.left = mCol;
            outRect.right = mCol;
        }
    }

    @Override
    public void updateTitle(String title) {
        // The title carries a drop-down icon; tapping it toggles the album overlay and asks the
        // presenter for albums each time the overlay opens.
        mTopBar.titleWithRightImg(title, R.drawable.file_type_drop, view -> {
            if (mAlbumList.getVisibility() == View.VISIBLE) {
                hideShade();
            } else {
                showShade();
                mPresenter.getAlbums(this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public Context getContext() {
        return this;
    }
}

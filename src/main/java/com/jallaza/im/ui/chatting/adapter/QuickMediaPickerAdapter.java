/*
 * Binds image and video items into square grid cells, each with a thumbnail, a duration badge for
 * videos and a checkbox, and keeps an ordered selection of at most nine items. Each checkbox
 * toggle goes through select or unselect, while setSelectInfos and clearSelected replace the whole
 * selection and rebind every cell. After any change to the selection, the optional listener gets
 * the new count. Cell size comes from the grid layout manager's height and span count, so the
 * manager must already be measured when cells bind.
 */
package com.jallaza.im.ui.chatting.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.im.R;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.imagepick.model.VideoInfo;
import com.briroza.platform.common.imagepick.util.ThumbnailsUtil;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class QuickMediaPickerAdapter extends BaseQuickAdapter<MediaInfo, BaseViewHolder> {

    /**
     * Items in the order they were checked. getSelectInfos returns this same list, so changes made
     * through it skip the listener and the nine-item cap.
     */
    private List<MediaInfo> mSelectInfos = new ArrayList<>();

    /**
     * Gets the selection count after every select, unselect, replace or clear. It may be null, so
     * each call site checks it first.
     */
    private Consumer<Integer> mSelectSizeChangedListener;
    private GridLayoutManager mLayoutManager;

    public QuickMediaPickerAdapter(GridLayoutManager layoutManager) {
        super(R.layout.item_chat_img_panel);
        mLayoutManager = layoutManager;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public QuickMediaPickerAdapter selectSizeChanged(Consumer<Integer> listener) {
        mSelectSizeChangedListener = listener;
        return this;
    }

    /**
     * Appends without checking for duplicates. convert only calls this when a checkbox turns on
     * and fewer than nine items are selected.
     */
    private void select(MediaInfo info) {
        mSelectInfos.add(info);

        if (mSelectSizeChangedListener != null) {
            mSelectSizeChangedListener.accept(mSelectInfos.size());
        }
    }

    private void unselect(MediaInfo info) {
        // Removal and notification both happen only if the item is present, so unselecting an
        // unknown item fires nothing.
        if (mSelectInfos.contains(info)) {
            mSelectInfos.remove(info);

            if (mSelectSizeChangedListener != null) {
                mSelectSizeChangedListener.accept(mSelectInfos.size());
            }
        }
    }

    public List<MediaInfo> getSelectInfos() {
        return mSelectInfos;
    }

    public void setSelectInfos(List<MediaInfo> selectInfos) {
        // Null or empty input clears the selection. Otherwise the elements are copied into the
        // existing list rather than keeping the caller's list.
        List<MediaInfo> toSelected = selectInfos == null || selectInfos.size() == 0 ? new ArrayList<>() : selectInfos;
        mSelectInfos.clear();
        mSelectInfos.addAll(toSelected);

        if (mSelectSizeChangedListener != null) {
            mSelectSizeChangedListener.accept(mSelectInfos.size());
        }

        // Rebinds every cell so the checkboxes match the new selection.
        notifyDataSetChanged();
    }

    public void clearSelected() {
        mSelectInfos.clear();

        if (mSelectSizeChangedListener != null) {
            mSelectSizeChangedListener.accept(mSelectInfos.size());
        }

        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo item) {
        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        // Example: height 900, span count 3, top padding 4 and top margin 2 give 300 - 8 - 4 = 288
        // pixels. The next line makes the height equal, so the cell is square.
        lp.width = mLayoutManager.getHeight() / mLayoutManager.getSpanCount() - helper.itemView.getPaddingTop() * 2 - ((ViewGroup.MarginLayoutParams) lp).topMargin * 2;
        lp.height = lp.width;
        helper.itemView.setLayoutParams(lp);

        // Null items still get sized cells but no content.
        if (item == null) {
            return;
        }
        MFImageHelper.setCenterCropImageView(ThumbnailsUtil.getThumbnailWithImageID(item.getId(), item.getFilePath()),
                helper.getView(R.id.img_iv),
                com.briroza.platform.common.R.drawable.ic_default_image);
        if (item instanceof VideoInfo) {
            helper.setVisible(R.id.img_vedio_icon, true)
                    .setVisible(R.id.bg_video, true)
                    .setVisible(R.id.img_vedio_time, true)
                    .setChecked(R.id.img_cb, mSelectInfos.contains(item))
                    .setText(R.id.img_vedio_time, getTime(((VideoInfo) item).getDuration()));
        } else {
            helper.setVisible(R.id.img_vedio_icon, false)
                    .setVisible(R.id.bg_video, false)
                    .setVisible(R.id.img_vedio_time, false)
                    .setChecked(R.id.img_cb, mSelectInfos.contains(item));
        }

        // setChecked above runs while the previous bind's listener is still attached. The position
        // check drops callbacks whose captured item is not the one this holder now shows.
        helper.setOnCheckedChangeListener(R.id.img_cb, (compoundButton, isChecked) -> {
            if (helper.getAdapterPosition() == getData().indexOf(item)) {
                if (isChecked) {
                    // at most nine items can be selected
                    if (mSelectInfos.size() >= 9) {
                        // Turning the box back off re-enters this listener with isChecked false.
                        // unselect then does nothing, because the item was never added.
                        helper.setChecked(R.id.img_cb, false);
                    } else {
                        select(item);
                    }
                } else {
                    unselect(item);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });
    }


    /**
     * Formats a duration in milliseconds. A GMT time zone makes the epoch offset read as elapsed
     * time. Examples: 75000 gives "01:15"; 3725000 is over an hour and gives "01:02:05".
     */
    private String getTime(long videoLength) {
        SimpleDateFormat mSimpleDateFormat;
        if (videoLength > 3600 * 1000) {
            mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        } else {
            mSimpleDateFormat = new SimpleDateFormat("mm:ss");
        }
        TimeZone timeZone = TimeZone.getTimeZone("GMT+0:00");
        mSimpleDateFormat.setTimeZone(timeZone);
        return mSimpleDateFormat.format(videoLength);
    }
}

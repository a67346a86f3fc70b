/*
 * Binds share targets into grid cells that show each target's icon cropped to a circle and its
 * label. ShareBottomDialog builds it from the dialog's platform list.
 */
package com.peldetor.common.share;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.R;
import com.briroza.platform.framework.helper.MFImageHelper;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareDialogItemBean, BaseViewHolder> {

    ShareAdapter(List<ShareDialogItemBean> data) {
        super(R.layout.item_share, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareDialogItemBean item) {
        // A null item is skipped, so the recycled cell keeps whatever views it already held.
        if (item == null) {
            return;
        }
        ImageView imageView = helper.getView(R.id.iv_share_image);
        MFImageHelper.setCircleCropImageView(item.drawableRes, imageView, R.drawable.ic_default_image);
        helper.setText(R.id.tv_share_title, item.text);
    }
}

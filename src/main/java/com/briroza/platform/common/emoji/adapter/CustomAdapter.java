/*
 * Binds custom emotion cells in a grid, where each item pairs an identifier with an image source.
 * An item whose first value is "addCustomer", in any letter case, shows a built-in add icon with
 * no padding. Every other item loads its picture from the second value with padding on all sides.
 */
package com.briroza.platform.common.emoji.adapter;

import android.util.Pair;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.R;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.peldetor.util.aspect.CanDoubleClickQuickAdapter;

import java.util.List;

public class CustomAdapter extends CanDoubleClickQuickAdapter<Pair<String, String>, BaseViewHolder> {

    /**
     * 6dp converted to pixels once; used as inner padding and, doubled, as the top margin of every
     * cell.
     */
    private final int Space;

    public CustomAdapter(List<Pair<String, String>> customList) {
        super(R.layout.item_custom_emoji_layout, customList);
        Space = ScreenUtils.dp2px(BaseApplication.getInstance(), 6);
    }

    @Override
    protected void convert(BaseViewHolder helper, Pair<String, String> item) {
        super.convert(helper, item);
        // The cast requires the RecyclerView to use a GridLayoutManager, as the pager's custom
        // page does.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        layoutParams.topMargin = Space * 2;
        helper.itemView.setLayoutParams(layoutParams);
        ImageView view = helper.getView(R.id.emoji_icon);
        if ("addCustomer".equalsIgnoreCase(item.first)) {
            // Padding is set in both branches because a recycled view may last have shown the
            // other kind of cell.
            helper.itemView.setPadding(0,0,0,0);
            view.setImageResource(R.drawable.customer_emotion_add_icon);
        } else {
            helper.itemView.setPadding(Space, Space, Space, Space);
            MFImageHelper.setImageView(item.second, view);
        }
    }
}

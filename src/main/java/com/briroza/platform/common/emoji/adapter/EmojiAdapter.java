/*
 * Shows the built-in emotion drawables as square cells whose side is one seventh of the screen
 * width, matching the seven-column grid they are placed in.
 */
package com.briroza.platform.common.emoji.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.R;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.peldetor.util.aspect.CanDoubleClickQuickAdapter;

import java.util.List;

public class EmojiAdapter extends CanDoubleClickQuickAdapter<Drawable, BaseViewHolder> {
    private final int screenWidth;

    public EmojiAdapter(List<Drawable> data) {
        super(R.layout.item_emoji_layout, data);
        // Holds one seventh of the screen width by integer division, e.g. 154px on a 1080px
        // screen.
        screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getInstance()) / 7;
    }

    @Override
    protected void convert(BaseViewHolder helper, Drawable item) {
        super.convert(helper, item);
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Width and height are both set, so every cell is square whatever size the item layout
        // declares.
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        helper.itemView.setLayoutParams(layoutParams);
        helper.setImageDrawable(R.id.emoji_icon, item);
    }
}

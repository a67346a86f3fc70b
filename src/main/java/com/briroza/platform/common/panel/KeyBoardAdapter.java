/*
 * Grid adapter for the more-panel buttons: each cell inflates more_panel_list_item and shows only
 * the bean's icon.
 */
package com.briroza.platform.common.panel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.R;

import java.util.List;

public class KeyBoardAdapter extends BaseQuickAdapter<MorePanelData.KeyBoardBean, BaseViewHolder> {

    /**
     * Package-private; MorePanelView passes in the list from MorePanelData, which is null when no
     * types were requested.
     */
    KeyBoardAdapter(List<MorePanelData.KeyBoardBean> data) {
        super(R.layout.more_panel_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MorePanelData.KeyBoardBean item) {
        helper.setImageResource(R.id.more_panel_iv, item.drawable);
    }
}

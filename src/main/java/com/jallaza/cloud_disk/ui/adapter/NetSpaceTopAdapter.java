/*
 * Renders the breadcrumb path as navigation entries from NetPreData titles, one per level, with an
 * arrow after each entry except the last.
 */
package com.jallaza.cloud_disk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.NetPreData;

import java.util.List;

public class NetSpaceTopAdapter extends BaseQuickAdapter<NetPreData, BaseViewHolder> {
    public NetSpaceTopAdapter(List<NetPreData> data) {
        super(R.layout.item_org_navigation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetPreData item) {
        helper.setText(R.id.org_navigation_content, item.preTitle);
        int itemCount = getItemCount();
        // The final item is the current level: its arrow is removed from the layout and its title
        // takes text_color_1, while earlier items show the arrow and use main_text_color.
        if (helper.getAdapterPosition() == itemCount-1) {//不显示最后箭头
            helper.setGone(R.id.org_navigation_icon, false)
                    .setTextColor(R.id.org_navigation_content,mContext.getResources().getColor(R.color.text_color_1));
        } else {
            helper.setVisible(R.id.org_navigation_icon, true).setTextColor(R.id.org_navigation_content, mContext.getResources().getColor(R.color.main_text_color));
        }
    }

}

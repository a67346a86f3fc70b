/*
 * Renders one row per Node with its organisation name, and styles the last row differently from
 * every earlier one.
 */
package com.peldetor.contacts.mutual_teust.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.TrustBookInfoBean.Node;

public class TrustCorpPathAdapter extends BaseQuickAdapter<Node, BaseViewHolder> {
    public TrustCorpPathAdapter(Context context) {
        super(R.layout.item_org_navigation);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Node item) {
        helper.setText(R.id.org_navigation_content, item.getOrgName());

        int itemCount = getItemCount();
        // Only the last position hides the trailing icon and uses text_color_1, while earlier rows
        // show it with main_text_color. For three nodes, positions 0 and 1 show the icon and
        // position 2 does not. The choice depends on the item count, so a row is only restyled
        // when it is rebound.
        if (helper.getAdapterPosition() == itemCount - 1) {
            helper.setGone(R.id.org_navigation_icon, false)
                    .setTextColor(R.id.org_navigation_content, mContext.getResources().getColor(R.color.text_color_1));
        } else {
            helper.setVisible(R.id.org_navigation_icon, true)
                    .setTextColor(R.id.org_navigation_content, mContext.getResources().getColor(R.color.main_text_color));
        }
    }
}

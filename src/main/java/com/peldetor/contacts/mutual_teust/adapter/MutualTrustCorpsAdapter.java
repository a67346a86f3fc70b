/*
 * Binds each trusted-corporation entry to one row layout, showing its name and showing the
 * red-point badge only when the entry's red-point value is exactly 1.
 */
package com.peldetor.contacts.mutual_teust.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.TrustCorpInfoBean;

public class MutualTrustCorpsAdapter extends BaseQuickAdapter<TrustCorpInfoBean, BaseViewHolder> {
    public MutualTrustCorpsAdapter() {
        super(R.layout.item_trust_branch);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrustCorpInfoBean item) {
        helper.setText(R.id.item_org_title, item.getCorpName());
        helper.setVisible(R.id.cv_red_point, item.getRedPoint() == 1);
    }
}

/*
 * Renders phone-search results: a circle-cropped avatar, the name from PetNameUtils.showName, the
 * mobile number, and either the company name or the personal tip string.
 */
package com.peldetor.contacts.outsider.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.peldetor.contacts.R;

public class OutsiderSearchAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<UserAbstractBean, BaseViewHolder> {

    public OutsiderSearchAdapter(Context mContext) {
        super(R.layout.item_contacts_outsider_search);
        // Fills the inherited mContext, which convert uses to load the personal tip string.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserAbstractBean item) {
        ImageView icon = holder.getView(R.id.search_outsider_icon);
        MFImageHelper.setCircleCropImageView(item.getAvatar(), icon, R.drawable.default_avatar_icon);
        holder.setText(R.id.search_outsider_name, PetNameUtils.showName(item.getPetName(), item.getDisplayName()));
        holder.setText(R.id.search_outsider_phone, item.getMobile());
        // Only corp type 0 is treated as a company; every other value, such as 1, shows the
        // personal tip.
        if (item.getCorpType() == 0) {
            holder.setText(R.id.search_outsider_crop, item.getCorpName());
        } else {
            holder.setText(R.id.search_outsider_crop, mContext.getString(R.string.contacts_detail_personal_tip));
        }
    }
}

/*
 * Binds each apply record to a row of item_outsider_apply_member. It decides which side of the
 * request to show by comparing the logged-in user's id with the record's sender id. Requests sent
 * by others show the sender, plus a pass button until accepted. The user's own requests show the
 * receiver and a state label. Taps on the pass button reach the adapter's child click listener.
 */
package com.peldetor.contacts.outsider.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.OutsiderApplyBean;

public class OutsiderApplyAdapter extends BaseQuickAdapter<OutsiderApplyBean.ListBean, BaseViewHolder> {

    public OutsiderApplyAdapter() {
        super(R.layout.item_outsider_apply_member);
    }

    @Override
    protected void convert(BaseViewHolder holder, OutsiderApplyBean.ListBean item) {
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        // True when the current user sent the request. TextUtils.equals treats two nulls as equal.
        boolean applySelf = TextUtils.equals(CommonHelper.getLoginConfig().getmUserInfo().getId(), item.fromUserId);
        if (!applySelf) {
            MFImageHelper.setImageView(item.fromUserAvatar, ivAvatar, R.drawable.default_avatar_icon);
            // The pet name wins whenever it is non-null. The corp name is shown only for corp type
            // 0, otherwise the personal tip. In this library setGone's flag means visible: reqAck
            // 1 shows the added label and hides pass, and any other value (e.g. 0) shows pass and
            // hides the label.
            holder.setText(R.id.tv_name, item.fromPetName != null ? item.fromPetName : item.fromUserName)
                    .setText(R.id.tv_corp, item.fromUserCorpType == 0 ? item.fromUserCorpName : mContext.getString(R.string.contacts_detail_personal_tip))
                    .setText(R.id.tv_remark, item.reqDesc)
                    .setText(R.id.tv_state, R.string.apply_history_added)
                    .setGone(R.id.tv_state, item.reqAck == 1)
                    .setGone(R.id.tv_pass, item.reqAck != 1)
                    .addOnClickListener(R.id.tv_pass);
        } else {
            MFImageHelper.setImageView(item.toUserAvatar, ivAvatar, R.drawable.default_avatar_icon);
            // Label text is added for reqAck 1 and waiting otherwise, but the label is visible
            // only for 1 or 0, so e.g. 2 hides it.
            holder.setText(R.id.tv_name, item.toPetName != null ? item.toPetName : item.toUserName)
                    .setText(R.id.tv_corp, item.toUserCorpType == 0 ? item.toUserCorpName : mContext.getString(R.string.contacts_detail_personal_tip))
                    .setText(R.id.tv_remark, item.reqDesc)
                    .setText(R.id.tv_state, item.reqAck == 1 ? R.string.apply_history_added : R.string.apply_history_wait)
                    .setGone(R.id.tv_state, item.reqAck == 1 || item.reqAck == 0);
        }
    }
}

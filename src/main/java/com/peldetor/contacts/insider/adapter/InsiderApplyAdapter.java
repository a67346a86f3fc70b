/*
 * Binds each join-application row: name, phone and remark text, an optional organisation line, and
 * either pass/reject buttons or a result tip chosen from the status code. The pass and reject
 * buttons are registered as child click targets, so the hosting screen handles taps on them
 * through the adapter's child-click callback.
 */
package com.peldetor.contacts.insider.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.InsiderApplyBean;

import java.util.List;

/**
 * 加入申请适配器
 **/
public class InsiderApplyAdapter extends BaseQuickAdapter<InsiderApplyBean.ListBean, BaseViewHolder> {

    public InsiderApplyAdapter(List<InsiderApplyBean.ListBean> data) {
        super(R.layout.item_contacts_insider_apply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsiderApplyBean.ListBean bean) {
        // A null item leaves the row's views as they were last bound.
        if (null == bean) return;

        // Status 1 shows both buttons and hides the tip. Any other status makes the buttons
        // invisible and shows the tip, which reads rejected for 2 and passed otherwise (3 shows
        // passed). The org line is shown whenever orgName is non-empty, but its text is empty when
        // orgName equals corpName.
        helper.setText(R.id.tv_apply_name, bean.getUserName())
                .setText(R.id.tv_apply_phone, bean.getMobile())
                .setText(R.id.tv_apply_remake, bean.getRemark())
                .setText(R.id.tv_apply_content, !TextUtils.isEmpty(bean.getOrgName()) && !bean.getOrgName().equals(bean.getCorpName()) ? (mContext.getString(R.string.contacts_insider_apply_content) + bean.getOrgName()) : "")
                .setText(R.id.tv_apply_tip, bean.getStatus() == 2 ? mContext.getString(R.string.config_rejected) : mContext.getString(R.string.config_passed))
                .setGone(R.id.tv_apply_content, !TextUtils.isEmpty(bean.getOrgName()))
                .setGone(R.id.tv_apply_remake, !TextUtils.isEmpty(bean.getRemark()))
                .setVisible(R.id.tv_apply_reject, bean.getStatus() == 1)
                .setVisible(R.id.tv_apply_pass, bean.getStatus() == 1)
                .setGone(R.id.tv_apply_tip, bean.getStatus() != 1)
                .addOnClickListener(R.id.tv_apply_pass)
                .addOnClickListener(R.id.tv_apply_reject);
    }
}

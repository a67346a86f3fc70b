/*
 * Binds a mixed list of organisation rows and staff rows. The multi-item base adapter picks the
 * layout from each item's type, where type 0 is the organisation row and type 1 the staff row.
 * convert then casts the item to Org or Staff by that same type, and fills in a localized
 * placeholder when the name is missing.
 */
package com.peldetor.contacts.mutual_teust.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.TrustBookInfoBean.BranchParent;
import com.peldetor.contacts.common.entity.TrustBookInfoBean.Org;
import com.peldetor.contacts.common.entity.TrustBookInfoBean.Staff;

import java.util.List;

public class TrustCorpOrgAndStaffAdapter extends
        BaseMultiItemQuickAdapter<BranchParent, BaseViewHolder> {
    public TrustCorpOrgAndStaffAdapter(Context mContext, List<BranchParent> data) {
        super(data);
        this.mContext = mContext;
        // Only Org items may report type 0 and only Staff items type 1, or the casts in convert
        // throw ClassCastException.
        addItemType(0, R.layout.item_contact_branch_branch);
        addItemType(1, R.layout.item_contact_branch_staff);
    }

    @Override
    protected void convert(BaseViewHolder helper, BranchParent item) {
        if (item == null) {
            return;
        }

        // Any other view type falls through with nothing bound.
        switch (helper.getItemViewType()) {
            case 0:
                String orgName = ((Org) item).getOrgName();
                if (!TextUtils.isEmpty(orgName)) {
                    helper.setText(R.id.item_org_title, orgName);
                } else {
                    // TextUtils.isEmpty treats both null and "" as empty, so either one gets the
                    // unknown-organisation string.
                    helper.setText(R.id.item_org_title, mContext.getResources().getString(R.string.un_known_org));
                }

                break;
            case 1:
                ImageView avatar = helper.getView(R.id.item_staff_avatar);
                Staff staff = (Staff) item;
                MFImageHelper.setCircleCropImageView(staff.getAvatar(), avatar, R.drawable.default_avatar_icon);
                if (!TextUtils.isEmpty(staff.getUserName())) {
                    helper.setText(R.id.item_staff_name, staff.getUserName());
                } else {
                    // A null or empty user name shows the unknown-contact string instead.
                    helper.setText(R.id.item_staff_name, mContext.getResources().getString(R.string.un_known_contact));
                }

                break;
        }
    }
}

package com.peldetor.contacts.main.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.framework.view.count.CountView;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.ContactsInfoBean;

import java.util.List;

/**
 * Rows of the contacts tab. Company, department and customer rows (3, 4, 10) use the branch
 * layout; the fixed entries use the default layout with an unread badge (-1 is a red dot).
 */
public class ContactsAdapter extends BaseMultiItemQuickAdapter<ContactsInfoBean, BaseViewHolder> {

    public ContactsAdapter(Activity activity, List<ContactsInfoBean> data) {
        super(data);
        this.mContext = activity;
        addItemType(0, R.layout.item_contacts_default);
        addItemType(1, R.layout.item_contacts_default);
        addItemType(2, R.layout.item_contacts_default);
        addItemType(3, R.layout.item_contacts_branch);
        addItemType(4, R.layout.item_contacts_branch);
        addItemType(5, R.layout.item_contacts_default);
        addItemType(7, R.layout.item_contacts_default);
        addItemType(8, R.layout.item_contacts_default);
        addItemType(9, R.layout.item_contacts_default);
        addItemType(10, R.layout.item_contacts_branch);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsInfoBean item) {
        helper.setText(R.id.tv_contacts_title, item.getName())
                .setImageResource(R.id.iv_contacts_icon, iconOf(item.getItemType()));
        switch (item.getItemType()) {
            case 3:
            case 4:
            case 10:
                break;
            default:
                CountView countView = helper.getView(R.id.cv_contacts_count);
                int unread = item.getUnreadCount();
                countView.setCount(Math.max(unread, 0));
                helper.setGone(R.id.cv_red_point, unread < 0);
                break;
        }
    }

    private static int iconOf(int itemType) {
        switch (itemType) {
            case 0:
            case 1:
                return R.drawable.add_friend_icon;
            case 2:
                return R.drawable.group_48_48;
            case 3:
            case 8:
                return R.drawable.default_company_icon;
            case 4:
                return R.drawable.select_org;
            case 5:
                return R.drawable.frequent_contacts;
            case 7:
                return R.drawable.contacts_scan;
            case 9:
                return R.drawable.contact_com;
            default:
                return R.drawable.default_group;
        }
    }
}

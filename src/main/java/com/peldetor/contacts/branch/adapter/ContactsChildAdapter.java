/*
 * Binds contact rows for a multi-type list. Item types 3, 4 and 10 share one organisation row
 * layout that shows a name with an optional child count. Type 6 uses a staff row with a circular
 * avatar and a name. convert reads each row's view type and fills the matching views, and it falls
 * back to an "unknown" string resource when no name can be shown.
 */
package com.peldetor.contacts.branch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.ContactsInfoBean;
import com.peldetor.util.aspect.CanDoubleClickMultiQuickAdapter;

import java.util.List;

public class ContactsChildAdapter extends CanDoubleClickMultiQuickAdapter<ContactsInfoBean, BaseViewHolder> {

  public ContactsChildAdapter(Context mContext, List<ContactsInfoBean> data) {
    super(data);
    // mContext is inherited from the base adapter, not declared here; it is set because convert
    // reads string resources through it.
    this.mContext = mContext;
    addItemType(3, R.layout.item_contact_branch_branch);
    addItemType(4, R.layout.item_contact_branch_branch);
    addItemType(10, R.layout.item_contact_branch_branch);
    addItemType(6, R.layout.item_contact_branch_staff);
  }


  @Override
  protected void convert(BaseViewHolder helper, ContactsInfoBean item) {
    super.convert(helper, item);
    // The superclass convert has already run by this point, so a null item is skipped only for the
    // binding below.
    if(item == null) return;
    int itemViewType = helper.getItemViewType();
    switch (itemViewType){
      case 3:
      case 4:
      case 10:
        String displayName = PetNameUtils.showName(item.getPetName(),item.getName());
        if(!TextUtils.isEmpty(displayName)) {
          int childNum = item.getChildNum();
          // A positive count picks the formatted title: a name "Sales" with 5 children passes both
          // values to org_title. A count of zero or less shows the bare name.
          if(childNum > 0) {
            String title = String.format(mContext.getResources().getString(R.string.org_title),
                    displayName,childNum);
            helper.setText(R.id.item_org_title,title);
          }else{
            helper.setText(R.id.item_org_title,displayName);
          }
        }else{
          helper.setText(R.id.item_org_title,mContext.getResources().getString(R.string.un_known_org));
        }
        break;
      case 6:
        ImageView avatar = helper.getView(R.id.item_staff_avatar);
        MFImageHelper.setCircleCropImageView(item.getAvatar(), avatar, R.drawable.default_avatar_icon);

        String displayStaffName = PetNameUtils.showName(item.getPetName(),item.getName());
        // A staff row falls back to the user name when the nickname-and-name result is empty, and
        // only after that to the unknown-contact text.
        if(TextUtils.isEmpty(displayStaffName)) {
          displayStaffName = item.getUserName();
        }
        if(!TextUtils.isEmpty(displayStaffName)) {
          helper.setText(R.id.item_staff_name,displayStaffName);
        }else {
          helper.setText(R.id.item_staff_name,mContext.getResources().getString(R.string.un_known_contact));
        }
        break;
    }
  }

}

/*
 * Renders the list of path entries as navigation rows, one entry per row, each showing the entry's
 * name. The row at the last adapter position is styled as the current level: its icon is removed
 * from layout and its text uses a different colour. Every other row keeps the icon visible.
 */
package com.peldetor.contacts.branch.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.ContactsInfoBean;

import java.util.List;

public class ContactsParentAdapter extends BaseQuickAdapter<ContactsInfoBean.Path, BaseViewHolder> {


  public ContactsParentAdapter(Context mContext, List<ContactsInfoBean.Path> pathList) {
    super(R.layout.item_org_navigation, pathList);
    this.mContext = mContext;
  }

  @Override
  protected void convert(BaseViewHolder holder, ContactsInfoBean.Path item) {
    holder.setText(R.id.org_navigation_content,item.getName());
    int size = getItemCount();
    int currentPosition = holder.getAdapterPosition();
    // Position is checked against getItemCount at bind time. When an entry is appended, the row
    // that was last keeps its last-row styling until it is rebound.
    if(currentPosition == size -1) {
      holder.setGone(R.id.org_navigation_icon,false)
              .setTextColor(R.id.org_navigation_content, mContext.getResources().
                      getColor(R.color.text_color_1));
    }else {
      holder.setVisible(R.id.org_navigation_icon,true)
              .setTextColor(R.id.org_navigation_content, mContext.getResources().
                      getColor(R.color.main_text_color));
    }


  }

}

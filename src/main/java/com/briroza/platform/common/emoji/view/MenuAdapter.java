/*
 * Shows one icon per emotion group in the menu list and marks the row at the selected adapter
 * position as selected. setSelect stores the index and rebinds all rows, so convert re-checks the
 * selection for each visible row.
 */
package com.briroza.platform.common.emoji.view;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.R;
import com.briroza.platform.common.emoji.data.BaseData;
import com.briroza.platform.framework.helper.MFImageHelper;

import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<BaseData, BaseViewHolder> {
  private int mSelectIndex = 0;

  public MenuAdapter(@Nullable List<BaseData> data) {
    super(R.layout.emotion_menu_item, data);
  }

  public void setSelect(int selectIndex) {
    this.mSelectIndex = selectIndex;
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseViewHolder helper, BaseData item) {
    // Rows with no item or no icon URI return early. Their recycled image view then keeps its
    // previous picture and selected state.
    if (item == null) {
      return;
    }
    Uri uri = item.getGroupIconUri();
    if (uri == null) {
      return;
    }
    ImageView imageView = helper.getView(R.id.item_image);
    MFImageHelper.setImageView(uri, imageView);
    // The comparison uses the holder's adapter position, so the selection follows list order, not
    // item identity.
    if (mSelectIndex == helper.getAdapterPosition()) {
      imageView.setSelected(true);
    } else {
      imageView.setSelected(false);
    }
  }

}

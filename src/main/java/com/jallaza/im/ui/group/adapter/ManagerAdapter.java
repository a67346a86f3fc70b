package com.jallaza.im.ui.group.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.im.R;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.MFImageHelper;

/**
 * 群管理员列表：头像和名字（有备注时显示备注）
 */
public class ManagerAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public ManagerAdapter() {
        super(R.layout.item_setup_manager);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserInfo item) {
        MFImageHelper.setCircleCropImageView(item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.default_avatar_icon);
        helper.setText(R.id.tv_name, PetNameUtils.showName(item.getPetName(), item.getDisplayName()));
    }
}

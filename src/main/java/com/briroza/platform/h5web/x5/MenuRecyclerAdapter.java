/*
 * Adapter for a row of menu items, each shown as an icon and a label. setData copies the given
 * list into the adapter's own list and refreshes it. Binding shows the English label when the
 * app's language is not Chinese and an English label exists, and WebUtil maps the icon URL to a
 * drawable resource. Each item view carries its position as a tag, and the adapter is itself the
 * click listener: it passes that position to the registered OnItemClickListener, then reports the
 * click to Sensors analytics.
 */
package com.briroza.platform.h5web.x5;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.constants.Global;
import com.briroza.platform.h5web.R;
import com.briroza.platform.h5web.util.WebUtil;
import com.briroza.platform.h5web.workbench.model.MenuData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 分享数据列表适配器
 */
public class MenuRecyclerAdapter extends RecyclerView.Adapter<MenuRecyclerAdapter.MenuViewHodler>
        implements View.OnClickListener {

    private List<MenuData> mData;
    private Context mContext;

    private OnItemClickListener itemClickListener;
    /**
     * Set once in the constructor from Global's locale, so after a locale change a new adapter is
     * needed to switch labels.
     */
    private boolean isChinese;

    public MenuRecyclerAdapter(Context context) {
        this.mContext = context;
        // Only the language code is compared, so any Chinese locale, including traditional
        // Chinese, counts as Chinese here.
        isChinese = Locale.SIMPLIFIED_CHINESE.getLanguage().equals(Global.getsLocale().getLanguage());
    }

    /**
     * The items are copied into an internal list, so later changes to the caller's list do not
     * reach the adapter; data must not be null, or addAll throws.
     */
    public void setData(List<MenuData> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MenuViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_share_dialog, parent,false);
        return new MenuViewHodler(rootView);
    }

    @Override
    public void onBindViewHolder(MenuViewHodler holder, int position) {
        MenuData item = mData.get(position);
        String itemName = item.getText();
        if(!isChinese && !TextUtils.isEmpty(item.getEnglishText())){
            itemName = item.getEnglishText();
        }
        holder.mTv.setText(itemName);
        holder.mIv.setImageResource(WebUtil.getShareDrawable(item.getIconUrl()));
        // The position is stored as a tag because one shared listener serves every row; onClick
        // reads it back as an int.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // Zero before the first setData call, when the list does not exist yet.
        return mData == null ? 0 : mData.size();
    }

    public MenuData getItemData(int position) {
        return mData.get(position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The cast relies on the Integer tag set in onBindViewHolder.
            int position = (int) v.getTag();
            itemClickListener.onItemClick(position);
        }
        // Analytics tracking runs even when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Package-private, so only classes in this package, such as X5ShareDialog2, can implement it.
     */
    interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class MenuViewHodler extends RecyclerView.ViewHolder {
        private ImageView mIv;
        private TextView mTv;
        public MenuViewHodler(View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.iv_item_share_dialog);
            mTv = itemView.findViewById(R.id.tv_item_share_dialog);
        }
    }
}

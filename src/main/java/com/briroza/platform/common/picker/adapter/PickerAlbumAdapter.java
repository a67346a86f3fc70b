package com.briroza.platform.common.picker.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.picker.loader.PickerImageLoader;
import com.briroza.platform.common.picker.model.AlbumInfo;
import com.briroza.platform.common.picker.util.ThumbnailsUtil;

import java.util.List;

/**
 * Rows of the album list: the album's cover, its name and how many items it holds.
 */
public class PickerAlbumAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<AlbumInfo> mAlbums;

    public PickerAlbumAdapter(Context context, List<AlbumInfo> albums) {
        mContext = context;
        mAlbums = albums;
    }

    @Override
    public int getCount() {
        return mAlbums.size();
    }

    @Override
    public AlbumInfo getItem(int position) {
        return mAlbums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            int padding = dp(10);
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView cover = new ImageView(mContext);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(dp(60), dp(60)));
            TextView name = new TextView(mContext);
            name.setPadding(padding, 0, padding, 0);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder = new Holder(cover, name);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        AlbumInfo album = getItem(position);
        String thumb = ThumbnailsUtil.getThumbnailWithImageID(album.getImageId(), album.getFilePath());
        PickerImageLoader.display(album.getFilePath(), thumb, holder.cover, R.drawable.ic_default_thumb);
        int count = album.getList() == null ? 0 : album.getList().size();
        holder.name.setText(album.getAlbumName() + " (" + count + ")");
        return convertView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    private static class Holder {
        final ImageView cover;
        final TextView name;

        Holder(ImageView cover, TextView name) {
            this.cover = cover;
            this.name = name;
        }
    }
}

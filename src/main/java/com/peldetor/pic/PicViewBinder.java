/*
 * Binds one Pic to a full-page image view for the picture pager. Each bind picks a source, loads
 * it through MFImageHelper with a loading placeholder, and makes a tap anywhere on the page close
 * the hosting Activity.
 */
package com.peldetor.pic;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.helper.MFImageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

public class PicViewBinder extends ItemViewBinder<Pic, PicViewBinder.ViewHolder> {
    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup container) {
        View root = inflater.inflate(R.layout.item_pic, container, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Pic item) {
        // A local path wins only when it is non-empty and the file exists; otherwise a non-empty
        // remote url is used, and if both fail an empty string is passed. Example: path set but
        // its file deleted, url set, so the url is loaded.
        String url = "";
        if (!TextUtils.isEmpty(item.getPath()) && new File(item.getPath()).exists()) {
            url = item.getPath();
        } else if (!TextUtils.isEmpty(item.getUrl())) {
            url = item.getUrl();
        } else {
            url = "";
        }

        MFImageHelper.setImageView(url, holder.pic, R.drawable.loading_icon);
        // The listener is replaced on every bind, and the cast assumes the view's Context is an
        // Activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ((Activity) v.getContext()).finish();
                // Tracking runs after finish(), which only schedules the close, so the click is
                // still recorded.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.pic);
        }
    }

}

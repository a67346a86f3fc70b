/*
 * Binds a list of thumbnails for picked media in a RecyclerView, draws an outline on one item and
 * reports taps to a listener. Image items load through MFImageHelper. For video items, a frame is
 * read on RxJava's single scheduler with a fresh MediaMetadataRetriever and cached by file path,
 * so rebinding the same video reuses that frame. Each image view is tagged with the path it
 * currently expects, and a frame that arrives after its holder was rebound to another item is
 * discarded. release() cancels pending frame loads and recycles the cached frames.
 */
package com.briroza.platform.common.picker.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.picker.model.MediaInfo;
import com.briroza.platform.common.picker.model.VideoInfo;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.XLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PickerPreviewThumbailAdapter extends RecyclerView.Adapter<PickerPreviewThumbailAdapter.ThumVH> {

    private List<MediaInfo> bmpInfos;
    private OnItemClickListener mListener;
    /**
     * Position of the item drawn with an outline. The initial -1 matches no position, so nothing
     * is outlined at first.
     */
    private int posOutLine = -1;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Video frames keyed by absolute path. A frame is added only when it is delivered to a holder
     * still showing that path, and release() empties the map.
     */
    private ArrayMap<String, Bitmap> mVideoThumbCache = new ArrayMap<>();

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter.
     */
    public void setData(List<MediaInfo> list) {
        if (bmpInfos == null) {
            bmpInfos = new ArrayList<>();
        }
        bmpInfos.clear();
        bmpInfos.addAll(list);
        notifyDataSetChanged();
    }

    public void release() {
        // Disposing first keeps pending loads from adding frames to the cache after it has been
        // emptied.
        if (disposables != null) {
            disposables.clear();
        }
        if (!mVideoThumbCache.isEmpty()) {
            for (int i = 0; i < mVideoThumbCache.size(); i ++) {
                String s = mVideoThumbCache.keyAt(i);
                Bitmap bitmap = mVideoThumbCache.get(s);
                // Null entries and frames that are already recycled are skipped.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        mVideoThumbCache.clear();
    }

    /**
     * A null item is ignored. Otherwise it is appended and the whole list is redrawn.
     */
    public void addData(MediaInfo bmpInfo) {
        if (bmpInfo == null) {
            return;
        }

        if (bmpInfos == null) {
            bmpInfos = new ArrayList<>();
        }
        bmpInfos.add(bmpInfo);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PickerPreviewThumbailAdapter.ThumVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_preview_thumbnail, parent, false);
        return new ThumVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumVH holder, int position) {
        final MediaInfo info = bmpInfos.get(position);
        //1.加载图片
        if (info instanceof VideoInfo) {
            Bitmap cacheBitmap = mVideoThumbCache.get(info.getAbsolutePath());
            // Cache hit: the frame is shown at once, with no background read.
            if (cacheBitmap != null) {
                holder.ivThumb.setTag(info.getAbsolutePath());
                holder.ivThumb.setImageBitmap(cacheBitmap);
            } else {
                // The tag is set before the load starts, to record which path this holder now
                // expects. The result callback compares against it.
                holder.ivThumb.setTag(info.getAbsolutePath());
                Disposable subscribe = Single.<Pair<String, Bitmap>>create(e -> {
                    // Each load uses its own retriever and releases it in finally, even when the
                    // file cannot be read, so loads need no lock.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    Bitmap bitmap;
                    try {
                        retriever.setDataSource(info.getAbsolutePath());
                        bitmap = retriever.getFrameAtTime();
                    } finally {
                        retriever.release();
                    }
                    e.onSuccess(new Pair<>(info.getAbsolutePath(), bitmap));
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            // A recycled holder may have been rebound in the meantime. For
                            // example, a holder bound to video A and then to video B gets A's
                            // frame with tag B; that frame fails the check and is neither shown
                            // nor cached.
                            if (TextUtils.equals((String) holder.ivThumb.getTag(), pair.first)) {
                                holder.ivThumb.setImageBitmap(pair.second);
                                mVideoThumbCache.put(pair.first, pair.second);
                            }
                        }, e -> XLog.e(e));
                disposables.add(subscribe);
            }
        } else {
            // Clearing the tag makes any video frame still in flight for this holder fail the path
            // check in the callback, since a null tag never equals a path.
            holder.ivThumb.setTag(null);
            MFImageHelper.setImageView("file://" + info.getAbsolutePath(),
                    holder.ivThumb);
        }
        //2.绑定事件
        holder.ivThumb.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(position, info);
            }
            // The click is reported to analytics even when no listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Views are recycled, so every bind must set the outline's visibility one way or the
        // other. Only the item whose position equals posOutLine shows it.
        if (posOutLine == position) {
            holder.viewOutLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewOutLine.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Before the first setData or addData the list is null, which counts as zero items.
        return bmpInfos == null ? 0 : bmpInfos.size();
    }

    static class ThumVH extends RecyclerView.ViewHolder {

        private ImageView ivThumb;
        private View viewOutLine;

        public ThumVH(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_picker_preview_thumb);
            viewOutLine = itemView.findViewById(R.id.view_picker_preview_outline);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Moves the outline to the given position. A full redraw clears the old outline, and a
     * position such as -1 outlines nothing.
     */
    public void showOutline(int position) {
        posOutLine = position;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MediaInfo path);
    }

}

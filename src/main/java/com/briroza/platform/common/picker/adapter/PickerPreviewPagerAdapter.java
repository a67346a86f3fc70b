/*
 * Supplies the pages of a ViewPager that previews picked media, one page per MediaInfo in the list
 * given to the constructor. Each page inflates a layout holding both a video view and an image
 * view and shows only one of them. Images load from a file URI through MFImageHelper. For a video,
 * one frame is read on a ten-thread pool through a single shared MediaMetadataRetriever, and that
 * frame then becomes the cover of the player set up on the main thread. The retriever, the pool
 * and the pending frame loads are shared by all pages, so release() must be called once the pager
 * is no longer used.
 */
package com.briroza.platform.common.picker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.briroza.platform.common.R;
import com.briroza.platform.common.picker.model.MediaInfo;
import com.briroza.platform.common.picker.model.VideoInfo;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.widget.video.GeelyVideoView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PickerPreviewPagerAdapter extends PagerAdapter {
    /**
     * Shared by every video page. The pool can run up to ten loads at once, so instantiateItem
     * locks on this object to keep setDataSource and getFrameAtTime from interleaving between
     * pages.
     */
    private MediaMetadataRetriever mRetriever;
    private Context mContext;
    private List<MediaInfo> mList;
    private LayoutInflater mInflater;
    /**
     * Holds each pending frame load so that release() can cancel the ones not yet delivered.
     */
    private CompositeDisposable disposables;
    private final ExecutorService mExecutors = Executors.newFixedThreadPool(10);

    public PickerPreviewPagerAdapter(Context context, List<MediaInfo> arrayList,
                                     LayoutInflater layolutiInflater) {

        mContext = context;
        mList = arrayList;
        mInflater = layolutiInflater;
        mRetriever = new MediaMetadataRetriever();
        disposables = new CompositeDisposable();
    }

    /**
     * Frees the shared retriever, disposes pending frame loads and shuts down the thread pool.
     */
    public void release() {
        // Disposing first drops the callbacks of loads still pending. Shutdown then lets running
        // tasks finish but accepts no new ones.
        disposables.clear();
        mExecutors.shutdown();
        try {
            mRetriever.release();
        } catch (Throwable e) {
            // release() may declare a checked exception; pass it on unchanged
            throw sneakyThrow(e);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of failing.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View layout = mInflater.inflate(R.layout.preview_image_layout_multi_touch, null);
        final GeelyVideoView videoView =  layout.findViewById(R.id.videoView);
        ImageView imageView = layout.findViewById(R.id.imageView);

        final MediaInfo info = mList.get(position);
        // A VideoInfo gets the player; any other MediaInfo is shown as a still image.
        if (info instanceof VideoInfo) {
            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            // The frame is read off the main thread. Setting the source and taking the frame
            // happen as one step inside the lock, so a page never receives another page's frame.
            Disposable subscribe = Single.<Bitmap>create(e -> {
                synchronized (mRetriever) {
                    mRetriever.setDataSource(info.getAbsolutePath());
                    e.onSuccess(mRetriever.getFrameAtTime());
                }
            }).subscribeOn(Schedulers.from(mExecutors)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                // The frame is wrapped in a new ImageView that becomes the player's cover, and the
                // page position is passed as the play position.
                ImageView thumb = new ImageView(mContext);
                thumb.setImageBitmap(bitmap);

                //设置自控视频属性
                new GSYVideoOptionBuilder().setIsTouchWiget(false)
                        .setUrl(info.getAbsolutePath())
                        .setPlayPosition(position).setThumbImageView(thumb).setCacheWithPlay(true)
                        .setNeedShowWifiTip(false).build(videoView);

                // Only the play control is left visible over the cover.
                videoView.hideAllWidgetBesidePlay();

            }, throwable -> {
                // No thumbnail could be read for this video; leave the page as it is.
            });
            // Tracked so that release() can dispose it.
            disposables.add(subscribe);

        } else {

            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            MFImageHelper.setImageView("file://"+info.getAbsolutePath(), imageView);

        }

        // The inflated view itself is the page key handed back to the pager: isViewFromObject
        // compares it by identity, and destroyItem removes it from the container.
        container.addView(layout);
        layout.setTag(position);
        return layout;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, instead of keeping pages whose data may have moved.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is rethrown as it is, neither
     * wrapped nor declared. The RuntimeException return type only lets callers write "throw
     * sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * A full-screen pager that previews a list of images and videos and closes on a tap or a drag-out
 * gesture. start() sorts each path into a VideoInfo or PhotoInfo and hands the list over through
 * the MediaDataUtil singleton, not the Intent. The Intent carries only the start position and the
 * long-press actions. onCreate builds the top bar, copies that list in initData, and then builds
 * the ViewPager whose adapter inflates a photo or video page per item. Subclasses can adjust
 * behaviour through the protected flags and the empty hook methods, which the adapter and
 * listeners call.
 */
package com.briroza.platform.common.imagepick.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.R;
import com.briroza.platform.common.imagepick.ImagePreManager;
import com.briroza.platform.common.imagepick.model.ImagePreLongClickType;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.imagepick.model.PhotoInfo;
import com.briroza.platform.common.imagepick.model.VideoInfo;
import com.briroza.platform.common.imagepick.util.MediaDataUtil;
import com.briroza.platform.common.imagepick.view.image.DragCloseGesture2;
import com.briroza.platform.common.imagepick.view.image.TransferImage;
import com.briroza.platform.common.imagepick.view.image.TransferLinerlayout;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.widget.video.GeelyVideoView;
import com.peldetor.common.AppManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ImagePreActivity extends BaseActivity {

    protected TopBar mTopBar;
    protected ArrayList<MediaInfo> mMediaInfos = new ArrayList<>();
    protected int mPosition = 0;
    /**
     * When true, video pages keep only the play control via hideAllWidgetBesidePlay. Otherwise
     * only the progress is hidden.
     */
    protected boolean needVideoProgressBar = true;
    /**
     * Gates both the long-press dialog and the tap-to-close listeners on each page. Read when a
     * page is instantiated, so subclasses must set these flags before pages are built.
     */
    protected boolean needLongClick = true;
    /**
     * Chooses the plain ImageView instead of the gesture-enabled TransferImage as the target for
     * photos.
     */
    protected boolean needNormalImageView = false;

    public static final String POSITION = "position";
    public static final String LONG_CLICK_TYPES = "long_click_types";

    /**
     * Shortcut for a single item: wraps the path in a one-element list and opens it at position 0.
     */
    public static void start(String path, ImagePreLongClickType... longClickTypes) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        start(0, paths, longClickTypes);
    }

    public static void start(int position, List<String> paths, ImagePreLongClickType... longClickTypes) {
        // Launches from whatever activity AppManager reports as topmost; that activity must exist.
        Activity ac = AppManager.getInstance().getTopActivity();
        Intent intent = new Intent(ac, ImagePreActivity.class);

        List<MediaInfo> mediaInfos = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            String url = paths.get(i);
            if (ImagePreManager.isVideo(url)) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setAbsolutePath(url);
                mediaInfos.add(videoInfo);
            } else {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setAbsolutePath(url);
                mediaInfos.add(photoInfo);
            }
        }
        // The media list travels through this singleton and is read back in initData, so it never
        // passes through Intent size limits.
        MediaDataUtil.getInstance().put(mediaInfos);
        intent.putExtra(POSITION, position);
        // An enum array is Serializable. It is added only when non-empty, so longClickTypes stays
        // null in the new activity otherwise.
        if (longClickTypes != null && longClickTypes.length > 0) {
            intent.putExtra(LONG_CLICK_TYPES, longClickTypes);
        }
        ac.startActivity(intent);
    }

    /**
     * Null when no actions were passed; handed unchanged to ImagePreManager.showLongClickDialog.
     */
    private ImagePreLongClickType[] longClickTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved state is deliberately dropped, so after re-creation the position comes from
        // the Intent again, not from the previous instance.
        super.onCreate(null);
        setContentView(R.layout.image_pre_act);
        initTopBar(this);
        initData();
        initView();
    }

    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        // #40000000 is ARGB, which gives black at about a quarter opacity so the media shows
        // through the bar.
        mTopBar.backgroundColor(Color.parseColor("#40000000"))
                .leftImg(R.drawable.top_back_white, v -> {
                    onBackPressed();
                });
        View baseStateBar = findViewById(R.id.view_top_stateBar);
        ((ViewGroup.MarginLayoutParams) baseStateBar.getLayoutParams()).height = getStatusBarHeight();
        initStatus0();
    }

    protected void initData() {
        mMediaInfos.addAll(MediaDataUtil.getInstance().get());
        Intent intent = getIntent();
        // Defaults to the first item when no position was supplied.
        mPosition = intent.getIntExtra(POSITION, 0);
        if (intent.getSerializableExtra(LONG_CLICK_TYPES) != null) {
            longClickTypes = (ImagePreLongClickType[]) getIntent().getSerializableExtra(LONG_CLICK_TYPES);
        }
    }

    ViewPager mViewPager;

    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.image_view_pager);
        // The subclass view is added before the adapter is set, so it exists before the first page
        // is built.
        addCustomControler();
        ImageAdapter adapter = new ImageAdapter();
        mViewPager.setAdapter(adapter);

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps mPosition in step with the visible page, stops video on cached pages, then
                // lets subclasses react.
                ImagePreActivity.this.mPosition = position;
                adapter.pauseAllVideo();
                ImagePreActivity.this.onPageSelected(position);
            }
        });
        // Jumps without animation; ViewPager clamps a position outside 0..count-1 to that range.
        mViewPager.setCurrentItem(mPosition, false);
    }

    protected void onPageSelected(int position) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and frees any player still active once the preview closes.
        GSYVideoManager.releaseAllVideos();
    }

    private class ImageAdapter extends PagerAdapter {
        /**
         * Page views by position, covering only the pages the ViewPager currently holds.
         * destroyItem removes entries from it, and pauseAllVideo walks through it.
         */
        private Map<Integer, TransferLinerlayout> map = new ArrayMap<>();

        public ImageAdapter() {
        }

        @Override
        public int getCount() {
            return mMediaInfos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            if (position > mMediaInfos.size()) {
                return null;
            }
            MediaInfo mediaInfo = mMediaInfos.get(position);

            // Every page inflates all four views; the photo or video branch below decides which of
            // them are visible.
            TransferLinerlayout linerlayout = (TransferLinerlayout) LayoutInflater.from(ImagePreActivity.this).inflate(R.layout.image_pre_pager_item, container, false);
            TransferImage image = (TransferImage) linerlayout.findViewById(R.id.image_pre_image_item);
            ImageView normalImageView = (ImageView) linerlayout.findViewById(R.id.normal_imageView);
            SubsamplingScaleImageView bigImageView = (SubsamplingScaleImageView) linerlayout.findViewById(R.id.imageView_big);
            GeelyVideoView videoPlayer = (GeelyVideoView) linerlayout.findViewById(R.id.image_pre_video_item);
            final ProgressBar progressView = (ProgressBar) linerlayout.findViewById(R.id.progress_view);
            videoPlayer.findViewById(R.id.rl_container).setBackgroundColor(Color.TRANSPARENT);
            videoPlayer.findViewById(R.id.layout_top).setBackgroundColor(Color.TRANSPARENT);

            if (mMediaInfos.get(position) instanceof VideoInfo) {
                image.setVisibility(View.GONE);
                normalImageView.setVisibility(View.GONE);
                bigImageView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                if (needVideoProgressBar) {
                    videoPlayer.hideAllWidgetBesidePlay();
                } else {
                    videoPlayer.hideProgress();
                }
                ImageView thumbImageView = new ImageView(ImagePreActivity.this);
                // The thumbnail is loaded from the same path as the video itself.
                MFImageHelper.setImageView(mediaInfo.getAbsolutePath(), thumbImageView);
                GSYVideoOptionBuilder videoOptionBuilder = new GSYVideoOptionBuilder();
                videoOptionBuilder.setIsTouchWiget(false)
                        .setUrl(mediaInfo.getAbsolutePath())
                        .setPlayPosition(position)
                        .setThumbImageView(thumbImageView)
                        .setCacheWithPlay(true)
                        .setNeedShowWifiTip(false)
                        .build(videoPlayer);

                // Shows the spinner only while the player reports buffering.
                videoPlayer.setIsBuffer((isBuffer) -> progressView.setVisibility(isBuffer ? View.VISIBLE : View.GONE));
                //当前仅有一个视频，直接播放及停止
                try {
                    if (mMediaInfos.size() == 1) {
                        // The delayed call runs on the view's message queue, after this method has
                        // added the page to the container.
                        videoPlayer.postDelayed(() -> videoPlayer.playAndStop(), 200L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                linerlayout.isCurrentVideo = true;
            } else {    // 图片
                image.enableGesture();
                // The gesture view is always enabled, even when the plain ImageView is the one
                // shown.
                ImageView targetImageView = needNormalImageView ? normalImageView : image;
                normalImageView.setVisibility(needNormalImageView ? View.VISIBLE : View.GONE);
                image.setVisibility(needNormalImageView ? View.GONE : View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Any path ending in ".gif", in any case, takes the GIF loader and
                // shows no progress spinner.
                if (mMediaInfos.get(position).getAbsolutePath().toLowerCase(Locale.ROOT).endsWith(".gif")) {
                    MFImageHelper.setImageViewForGif(mediaInfo.getAbsolutePath(), targetImageView, R.drawable.ic_default_thumb);
                } else {
                    // Non-GIF images show the spinner until compressAndSetImg calls back. That
                    // helper receives both the target view and the subsampling view for large
                    // images.
                    progressView.setVisibility(View.VISIBLE);
                    MFImageHelper.compressAndSetImg(targetImageView, bigImageView, mediaInfo.getAbsolutePath(),
                            R.drawable.ic_default_thumb, () -> {
                                progressView.setVisibility(View.GONE);
                            });
                }

                linerlayout.isCurrentVideo = false;
            }
            if (needLongClick) {
                // Returning true consumes the long press, so the tap-to-close click does not also
                // fire.
                image.setOnLongClickListener(v -> {
                    ImagePreManager.showLongClickDialog(ImagePreActivity.this, mediaInfo.getAbsolutePath(), image, longClickTypes);
                    return true;
                });
                bigImageView.setOnLongClickListener(v -> {
                    ImagePreManager.showLongClickDialog(ImagePreActivity.this, mediaInfo.getAbsolutePath(), image, longClickTypes);
                    return true;
                });
                image.setOnClickListener(v -> finish());
                bigImageView.setOnClickListener(v -> finish());
                // The dialog is anchored on the player's thumbnail view. Returning false leaves
                // the event unconsumed, so the player can still handle it.
                videoPlayer.setOnLongClickListener(v -> {
                    ImagePreManager.showLongClickDialog(ImagePreActivity.this, mediaInfo.getAbsolutePath(), (ImageView) videoPlayer.getThumbImageView(), longClickTypes);
                    return false;
                });
            }

            linerlayout.setRootView(mViewPager.getRootView(), Color.BLACK);
            // While a drag-to-close is in progress, the top bar is hidden and restored if the drag
            // is cancelled. Subclass hooks run first in each case.
            linerlayout.setOutDragCloseListener(new DragCloseGesture2.DragCloseListener() {

                @Override
                public void onDragStar() {
                    ImagePreActivity.this.onDragStar();
                    ImagePreActivity.this.findViewById(R.id.ll_top_bar).setVisibility(View.GONE);

                }

                @Override
                public void onDragRollback() {
                    ImagePreActivity.this.onDragRollback();
                    ImagePreActivity.this.findViewById(R.id.ll_top_bar).setVisibility(View.VISIBLE);
                }

            });
            // Lets subclasses adjust the page's views before the page is added to the pager.
            customVPAction(linerlayout, image, normalImageView, videoPlayer);
            map.put(position, linerlayout);
            container.addView(linerlayout);
            return linerlayout;
        }

        //回收页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored page for this position, which is the same view returned as the
            // object by instantiateItem.
            container.removeView(map.get(position));
            map.remove(position);
        }

        /**
         * 处理前后视频状态
         */
        private void pauseAllVideo() {
            // Visits only pages still held in the map. Any of their videos that is playing is
            // ended through onCompletion.
            Iterator<TransferLinerlayout> iter = map.values().iterator();
            while (iter.hasNext()) {
                TransferLinerlayout layout = iter.next();
                GeelyVideoView curVideo = layout.getCurrentVideo();
                if (curVideo.isInPlayingState()) {
                    curVideo.onCompletion();
                }
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }
    }

    protected void onDragStar() {

    }

    protected void onDragRollback() {

    }

    protected void customVPAction(TransferLinerlayout linerlayout, TransferImage image, ImageView normalImageView, GeelyVideoView videoPlayer) {
    }

    /**
     * Subclasses return a view to overlay on the root container; null adds nothing.
     */
    protected View genCustomView() { // 自定义view
        return null;
    }

    /**
     * Called from initView before the adapter is attached.
     */
    private void addCustomControler() {
        View view = genCustomView();
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.rl_container_root);
            viewGroup.addView(view);
        }
    }

}

package com.peldetor.home.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peldetor.home.databinding.CommonBannerBinding;
import com.peldetor.home.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel. Set the style, the image loader, the click listener and the images, then call
 * start: pages turn every few seconds while there is more than one.
 */
public class Banner extends FrameLayout {

    /**
     * Style with one dot per image under the pictures.
     */
    public static final int CIRCLE_INDICATOR = 1;
    private static final int DELAY_TIME = 3000;
    private static final int DOT_SIZE_DP = 6;

    private final CommonBannerBinding mBinding;
    private final List<Object> mImages = new ArrayList<>();
    private final List<View> mImageViews = new ArrayList<>();
    private ImageLoaderInterface<View> mImageLoader;
    private OnBannerListener mListener;
    private int mBannerStyle;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            int next = (mBinding.bannerViewPager.getCurrentItem() + 1) % mImageViews.size();
            mBinding.bannerViewPager.setCurrentItem(next);
            postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = CommonBannerBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.bannerViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
    }

    public void setImageLoader(ImageLoaderInterface<View> imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
    }

    public void setImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
    }

    /**
     * Builds the pages from the images and starts turning them; an empty list shows the default
     * image.
     */
    public void start() {
        removeCallbacks(mTurnPage);
        mImageViews.clear();
        for (Object image : mImages) {
            View view = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), image, view);
            mImageViews.add(view);
        }
        mBinding.bannerDefaultImage.setVisibility(mImageViews.isEmpty() ? VISIBLE : GONE);
        createDots();
        mBinding.bannerViewPager.setAdapter(new BannerPagerAdapter());
        selectDot(0);
        if (mImageViews.size() > 1) {
            postDelayed(mTurnPage, DELAY_TIME);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mTurnPage);
        if (mImageViews.size() > 1) {
            postDelayed(mTurnPage, DELAY_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    private void createDots() {
        LinearLayout indicator = mBinding.circleIndicator;
        indicator.removeAllViews();
        indicator.setVisibility(mBannerStyle == CIRCLE_INDICATOR ? VISIBLE : GONE);
        int size = (int) (DOT_SIZE_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mImageViews.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
    }

    private void selectDot(int position) {
        LinearLayout indicator = mBinding.circleIndicator;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    public interface OnBannerListener {
        void OnBannerClick(int position);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = mImageViews.get(position);
            container.addView(view);
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.OnBannerClick(position);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

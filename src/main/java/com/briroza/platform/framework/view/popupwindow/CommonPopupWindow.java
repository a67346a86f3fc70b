package com.briroza.platform.framework.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout or a view. With outside touch on, a tap outside or the back key
 * closes it. A background level below 1 dims the activity while it shows.
 */
public class CommonPopupWindow extends PopupWindow {

    private final Context mContext;

    private final float mBackGroundLevel;

    private CommonPopupWindow(Builder builder, View contentView) {
        super(contentView, builder.mWidth, builder.mHeight);
        mContext = builder.mContext;
        mBackGroundLevel = builder.mBackGroundLevel;
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(builder.mOutsideTouchable);
        setFocusable(builder.mOutsideTouchable);
        if (builder.mAnimationStyle != 0) {
            setAnimationStyle(builder.mAnimationStyle);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(mBackGroundLevel);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(mBackGroundLevel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        if (mBackGroundLevel < 1.0f && mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }

    /**
     * Hands the inflated view (and the layout it came from, 0 for a given view) to the caller, to
     * find and wire its children.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {

        private final Context mContext;

        private int mLayoutResId;

        private View mView;

        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        private float mBackGroundLevel = 1.0f;

        private boolean mOutsideTouchable;

        private int mAnimationStyle;

        private ViewInterface mViewInterface;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(int layoutResId) {
            mLayoutResId = layoutResId;
            mView = null;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            mLayoutResId = 0;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /**
         * Activity window alpha while shown: 1 leaves it as is, 0.5 dims it by half.
         */
        public Builder setBackGroundLevel(float level) {
            mBackGroundLevel = level;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            mViewInterface = viewInterface;
            return this;
        }

        public CommonPopupWindow create() {
            View contentView = mView != null ? mView
                    : LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            if (mViewInterface != null) {
                mViewInterface.getChildView(contentView, mLayoutResId);
            }
            return new CommonPopupWindow(this, contentView);
        }
    }
}

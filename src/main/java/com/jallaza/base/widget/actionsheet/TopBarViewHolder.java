/*
 * Drives a top bar made of four left views, four right views and a centered title, looked up under
 * a parent view or in an activity. Chained setters each fill one view with text, a resource image
 * or a URL-loaded image, attach a click or long-click listener, make the view visible and return
 * this. Index-based methods reach views through the ids constant inherited from TopBar. A layout
 * listener installed by the constructor keeps the title narrow enough to stay centered between the
 * innermost visible left and right views, and never wider than half the screen. The listener only
 * ever shrinks the title's width and never widens it again.
 */
package com.jallaza.base.widget.actionsheet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.base.TopBar;
import com.briroza.platform.common.R;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.XLog;

public class TopBarViewHolder implements TopBar {

    private static final String TAG = "TopBarViewHolder";

    private Activity mActivity;
    private View vParent;

    /**
     * These are the views whose right edges bound the title on the left; only the visible ones
     * count in findLeft.
     */
    int[] leftButtons = {
            R.id.left_img,
            R.id.left_sub_img,
            R.id.left_text,
            R.id.left_sub_text
    };

    /**
     * These are the views whose left edges bound the title on the right; only the visible ones
     * count in findRight.
     */
    int[] rightButtons = {
            R.id.right_img,
            R.id.right_sub_img,
            R.id.right_text,
            R.id.right_sub_text
    };

    public TopBarViewHolder(View vParent) {
        this.vParent = vParent;
        adjust();
    }

    public TopBarViewHolder(Activity activity) {
        this.mActivity = activity;
        adjust();
    }

    /**
     * On every layout change of the row holding left_img, while the title is visible, the allowed
     * width is twice the smaller of two distances from half the screen width: one to the left
     * bound (findLeft) and one to the right bound (findRight). Example on a 1080px screen: center
     * is 540, left bound 300 and right bound 800 give lc 240 and cr 260, so the width is 480, and
     * a title measured at 600 is set to 480. getRight and getLeft are in the parent's coordinates,
     * while center comes from the screen width.
     */
    private void adjust() {
        ViewGroup parent = (ViewGroup) findViewById(R.id.left_img).getParent();
        parent.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            View vTitle = findViewById(R.id.top_bar_title);
            ViewGroup.LayoutParams layoutParams = vTitle.getLayoutParams();
            if (vTitle.getVisibility() == View.VISIBLE) {
                int leftN = findLeft();
                int rightN = findRight(parent.getContext());
                int center = ScreenUtils.getScreenWidth(parent.getContext()) / 2;
                int lc = Math.abs(center - leftN);
                int cr = Math.abs(rightN - center);
                int width;
                if (lc > cr) {
                    width = cr * 2;
                } else {
                    width = lc * 2;
                }
                // This caps the width at half the screen. With no visible side views on a 1080px
                // screen, lc and cr are both 540, so the width of 1080 becomes 540.
                width = width >= center ? center : width;
                if (vTitle.getWidth() > width) {
                    layoutParams.width = width;
                    vTitle.setLayoutParams(layoutParams);
                    vTitle.requestLayout();
                }
            }
        });
    }

    /**
     * Returns 0 when no left view is visible, which leaves the whole left half available to the
     * title.
     */
    private int findLeft() {
        int max = 0;
        for (int buttonId :
                leftButtons) {
            if (getRight(buttonId) > max) {
                max = getRight(buttonId);
            }
        }
        return max;
    }

    /**
     * A view that is gone or invisible counts as 0, so it never moves the left bound to the right.
     */
    private int getRight(int buttonId) {
        View v = findViewById(buttonId);
        if (v.getVisibility() == View.VISIBLE) {
            return v.getRight();
        } else {
            return 0;
        }
    }

    /**
     * Starts from the screen width and keeps the smallest left edge. When no right view is visible
     * it returns the screen width, leaving the whole right half available.
     */
    private int findRight(Context context) {
        int min = ScreenUtils.getScreenWidth(context);
        for (int buttonId :
                rightButtons) {
            if (getLeft(buttonId) < min) {
                min = getLeft(buttonId);
            }
        }
        return min;
    }

    /**
     * A view that is not visible reports the screen width, so it can never become the minimum.
     */
    private int getLeft(int buttonId) {
        View v = findViewById(buttonId);
        if (v.getVisibility() == View.VISIBLE) {
            return v.getLeft();
        } else {
            return ScreenUtils.getScreenWidth(v.getContext());
        }
    }

    @Override
    public TopBar leftImg(int imgRes, View.OnClickListener listener) {
        XLog.i(TAG, "leftImg");
        dealImg(R.id.left_img, imgRes, listener);
        return this;
    }

    @Override
    public TopBar leftSubImg(int imgRes, View.OnClickListener listener) {
        XLog.i(TAG, "leftSubImg");
        dealImg(R.id.left_sub_img, imgRes, listener);
        return this;
    }

    @Override
    public TopBar leftText(int textRes, View.OnClickListener listener) {
        XLog.i(TAG, "leftText");
        dealText(R.id.left_text, textRes, listener);
        return this;
    }

    private static final int LEFT_TEXT_WITH_DRAWABLE_PADDING = 10;
    /**
     * Puts the drawable at the start of left_text and sets the left padding to 10dp converted to
     * pixels. The right padding is kept, and the top and bottom padding become zero.
     */
    @Override
    public TopBar leftTextDrawable(int drawableRes) {
        TextView textView = findViewById(R.id.left_text);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        textView.setPadding(ScreenUtils.dp2px(textView.getContext(), LEFT_TEXT_WITH_DRAWABLE_PADDING),0,
                textView.getPaddingRight(),0);
        return this;
    }

    @Override
    public TopBar leftText(String text, View.OnClickListener listener) {
        XLog.i(TAG, "leftText");
        dealText(R.id.left_text, text, listener);
        return this;
    }

    @Override
    public TopBar leftSubText(int textRes, View.OnClickListener listener) {
        XLog.i(TAG, "leftSubText");
        dealText(R.id.left_sub_text, textRes, listener);
        return this;
    }

    @Override
    public TopBar leftSubText(String text, View.OnClickListener listener) {
        XLog.i(TAG, "leftSubText");
        dealText(R.id.left_sub_text, text, listener);
        return this;
    }

    @Override
    public TopBar title(int textRes, View.OnClickListener listener) {
        XLog.i(TAG, "title");
        dealText(R.id.top_bar_title, textRes, listener);
        return this;
    }

    /**
     * Passing null replaces any click listener attached to the title earlier.
     */
    @Override
    public TopBar title(int textRes) {
        XLog.i(TAG, "title");
        dealText(R.id.top_bar_title, textRes, null);
        return this;
    }

    @Override
    public TopBar title(String text, View.OnClickListener listener) {
        XLog.i(TAG, "title");
        dealText(R.id.top_bar_title, text, listener);
        return this;
    }

    @Override
    public TopBar title(String text){
        XLog.i(TAG, "title");
        dealText(R.id.top_bar_title, text, null);
        return this;
    }

    /**
     * The long-click setters set only text and the long-click listener, and leave the title's
     * click listener as it was.
     */
    @Override
    public TopBar titleLongClick(int textRes, View.OnLongClickListener listener) {
        dealTextLongClick(R.id.top_bar_title,textRes,listener);
        return this;
    }

    @Override
    public TopBar titleLongClick(String text, View.OnLongClickListener listener) {
        XLog.i(TAG, "title");
        dealTextLongClick(R.id.top_bar_title, text, listener);
        return this;
    }

    @Override
    public TopBar titleLongClick(View.OnLongClickListener listener){
        dealTextLongClick(R.id.top_bar_title,listener);
        return this;
    }

    /**
     * The same listener goes on both the title and the image beside it, so tapping either one
     * triggers it.
     */
    @Override
    public TopBar titleWithRightImg(int textRes, int rightImg, View.OnClickListener listener) {
        XLog.i(TAG, "titleWithRightImg");
        dealText(R.id.top_bar_title, textRes, listener);
        dealImg(R.id.top_bar_title_right_img, rightImg, listener);
        return this;
    }

    @Override
    public TopBar titleWithRightImg(String text, int rightImg, View.OnClickListener listener) {
        XLog.i(TAG, "titleWithRightImg");
        dealText(R.id.top_bar_title, text, listener);
        dealImg(R.id.top_bar_title_right_img, rightImg, listener);
        return this;
    }

    public TopBar titleRightImg(int rightImg) {
        XLog.i(TAG, "titleRightImg");
        dealImg(R.id.top_bar_title_right_img, rightImg, null);
        return this;
    }

    @Override
    public TopBar rightImg(int imgRes, View.OnClickListener listener) {
        XLog.i(TAG, "rightImg");
        dealImg(R.id.right_img, imgRes, listener);
        return this;
    }

    @Override
    public TopBar rightSubImg(int imgRes, View.OnClickListener listener) {
        XLog.i(TAG, "rightSubImg");
        dealImg(R.id.right_sub_img, imgRes, listener);
        return this;
    }

    /**
     * The image is loaded from url through MFImageHelper, with placeHolder passed along as a
     * resource; the listener and visibility are applied in the same call.
     */
    @Override
    public TopBar rightImg(String url, int placeHolder, View.OnClickListener listener) {
        dealImg(R.id.right_img, placeHolder, url, listener);
        return this;
    }

    @Override
    public TopBar rightSubImg(String url, int placeHolder, View.OnClickListener listener) {
        dealImg(R.id.right_sub_img, placeHolder, url, listener);
        return this;
    }

    @Override
    public TopBar rightText(int textRes, View.OnClickListener listener) {
        XLog.i(TAG, "rightText");
        dealText(R.id.right_text, textRes, listener);
        return this;
    }

    @Override
    public TopBar rightText(String text, View.OnClickListener listener) {
        XLog.i(TAG, "rightText");
        dealText(R.id.right_text, text, listener);
        return this;
    }

    @Override
    public TopBar rightSubText(int textRes, View.OnClickListener listener) {
        XLog.i(TAG, "rightSubText");
        dealText(R.id.right_sub_text, textRes, listener);
        return this;
    }

    @Override
    public TopBar rightSubText(String text, View.OnClickListener listener) {
        XLog.i(TAG, "rightSubText");
        dealText(R.id.right_sub_text, text, listener);
        return this;
    }

    /**
     * The index selects an entry of the ids constant from TopBar, and an index outside that array
     * throws ArrayIndexOutOfBoundsException. Hiding a side view also frees room for the title on
     * the next layout pass.
     */
    @Override
    public TopBar hide(int index) {
        XLog.i(TAG, index + "hide");
        findViewById(ids[index]).setVisibility(View.GONE);
        return this;
    }

    @Override
    public TopBar show(int index) {
        XLog.i(TAG, index + "show");
        findViewById(ids[index]).setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public TopBar enable(int index, boolean enable) {
        XLog.i(TAG, "enable");
        findViewById(ids[index]).setEnabled(enable);
        return this;
    }

    /**
     * This colors the view stored at position 11 of ids, so it relies on that array having at
     * least twelve entries.
     */
    @Override
    public TopBar backgroundColor(int color) {
        findViewById(ids[11]).setBackgroundColor(color);
        return this;
    }

    /**
     * Here buttonId is an index into ids, not a view id; a view that is not a TextView is skipped
     * without an error.
     */
    @Override
    public TopBar textColor(int buttonId, int color) {
        View view = findViewById(ids[buttonId]);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

    @Override
    public TopBar textTypeface(int buttonId, Typeface typeface) {
        View view = findViewById(ids[buttonId]);
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
        return this;
    }

    @Override
    public TopBar setOnClickListener(int buttonId, View.OnClickListener listener) {
        findViewById(ids[buttonId]).setOnClickListener(listener);
        return this;
    }

    @Override
    public View get(int type) {
        return findViewById(ids[type]);
    }

    /**
     * Returns an empty string when the title view is not found, instead of throwing.
     */
    @Override
    public String getTitle() {
        TextView v = findViewById(R.id.top_bar_title);
        return v == null ? "" : v.getText().toString();
    }

    private void dealText(int buttonId, int res, View.OnClickListener listener) {
        TextView tv = findViewById(buttonId);
        tv.setText(res);
        tv.setOnClickListener(listener);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the int and long-click overloads, the string is passed through
     * EmotionSpanUtil.getMotionSpannable with tv before being shown.
     */
    private void dealText(int buttonId, String text, View.OnClickListener listener) {
        TextView tv = findViewById(buttonId);
        tv.setText(EmotionSpanUtil.getInstance().getMotionSpannable(text, tv));
        tv.setOnClickListener(listener);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Each deal helper ends by making its view VISIBLE, so a setter also reverses an earlier
     * hide(index).
     */
    public void dealTextLongClick(int buttonId, int textRes, View.OnLongClickListener listener) {
        TextView tv = findViewById(buttonId);
        tv.setText(textRes);
        tv.setOnLongClickListener(listener);
        tv.setVisibility(View.VISIBLE);
    }

    private void dealTextLongClick(int buttonId, String text, View.OnLongClickListener listener) {
        TextView tv = findViewById(buttonId);
        tv.setText(text);
        tv.setOnLongClickListener(listener);
        tv.setVisibility(View.VISIBLE);
    }

    private void dealTextLongClick(int buttonId,View.OnLongClickListener listener) {
        TextView tv = findViewById(buttonId);
        tv.setOnLongClickListener(listener);
        tv.setVisibility(View.VISIBLE);
    }

    private void dealImg(int buttonId, int imgRes, View.OnClickListener listener) {
        ImageView iv =  findViewById(buttonId);
        iv.setImageResource(imgRes);
        iv.setOnClickListener(listener);
        iv.setVisibility(View.VISIBLE);
    }

    private void dealImg(int buttonId, int placeHolder, String url, View.OnClickListener listener) {
        ImageView iv =  findViewById(buttonId);
        MFImageHelper.setImageView(url, iv, placeHolder);
        iv.setOnClickListener(listener);
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Looks in vParent when built from a view, otherwise in the activity's window; an unknown id
     * yields null, and the setters then throw NullPointerException.
     */
    private <T extends View> T findViewById(int id) {
        if (vParent != null) {
            return vParent.findViewById(id);
        }
        return mActivity.findViewById(id);
    }
}

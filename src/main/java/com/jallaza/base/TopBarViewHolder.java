/*
 * Wraps a top-bar layout so callers can set its left buttons, title and right buttons through
 * chained calls that each return this. Views are looked up either under a given parent view or in
 * an activity, whichever the constructor received. Each text or image setter routes to a shared
 * helper that fills the view, attaches the listener and makes the view visible. Integer type
 * arguments select a view id through the ids array. Both constructors register a layout-change
 * listener that narrows the title so it stays centred and clear of the visible side buttons.
 */
package com.jallaza.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.XLog;

/**
 * TopBar通用封装
 */

public class TopBarViewHolder implements TopBar {
    /**
     * Only one of mActivity and vParent is set by each constructor; findViewById uses vParent when
     * it is non-null and otherwise the activity.
     */
    private Activity mActivity;
    private View vParent;
    private static final String TAG = "TopBarViewHolder";
    //左侧按钮在距离文字10dp
    private static final int LEFT_TEXT_WITH_DRAWABLE_PADDING = 10;

    public TopBarViewHolder(View v) {
        vParent = v;
        // adjust looks up left_img at once, so the layout must already contain it; if it does not,
        // findViewById returns null and the getParent call throws.
        adjust();
    }

    public TopBarViewHolder(Activity activity) {
        mActivity = activity;
        adjust();
    }

    public TopBar leftImg(int resId, View.OnClickListener l) {
        XLog.i(TAG, "leftImg");
        dealImg(R.id.left_img, resId, l);
        return this;
    }

    public TopBar leftSubImg(int resId, View.OnClickListener l) {
        XLog.i(TAG, "leftSubImg");
        dealImg(R.id.left_sub_img, resId, l);
        return this;
    }

    @Override
    public TopBar leftText(int nameId, View.OnClickListener l) {
        XLog.i(TAG, "leftText");
        dealText(R.id.left_text, nameId, l);
        return this;
    }

    @Override
    public TopBar leftTextDrawable(int res) {
        // Sets a start-side drawable on the left text, then sets its left padding to 10dp
        // converted to pixels, zeroes its top and bottom padding and keeps its right padding.
        TextView textView = findViewById(R.id.left_text);
        textView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        textView.setPadding(ScreenUtils.dp2px(textView.getContext(), LEFT_TEXT_WITH_DRAWABLE_PADDING), 0,
                textView.getPaddingRight(), 0);
        return this;
    }

    public TopBar leftText(String text, View.OnClickListener l) {
        XLog.i(TAG, "leftText");
        dealText(R.id.left_text, text, l);
        return this;
    }

    public TopBar leftSubText(int nameId, View.OnClickListener l) {
        XLog.i(TAG, "leftSubText");
        dealText(R.id.left_sub_text, nameId, l);
        return this;
    }

    public TopBar leftSubText(String text, View.OnClickListener l) {
        XLog.i(TAG, "leftSubText");
        dealText(R.id.left_sub_text, text, l);
        return this;
    }

    @Override
    public TopBar title(int nameId, View.OnClickListener l) {
        XLog.i(TAG, "title");
        dealText(R.id.top_bar_title, nameId, l);
        return this;
    }

    @Override
    public TopBar title(int nameId) {
        XLog.i(TAG, "title");
        dealText(R.id.top_bar_title, nameId, null);
        return this;
    }

    public TopBar title(String text, View.OnClickListener l) {
        XLog.i(TAG, "title");
        dealText(R.id.top_bar_title, text, l);
        return this;
    }

    @Override
    public TopBar title(String text) {
        XLog.i(TAG, "title");
        dealText(R.id.top_bar_title, text, null);
        return this;
    }

    @Override
    public TopBar titleLongClick(int nameId, View.OnLongClickListener l) {
        dealTextLongClick(R.id.top_bar_title, nameId, l);
        return this;
    }

    @Override
    public TopBar titleLongClick(String text, View.OnLongClickListener l) {
        XLog.i(TAG, "title");
        dealTextLongClick(R.id.top_bar_title, text, l);
        return this;
    }

    @Override
    public TopBar titleLongClick(View.OnLongClickListener l) {
        dealTextLongClick(R.id.top_bar_title, l);
        return this;
    }

    public TopBar titleWithRightImg(int nameId, int resId, View.OnClickListener l) {
        XLog.i(TAG, "titleWithRightImg");
        dealText(R.id.top_bar_title, nameId, l);
        // The title and the image beside it get the same listener, so a tap on either runs the
        // same action.
        dealImg(R.id.top_bar_title_right_img, resId, l);
        return this;
    }

    public TopBar titleWithRightImg(String text, int resId, View.OnClickListener l) {
        XLog.i(TAG, "titleWithRightImg");
        dealText(R.id.top_bar_title, text, l);
        dealImg(R.id.top_bar_title_right_img, resId, l);
        return this;
    }

    public TopBar titleRightImg(int resId) {
        XLog.i(TAG, "titleRightImg");
        dealImg(R.id.top_bar_title_right_img, resId, null);
        return this;
    }

    public TopBar rightImg(int resId, View.OnClickListener l) {
        XLog.i(TAG, "rightImg");
        dealImg(R.id.right_img, resId, l);
        return this;
    }

    public TopBar rightSubImg(int resId, View.OnClickListener l) {
        XLog.i(TAG, "rightSubImg");
        dealImg(R.id.right_sub_img, resId, l);
        return this;
    }

    @Override
    public TopBar rightImg(String url, int placerHolder, View.OnClickListener l) {
        dealImg(R.id.right_img, placerHolder, url, l);
        return this;
    }

    @Override
    public TopBar rightSubImg(String url, int placerHolder, View.OnClickListener l) {
        dealImg(R.id.right_sub_img, placerHolder, url, l);
        return this;
    }

    public TopBar rightText(int nameId, View.OnClickListener l) {
        XLog.i(TAG, "rightText");
        dealText(R.id.right_text, nameId, l);
        return this;
    }

    public TopBar rightText(String text, View.OnClickListener l) {
        XLog.i(TAG, "rightText");
        dealText(R.id.right_text, text, l);
        return this;
    }

    public TopBar rightSubText(int nameId, View.OnClickListener l) {
        XLog.i(TAG, "rightSubText");
        dealText(R.id.right_sub_text, nameId, l);
        return this;
    }

    public TopBar rightSubText(String text, View.OnClickListener l) {
        XLog.i(TAG, "rightSubText");
        dealText(R.id.right_sub_text, text, l);
        return this;
    }

    public TopBar hide(int type) {
        XLog.i(TAG, type + "hide");

        // type is an index into ids; a value outside that array throws
        // ArrayIndexOutOfBoundsException before any view is touched.
        findViewById(ids[type]).setVisibility(View.GONE);
        return this;
    }

    public TopBar show(int type) {
        XLog.i(TAG, type + "show");
        findViewById(ids[type]).setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public TopBar enable(int type, boolean enable) {
        XLog.i(TAG, "enable");
        findViewById(ids[type]).setEnabled(enable);
        return this;
    }

    @Override
    public TopBar backgroundColor(int color) {
        findViewById(ids[11]).setBackgroundColor(color);
        return this;
    }

    @Override
    public TopBar textColor(int type, int color) {
        View view = findViewById(ids[type]);
        // Views that are not TextViews are skipped without error, so a colour given for an image
        // type is ignored.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

    @Override
    public TopBar textTypeface(int type, Typeface typeface) {
        View view = findViewById(ids[type]);
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
        return this;
    }

    @Override
    public TopBar setOnClickListener(int type, View.OnClickListener l) {
        findViewById(ids[type]).setOnClickListener(l);
        return this;
    }

    @Override
    public View get(int type) {
        return findViewById(ids[type]);
    }

    public String getTitle() {
        TextView v = findViewById(R.id.top_bar_title);
        // Returns an empty string rather than null when no title view is found.
        return v == null ? "" : v.getText().toString();
    }

    /**
     * Both arrays feed findLeft and findRight, which adjust uses to measure the free space left
     * for the title.
     */
    int[] leftButtons = {R.id.left_img, R.id.left_sub_img, R.id.left_text, R.id.left_sub_text};
    int[] rightButtons = {R.id.right_img, R.id.right_sub_img, R.id.right_text, R.id.right_sub_text};

    private void dealText(int rid, int nameId, View.OnClickListener l) {
        TextView v = findViewById(rid);
        // The int overload passes a string resource id, which the TextView resolves itself.
        v.setText(nameId);
        v.setOnClickListener(l);
        v.setVisibility(View.VISIBLE);
    }

    private void dealText(int rid, String text, View.OnClickListener l) {
        TextView v = findViewById(rid);
        // String text is turned into a SpannableString by EmotionSpanUtil before display, whereas
        // the String long-click variant sets the text unchanged.
        SpannableString spannableString = EmotionSpanUtil.getInstance().getMotionSpannable(text, v);
        v.setText(spannableString);
        v.setOnClickListener(l);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the other helpers this overload is public, so outside code can set text and a
     * long-click listener on any view id.
     */
    public void dealTextLongClick(int rid, int nameId, View.OnLongClickListener l) {
        TextView v = findViewById(rid);
        v.setText(nameId);
        v.setOnLongClickListener(l);
        v.setVisibility(View.VISIBLE);
    }

    private void dealTextLongClick(int rid, String text, View.OnLongClickListener l) {
        TextView v = findViewById(rid);
        v.setText(text);
        v.setOnLongClickListener(l);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps whatever text the view already has and only changes the long-click listener and
     * visibility.
     */
    private void dealTextLongClick(int rid, View.OnLongClickListener l) {
        TextView v = findViewById(rid);
        v.setOnLongClickListener(l);
        v.setVisibility(View.VISIBLE);
    }

    private void dealImg(int rid, int resId, View.OnClickListener l) {
        ImageView v = findViewById(rid);
        v.setImageResource(resId);
        v.setOnClickListener(l);
        v.setVisibility(View.VISIBLE);
    }

    private void dealImg(int rid, int placeHolderId, String url, View.OnClickListener l) {
        ImageView v = findViewById(rid);
        // MFImageHelper is given the url and the placeholder resource for this ImageView.
        MFImageHelper.setImageView(url, v, placeHolderId);
        v.setOnClickListener(l);
        v.setVisibility(View.VISIBLE);
    }

    // 限制标题宽度，使其居中且不与左右两侧按钮重叠
    private void adjust() {
        ViewGroup parent = (ViewGroup) findViewById(R.id.left_img).getParent();
        // Runs after every layout change of the bar's container, so the title limit is recomputed
        // whenever buttons are shown, hidden or change size.
        parent.addOnLayoutChangeListener((v, i, i1, i2, i3, i4, i5, i6, i7) -> {
            View view = findViewById(R.id.top_bar_title);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int left, right;
            if (view.getVisibility() == View.VISIBLE) {
                // left is the rightmost right edge of the visible left buttons and right is the
                // leftmost left edge of the visible right buttons.
                left = findLeft();
                right = findRight(parent.getContext());
                int center = ScreenUtils.getScreenWidth(parent.getContext()) / 2;
                int d1 = Math.abs(center - left);
                int d2 = Math.abs(right - center);
                // The title gets twice the smaller distance from screen centre to either side.
                // Example: screen 1080, centre 540, left 400, right 800 gives d1 140, d2 260, so w
                // is 280.
                int w = d1 > d2 ? d2 * 2 : d1 * 2;
                // The limit is capped at half the screen width; with left 200 and right 900, w is
                // 680, so the limit stays 540.
                if (w < center) {
                    center = w;
                }
                // Width is only ever reduced, and only when the title is currently wider than the
                // limit; it is never widened again.
                if (view.getWidth() > center) {
                    params.width = center;
                    view.setLayoutParams(params);
                    view.requestLayout();
                }
            }
        });
    }

    private int findLeft() {
        // Starts at 0, so with no visible left button the title may reach the left screen edge.
        int max = 0;
        for (int leftButton : leftButtons) {
            if (getRight(leftButton) > max) {
                max = getRight(leftButton);
            }
        }
        return max;
    }

    private int getRight(int fId) {
        View view = findViewById(fId);
        if (view.getVisibility() == View.VISIBLE) {
            return view.getRight();
        }
        // Hidden views, whether GONE or INVISIBLE, report 0 so they never win the maximum in
        // findLeft.
        return 0;
    }

    private int findRight(Context context) {
        // Starts at the screen width, so with no visible right button the title may reach the
        // right screen edge.
        int min = ScreenUtils.getScreenWidth(context);
        for (int rightButton : rightButtons) {
            if (getLeft(rightButton) < min) {
                min = getLeft(rightButton);
            }
        }
        return min;
    }

    private int getLeft(int fId) {
        View view = findViewById(fId);
        if (view.getVisibility() == View.VISIBLE) {
            return view.getLeft();
        }
        // Hidden views report the screen width so they never win the minimum in findRight.
        return ScreenUtils.getScreenWidth(view.getContext());
    }

    /**
     * The cast is unchecked; if the id names a view of another type, the ClassCastException
     * appears at the caller's assignment.
     */
    private <T extends View> T findViewById(int resId) {
        if (vParent != null) {
            return (T) vParent.findViewById(resId);
        } else {
            return (T) mActivity.findViewById(resId);
        }
    }
}

/*
 * Binds the SearchBar chain-style interface to search-bar views found either under a given parent
 * view or in an activity's content. Each public setter looks up its target view by resource id,
 * attaches the caller's listener, optionally sets text or an image, makes the view visible, and
 * returns this so calls can be chained. Index-based methods map an index to a view id through the
 * ids constant inherited from SearchBar. The constructor also installs a layout listener that
 * keeps the search content view no wider than half the screen.
 */
package com.jallaza.base.widget.actionsheet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.base.SearchBar;
import com.briroza.platform.common.R;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.XLog;

/**
 * 搜索栏ViewHolder,对见TopBarViewHolder
 */

public class SearchBarViewHolder implements SearchBar {
    private static final String TAG = "SearchBarViewHolder";

    /**
     * Only one of mActivity and vParent is set, by whichever constructor ran; findViewById checks
     * vParent first.
     */
    private Activity mActivity;
    private View vParent;

    public SearchBarViewHolder(View vParent) {
        this.vParent = vParent;
        adjust();
    }

    public SearchBarViewHolder(Activity activity) {
        this.mActivity = activity;
        adjust();
    }

    /**
     * Installs a listener on the row that holds search_cancel, so that view must already be in the
     * layout when the constructor runs. After each layout of that row, if search_content is
     * visible and wider than half the screen, its layout width is fixed to that half. For example,
     * on a 1080px screen a 700px content view becomes 540px. The width is never reset afterwards.
     */
    private void adjust() {
        ViewGroup parent = (ViewGroup) findViewById(R.id.search_cancel).getParent();
        parent.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            View vTitle = findViewById(R.id.search_content);
            ViewGroup.LayoutParams layoutParams = vTitle.getLayoutParams();
            if (vTitle.getVisibility() == View.VISIBLE) {
                XLog.i(TAG, "width:" + vTitle.getWidth() + "screenwidth:" + (ScreenUtils.getScreenWidth(parent.getContext()) / 2) );
                if (vTitle.getWidth() > (ScreenUtils.getScreenWidth(parent.getContext()) / 2)) {
                    layoutParams.width = ScreenUtils.getScreenWidth(parent.getContext()) / 2;
                    vTitle.setLayoutParams(layoutParams);
                    vTitle.requestLayout();
                }
            }
        });
    }

    /**
     * Clicks go to the container of search_cancel rather than to a single child view, and
     * search_content is swapped for search_content_tv.
     */
    @Override
    public SearchBar bar(View.OnClickListener listener){
        View parent = (View) findViewById(R.id.search_cancel).getParent();
        parent.setOnClickListener(listener);
        findViewById(R.id.search_content).setVisibility(View.GONE);
        findViewById(R.id.search_content_tv).setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Without a resource the image keeps whatever drawable the layout gave it; both overloads
     * still force the view visible.
     */
    @Override
    public SearchBar icon(View.OnClickListener listener) {
        XLog.i(TAG, "icon");
        dealImg(R.id.search_icon, listener);
        return this;
    }

    @Override
    public SearchBar icon(int imgRes, View.OnClickListener listener) {
        XLog.i(TAG, "icon");
        dealImg(R.id.search_icon,imgRes, listener);
        return this;
    }

    @Override
    public SearchBar preText(View.OnClickListener listener) {
        XLog.i(TAG, "preText");
        dealText(R.id.search_pre_text, listener);
        return this;
    }

    @Override
    public SearchBar preText(int textRes, View.OnClickListener listener) {
        XLog.i(TAG, "preText");
        dealText(R.id.search_pre_text, textRes, listener);
        return this;
    }

    @Override
    public SearchBar preText(String text, View.OnClickListener listener) {
        XLog.i(TAG, "preText");
        dealText(R.id.search_pre_text, text, listener);
        return this;
    }



    @Override
    public SearchBar clear(View.OnClickListener listener) {
        XLog.i(TAG, "clear");
        dealImg(R.id.search_content_clear, listener);
        return this;
    }

    @Override
    public SearchBar clear(int imgRes, View.OnClickListener listener) {
        XLog.i(TAG, "clear");
        dealImg(R.id.search_content_clear, imgRes, listener);
        return this;
    }

    @Override
    public SearchBar cancel(View.OnClickListener listener) {
        XLog.i(TAG, "cancel");
        dealText(R.id.search_cancel, listener);
        return this;
    }

    @Override
    public SearchBar cancel(int textRes, View.OnClickListener listener) {
        XLog.i(TAG, "cancel");
        dealText(R.id.search_cancel, textRes, listener);
        return this;
    }

    @Override
    public SearchBar cancel(String text, View.OnClickListener listener) {
        XLog.i(TAG, "cancel");
        dealText(R.id.search_cancel, text, listener);
        return this;
    }

    /**
     * The index selects an entry of the ids constant from SearchBar; an index outside that array
     * throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public SearchBar hide(int index) {
        XLog.i(TAG, "hide");
        findViewById(ids[index]).setVisibility(View.GONE);
        return this;
    }

    @Override
    public SearchBar show(int index) {
        XLog.i(TAG, "show");
        findViewById(ids[index]).setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public SearchBar enable(int index, boolean enable) {
        XLog.i(TAG, "enable");
        findViewById(ids[index]).setEnabled(enable);
        return this;
    }

    /**
     * T is inferred at the call site, so asking for the wrong view type fails with
     * ClassCastException where the result is assigned.
     */
    @Override
    public <T extends View> T getView(int index) {
        return findViewById(ids[index]);
    }

    /**
     * Every deal helper makes its view VISIBLE after wiring the listener, so calling any setter
     * also undoes an earlier hide.
     */
    private void dealText(int buttonId, View.OnClickListener listener) {
        TextView tv = findViewById(buttonId);
        tv.setOnClickListener(listener);
        tv.setVisibility(View.VISIBLE);
    }

    private void dealText(int buttonId, int res, View.OnClickListener listener) {
        TextView tv = findViewById(buttonId);
        tv.setText(res);
        tv.setOnClickListener(listener);
        tv.setVisibility(View.VISIBLE);
    }

    private void dealText(int buttonId, String text, View.OnClickListener listener) {
        TextView tv = findViewById(buttonId);
        tv.setText(text);
        tv.setOnClickListener(listener);
        tv.setVisibility(View.VISIBLE);
    }

    private void dealImg(int buttonId, View.OnClickListener listener) {
        ImageView iv = findViewById(buttonId);
        iv.setOnClickListener(listener);
        iv.setVisibility(View.VISIBLE);
    }

    private void dealImg(int buttonId, int imgRes, View.OnClickListener listener) {
        ImageView iv =  findViewById(buttonId);
        iv.setImageResource(imgRes);
        iv.setOnClickListener(listener);
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Looks in vParent when built from a view, otherwise in the activity's window; an unknown id
     * yields null, and the calling setters then throw NullPointerException.
     */
    private <T extends View> T findViewById(int id) {
        if (vParent != null) {
            return vParent.findViewById(id);
        }
        return mActivity.findViewById(id);
    }
}

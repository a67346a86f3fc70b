/*
 * Base for empty-state content views: the constructor stores the settings in fields shared with
 * subclasses, and getView inflates the subclass layout first, binding its widgets, before initView
 * fills those widgets from the stored settings.
 */
package com.jallaza.component.empty;

import android.content.Context;
import android.view.View;

public abstract class BaseEmpty {
    protected Context mContext;
    protected boolean mIsSearch;
    protected EmptyView.TextOnClickListener mListener;
    protected String mText;
    protected EmptyView.TextShow mTextShow;

    public BaseEmpty(Context context, String text, EmptyView.TextShow textShow, boolean isSearch, EmptyView.TextOnClickListener listener) {
        this.mContext = context;
        this.mText = text;
        this.mTextShow = textShow;
        this.mIsSearch = isSearch;
        this.mListener = listener;
    }

    protected abstract View inflater();

    protected abstract void initView();

    public View getView() {
        View inflater = inflater();
        initView();
        return inflater;
    }
}

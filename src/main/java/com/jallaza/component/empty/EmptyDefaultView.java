/*
 * Builds the plain empty-state view, a single text view whose message depends on whether the view
 * shows search results, unless caller text is given.
 */
package com.jallaza.component.empty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallaza.im.R;

public class EmptyDefaultView extends BaseEmpty {

    @BindView(R.layout.activity_org)
    TextView mEmptyTv;

    public EmptyDefaultView(Context context, String text, EmptyView.TextShow textShow, boolean isSearch, EmptyView.TextOnClickListener listener) {
        super(context, text, textShow, isSearch, listener);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View inflater() {
        View view = LayoutInflater.from(mContext).inflate(com.jallaza.lib_uicomponent.R.layout.empty_default_layout, null);
        // Binds mEmptyTv from the inflated layout; initView runs afterwards and needs this field
        // set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // The search flag picks the default message and any non-empty mText then replaces it; for
        // example mIsSearch true with null mText shows the search-empty string.
        String text;
        if (mIsSearch) {
            text = mContext.getResources().getString(com.jallaza.lib_uicomponent.R.string.default_search_empty);
        } else {
            text = mContext.getResources().getString(com.jallaza.lib_uicomponent.R.string.default_empty);
        }
        mEmptyTv.setText(text);
        if (!TextUtils.isEmpty(mText)) {
            mEmptyTv.setText(mText);
        }
    }
}

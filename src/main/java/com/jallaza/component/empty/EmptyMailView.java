/*
 * Builds the mail empty-state view, which holds both a text and a button, shows one of them
 * according to the show mode, and forwards button clicks with the button's text to the caller's
 * listener.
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
import butterknife.OnClick;

import com.ixvenor.eop.test.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EmptyMailView extends BaseEmpty {

    @BindView(R.layout.activity_phone_verify)
    TextView mEmptyButton;
    @BindView(com.jallaza.im.R.layout.activity_pic_view)
    TextView mEmptyText;

    public EmptyMailView(Context context, String text, EmptyView.TextShow textShow, boolean isSearch, EmptyView.TextOnClickListener listener) {
        super(context, text, textShow, isSearch, listener);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View inflater() {
        View view = LayoutInflater.from(mContext).inflate(com.jallaza.lib_uicomponent.R.layout.empty_mail_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // TEXT shows the text and hides the button, BUTTON does the reverse; any other value
        // leaves both as the layout sets them.
        if (mTextShow == EmptyView.TextShow.TEXT) {
            mEmptyText.setVisibility(View.VISIBLE);
            mEmptyButton.setVisibility(View.GONE);
        } else if (mTextShow == EmptyView.TextShow.BUTTON) {
            mEmptyText.setVisibility(View.GONE);
            mEmptyButton.setVisibility(View.VISIBLE);
        }
        // The same text goes to both widgets so the message stays the same whichever one is
        // visible; empty text keeps the layout's own wording.
        if (!TextUtils.isEmpty(mText)) {
            mEmptyText.setText(mText);
            mEmptyButton.setText(mText);
        }
    }

    /**
     * Only the mail button reaches the listener, which gets the button's current text and may be
     * null; every click still goes to the analytics tracker.
     */
    @OnClick(2131492949)
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == com.jallaza.lib_uicomponent.R.id.empty_mail_button) {
            if (mListener != null){
                mListener.onClick(view,mEmptyButton.getText().toString());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

package com.jallaza.im.ui.search;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jallaza.im.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.briroza.platform.framework.helper.MFImageHelper;

/**
 * Picture of an activity found by the search keyword. Tapping the picture closes the popup and
 * runs the listener (which opens the activity page); the close icon only closes it.
 */
public class SearchH5ActivityDialog extends CenterPopupView {

    public interface OnImageClickListener {
        void onImageClick();
    }

    private final String mImageUrl;
    private final OnImageClickListener mListener;

    public SearchH5ActivityDialog(@NonNull Context context, String imageUrl, OnImageClickListener listener) {
        super(context);
        mImageUrl = imageUrl;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_search_h5_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView logo = findViewById(R.id.iv_logo);
        MFImageHelper.setImageView(mImageUrl, logo);
        logo.setOnClickListener(v -> {
            dismiss();
            mListener.onImageClick();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}

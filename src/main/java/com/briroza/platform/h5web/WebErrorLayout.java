/*
 * Draws a white, full-size error screen entirely in code. It shows a 180dp image centred in the
 * parent, a grey message below the image, and a blue refresh prompt 62dp below the message. The
 * views are linked by RelativeLayout BELOW rules that refer to hand-assigned ids. The layout
 * starts hidden, so a caller must make it visible to show it.
 */
package com.briroza.platform.h5web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briroza.platform.framework.utils.ScreenUtils;

public class WebErrorLayout extends RelativeLayout {

    /**
     * Ids set by hand so the BELOW rules can point at the image and the message. They must stay
     * distinct within this layout.
     */
    private int iconViewId = 0x01;
    private int mTvErrorId = 0x02;

    private Context mContext;

    private TextView mTvErrMsg;

    public WebErrorLayout(Context context) {
        // Both shorter constructors delegate down to the three-argument one, so every path builds
        // the views and starts hidden.
        this(context,null);
    }

    public WebErrorLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public WebErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.setBackgroundColor(Color.parseColor("#FFFFFF"));
        initViews();

        this.setVisibility(GONE);
    }

    /**
     * The WRAP_CONTENT constant is shared by all ViewGroup.LayoutParams subclasses, so taking it
     * from LinearLayout is valid for these RelativeLayout params.
     */
    private int wrapVal = LinearLayout.LayoutParams.WRAP_CONTENT;
    private void initViews() {
        ImageView errorIv = new ImageView(getContext());
        LayoutParams eIvpms = new LayoutParams(ScreenUtils.dp2px(mContext,180),ScreenUtils.dp2px(mContext,180));
        eIvpms.addRule(CENTER_IN_PARENT);
        errorIv.setId(iconViewId);
        addView(errorIv,eIvpms);

        LayoutParams txtPms = new LayoutParams(wrapVal,wrapVal);
        mTvErrMsg = new TextView(mContext);
        mTvErrMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        mTvErrMsg.setTextColor(Color.parseColor("#8E8E8E"));
        mTvErrMsg.setText("网页被外星人劫持了");
        txtPms.addRule(CENTER_HORIZONTAL);
        // Placing the message below the image depends on the image having been added with
        // iconViewId first.
        txtPms.addRule(BELOW,iconViewId);
        txtPms.topMargin = ScreenUtils.dp2px(mContext,16);
        mTvErrMsg.setId(mTvErrorId);
        addView(mTvErrMsg,txtPms);

        TextView refreshTv = new TextView(mContext);
        refreshTv.setText("点击刷新");
        refreshTv.setTextColor(Color.parseColor("#2288EE"));
        refreshTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        LayoutParams rtxtPms = new LayoutParams(wrapVal,wrapVal);
        rtxtPms.addRule(BELOW,mTvErrorId);
        rtxtPms.topMargin = ScreenUtils.dp2px(mContext,62);
        rtxtPms.addRule(CENTER_HORIZONTAL);
        addView(refreshTv,rtxtPms);
    }
}

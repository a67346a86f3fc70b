/*
 * A text view that shows the user-policy and privacy-policy labels joined by a connector string,
 * each label a tappable span that opens its URL through WebRouter.toX5Web. Both constructors run
 * init(), which builds the spanned text, sets a 14sp size and installs LinkMovementMethod so taps
 * reach the spans.
 */
package com.ixvenor.eop.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.jallaza.base.route.WebRouter;
import com.briroza.platform.common.constants.ServerConfig;
import com.peldetor.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 登录界面用户协议与隐私政策约束
 */
public class LoginUserAndPrivateView extends AppCompatTextView {
    public LoginUserAndPrivateView(Context context) {
        super(context);
        init();
    }

    public LoginUserAndPrivateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Link span drawn in a fixed colour without underline; subclasses supply onSpanClick because
     * onClick is final.
     */
    public static abstract class SimpleClickSpan extends ClickableSpan {
        int mColor;

        public SimpleClickSpan(int color) {
            super();
            this.mColor = color;
        }

        @Override
        public final void onClick(final View widget) {
            // The link action runs only while the widget is attached to a window, but the
            // analytics call below runs for every tap.
            if (ViewCompat.isAttachedToWindow(widget)) {
                onSpanClick(widget);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        public abstract void onSpanClick(View widget);

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mColor);
            ds.setUnderlineText(false);
        }
    }

    private void init() {
        SpannableStringBuilder spb = new SpannableStringBuilder();
        String policyStr = getResources().getString(R.string.login_user_policy);
        // One colour is shared by both links.
        int color = getResources().getColor(R.color.color_408FFF);
        // Each appended span covers exactly the label just added; SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at its edges out of the link.
        spb.append(policyStr, new SimpleClickSpan(color) {
            @Override
            public void onSpanClick(View view) {
                WebRouter.toX5Web(ServerConfig.getUserPolicyUrl());
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Connector text carries no span and is not clickable.
        spb.append(getResources().getString(R.string.login_policy_and));

        spb.append(getResources().getString(R.string.login_private_policy), new SimpleClickSpan(color) {
            @Override
            public void onSpanClick(View view) {
                WebRouter.toX5Web(ServerConfig.getPrivacyPolicyUrl());
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spb);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Without a movement method, ClickableSpan taps are never delivered to onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}

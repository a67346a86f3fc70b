// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * A centred message (with an optional title) and two buttons: cancel (unless hidden) and confirm, in the primary
 * colour. Each button dismisses the popup and calls its listener.
 */
public class ConfirmPopupView extends CenterPopupView {

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        int pad = PopupViews.dp(context, 20);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackground(PopupViews.roundBackground(context, Color.WHITE, 10));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = PopupViews.text(context, title, 17, Color.parseColor("#222222"));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(pad, pad, pad, 0);
            panel.addView(titleView, matchWrap());
        }
        TextView message = PopupViews.text(context, content, 15, Color.parseColor("#555555"));
        message.setPadding(pad, pad, pad, pad);
        panel.addView(message, matchWrap());
        panel.addView(PopupViews.divider(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = PopupViews.dp(context, 48);
        if (!isHideCancel) {
            TextView cancel = PopupViews.text(context, TextUtils.isEmpty(cancelText) ? "取消" : cancelText, 16,
                    Color.parseColor("#666666"));
            cancel.setOnClickListener(v -> {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, buttonHeight, 1));
            buttons.addView(PopupViews.divider(context), new LinearLayout.LayoutParams(1, buttonHeight));
        }
        TextView confirm = PopupViews.text(context, TextUtils.isEmpty(confirmText) ? "确定" : confirmText, 16,
                XPopup.getPrimaryColor());
        confirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        panel.addView(buttons, matchWrap());

        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        centerPopupContainer.addView(panel, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}

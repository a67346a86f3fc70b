/*
 * Turns markup into styled text in which pre tags are drawn bold in the main text color through
 * ColorTagHandler, either set straight into a TextView or returned to the caller.
 */
package com.jallaza.im.ui.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.jallaza.im.R;
import com.briroza.platform.common.application.BaseApplication;

public class HtmlHelper {

    public static void bindHtmlText(TextView view, String keyword) {
        if (view == null) {
            return;
        }
        // Null or empty keywords skip parsing and are set as plain text.
        if (TextUtils.isEmpty(keyword)) {
            view.setText(keyword);
            return;
        }
        Context mContext = view.getContext();
        int briroza_color = mContext.getResources().getColor(R.color.main_text_color);
        view.setText(Html.fromHtml(keyword, null, new ColorTagHandler("pre", briroza_color)));
    }

    public static CharSequence getHtmlText(String text) {
        // Uses application resources, so it works without a view or an activity context.
        int briroza_color = BaseApplication.getInstance().getResources().getColor(R.color.main_text_color);
        return Html.fromHtml(text, null, new ColorTagHandler("pre", briroza_color));
    }
}

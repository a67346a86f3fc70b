/*
 * Renders message text as HTML after turning each newline into a <br /> tag, since HTML parsing
 * otherwise treats newlines as plain spaces. Null or empty input gives "".
 */
package com.jallaza.im.common.utils.render;

import android.text.Html;
import android.text.TextUtils;

import javax.validation.constraints.NotNull;

class SubscribeTextRenderer implements TextRenderer {
    @Override
    public CharSequence render(String msg) {
        if (TextUtils.isEmpty(msg)) return "";

        String content = dealWordWrap(msg);
        return Html.fromHtml(content);
    }

    private String dealWordWrap(@NotNull String msg) {
        return msg.replace("\n", "<br />");
    }
}

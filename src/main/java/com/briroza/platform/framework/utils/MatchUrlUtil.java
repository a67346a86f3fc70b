package com.briroza.platform.framework.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.briroza.platform.framework.function.Consumer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clickable spans in text. The TextView needs a LinkMovementMethod for taps to reach them.
 */
public class MatchUrlUtil {

    private static final Pattern URL = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+",
            Pattern.CASE_INSENSITIVE);

    /**
     * Makes the first occurrence of target in content clickable, drawn in color without underline;
     * a tap passes target to clickConsumer. Spans already in content are kept.
     */
    public static SpannableString getClickSpan(CharSequence content, String target, int color, Consumer<String> clickConsumer) {
        SpannableString spannable = new SpannableString(content);
        int start = content.toString().indexOf(target);
        if (start >= 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clickConsumer.accept(target);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Makes every web address in content from index start on a link; a tap passes the address to
     * onUrlClick. Spans already in content are kept.
     */
    public static SpannableString setUrlSpan(CharSequence content, int start, Consumer<String> onUrlClick) {
        SpannableString spannable = new SpannableString(content);
        Matcher matcher = URL.matcher(content);
        matcher.region(start, content.length());
        while (matcher.find()) {
            String url = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onUrlClick.accept(url);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}

/*
 * Turns text containing bracketed emotion keys into a SpannableString in which each matched key is
 * covered by an ImageSpan. One shared instance loads the normal emotion drawables once. The
 * TextView-aware overloads all reach one method, which sizes each image to the line height times a
 * scale. Resized copies are cached by size, and a whole set of copies is built the first time a
 * size is seen. Keys without a drawable are logged and left as text, and the GIF queries go
 * straight to a GifEmotionData object.
 */
package com.briroza.platform.common.emoji;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.emoji.data.EmotionDataManager;
import com.briroza.platform.common.emoji.data.GifEmotionData;
import com.briroza.platform.framework.utils.XLog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionSpanUtil {

    private static final String TAG = "EmotionDataManager";
    /**
     * Cache of resized drawables: the outer key is getRectKey of the target size, and the inner
     * map goes from emotion key, brackets included, to a copy whose bounds are already that size.
     */
    private Map<String, Map<String, Drawable>> mEmotionManager = new HashMap<>();
    private EmotionDataManager mDataManager;
    /**
     * Normal drawables fetched at construction; the plain overload looks keys up here, and the
     * TextView overload uses it as the default map.
     */
    private Map<String, Drawable> mStandardEmotion;
    private GifEmotionData mGifData;

    private static EmotionSpanUtil sInstance;
    /**
     * Matches a bracketed key of 1 to 16 word characters, e.g. "[smile]" or "[笑]"; the brackets are
     * part of the key used for lookups. Android's regex counts every letter as a word character;
     * the JVM's \w takes only ASCII ones, so letters are named beside it.
     */
    private static final Pattern sPattern = Pattern.compile("(\\[[\\w\\p{L}]{1,16}\\])");
    /**
     * The default image height is 1.25 line heights, e.g. 50px for a 40px line.
     */
    private static final float DEFAULT_SCALE = 1.25f;

    private EmotionSpanUtil() {
        mDataManager = EmotionDataManager.getInstance();
        mStandardEmotion = mDataManager.getNormalDrawables();
        mGifData = new GifEmotionData(BaseApplication.getInstance(), 0, 0, 0, 0);
    }

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static EmotionSpanUtil getInstance() {
        if (sInstance == null) {
            sInstance = new EmotionSpanUtil();
        }
        return sInstance;
    }

    /**
     * 把文字转换成表情的Spannable
     *
     * @param s needModify
     */
    public SpannableString getMotionSpannable(String s) {

        // Null or empty input gives a new empty SpannableString rather than null.
        if (TextUtils.isEmpty(s)) {
            return SpannableString.valueOf("");
        }
        SpannableString word = new SpannableString(s);
        Matcher matcher = sPattern.matcher(word);
        while (matcher.find()) {
            String key = matcher.group();
            // Drawables are used with whatever bounds they already carry; this overload does no
            // sizing to the text.
            Drawable socialDrawable = mStandardEmotion.get(key);
            if (socialDrawable != null) {
                ImageSpan span = new ImageSpan(socialDrawable);
                // start plus key length equals matcher.end(); the span covers the brackets too, so
                // the image replaces the whole key.
                int end = matcher.start() + key.length();
                word.setSpan(span, matcher.start(), end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                XLog.i(TAG, "mKeys:" + key);
            }
        }
        return word;
    }


    public SpannableString getMotionSpannable(CharSequence s, TextView textView) {
        if (TextUtils.isEmpty(s)) {
            return SpannableString.valueOf("");
        }
        // SpannableString.valueOf returns the argument itself when it already is a
        // SpannableString, so the spans are then added to the caller's object.
        return getMotionSpannable(SpannableString.valueOf(s),textView,DEFAULT_SCALE,mStandardEmotion);
    }

    public SpannableString getMotionSpannable(String s, TextView textView, float scale, Map<String, Drawable> emotionDrawables) {
        if (TextUtils.isEmpty(s)) {
            return SpannableString.valueOf("");
        }
        return getMotionSpannable(new SpannableString(s), textView, scale, emotionDrawables);
    }

    /**
     * 把文字转换成表情的Spannable
     *
     * @param word
     * @param textView target Textview
     * @param scale    scale on text height
     */
    public SpannableString getMotionSpannable(SpannableString word, TextView textView
            , float scale, Map<String, Drawable> emotionDrawables) {

        if (TextUtils.isEmpty(word)) {
            return SpannableString.valueOf("");
        }
        Matcher matcher = sPattern.matcher(word);
        while (matcher.find()) {
            String key = matcher.group();
            Drawable socialDrawable;
            float keyScale = scale;
            // The red packet is handled before any map lookup, so it matches even when the given
            // map lacks it, and its scale is capped at 1: 1.25 becomes 1, while 0.8 stays 0.8.
            if(key.equals("[红包]")) {
                //红包默认大小
                keyScale  = scale > 1 ? 1:scale;
                // A fresh drawable is loaded each time and given its intrinsic size, so the height
                // comparison below has real bounds to work with.
                socialDrawable = textView.getContext().getResources().getDrawable(R.drawable.icon_redpacket);
                socialDrawable.setBounds(0,0,socialDrawable.getIntrinsicWidth(),socialDrawable.getIntrinsicHeight());
            }else {
                socialDrawable = emotionDrawables.get(key);
            }
            if (socialDrawable != null) {
                //根据当前文字大小调整表情图片大小
                ImageSpan span = null;
                Rect rect = socialDrawable.getBounds();
                // The target height is line height times scale, truncated: a 40px line at 1.25
                // gives 50.
                int scaleHeight = (int) (textView.getLineHeight() * keyScale);
                // A drawable already at the target height is used as it is, with no copy.
                if (rect.height() == scaleHeight) {
                    span = new ImageSpan(socialDrawable);
                } else {
                    // Width keeps the aspect ratio using integer math: bounds of 48x48 scaled to
                    // height 50 give 48*50/48 = 50, so the target is 50x50.
                    int scaleWidth = rect.width() * scaleHeight / rect.height();//相同缩放比
                    Rect scaleRect = new Rect(0, 0, scaleWidth, scaleHeight);
                    // The first time a size is seen, copies of every normal emotion and of the red
                    // packet are built for it; later calls at that size reuse them.
                    if (mEmotionManager.get(getRectKey(scaleRect)) == null) {
                        addNewEmotion(textView.getContext(), scaleRect);
                    }
                    Map<String, Drawable> drawables = mEmotionManager.get(getRectKey(scaleRect));
                    // The span uses the cached copy for this key, not the drawable from
                    // emotionDrawables, so the passed map only decides which keys match and which
                    // original height is compared.
                    span = new ImageSpan(drawables.get(key));
                }
                int end = matcher.start() + key.length();
                word.setSpan(span, matcher.start(), end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                XLog.i(TAG, "mKeys:" + key);
            }
        }
        return word;
    }

    /**
     * Both GIF queries are answered entirely by the GifEmotionData built in the constructor.
     */
    public boolean isGif(String key) {
        return mGifData.isGif(key);
    }

    public String getGifId(String key) {
        return mGifData.getGifId(key);
    }

    private String getRectKey(Rect rect) {
        String key = "";
        if (rect != null) {
            // Width and height are joined as decimal text, e.g. 50x50 gives "5050"; a null rect
            // gives the empty string.
            key += "" + rect.width() + rect.height();
        }
        return key;
    }

    private void addNewEmotion(Context context, Rect rect) {
        Map<String, Drawable> emotionDrawables = new HashMap<>();
        for (Map.Entry<String, Drawable> emotion : mDataManager.getNormalDrawables().entrySet()) {
            // newDrawable makes a separate instance, so setting its bounds leaves the data
            // manager's drawable at its old size.
            Drawable constantState = emotion.getValue().getConstantState().newDrawable();
            constantState.setBounds(rect);
            emotionDrawables.put(emotion.getKey(), constantState);
        }
        // The red packet is stored under its bracketed key, so the resized branch finds it just
        // like a normal emotion.
        Drawable socialDrawable = context.getResources().getDrawable(R.drawable.icon_redpacket);
        socialDrawable.setBounds(rect);
        emotionDrawables.put("[红包]",socialDrawable);
        mEmotionManager.put(getRectKey(rect), emotionDrawables);
    }
}

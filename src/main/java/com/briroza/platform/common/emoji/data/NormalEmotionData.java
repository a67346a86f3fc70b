/*
 * Builds the fixed emoji table from two parallel arrays: bracketed display keys and English names
 * that select drawable resources. The constructor must call setAllKeys before setAllEmotionMap,
 * because the loader reads both arrays. For each position the loader resolves the drawable "e_"
 * plus the English name, sizes it, and stores it in a key-to-id map, a key-to-drawable map and a
 * position-ordered list. Lookups by position therefore line up with mKeys order.
 */
package com.briroza.platform.common.emoji.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NormalEmotionData {

    /**
     * 全部的表情Key
     */
    private String mKeys[];

    /**
     * Entry i names the resource for mKeys[i], so both arrays must keep the same order, and this
     * one must be at least as long, since the loader indexes it by mKeys positions.
     */
    private String mEnKeys[];

    /**
     * 全部的表情Map
     */
    private HashMap<String, Integer> mEmotionMap;

    /**
     * 全部表情的对应关系
     */
    private HashMap<String, Drawable> mSpanMap;

    /**
     * 表情包适配器使用的表情Drawable
     */
    private ArrayList<Drawable> adapterEmoji;

    public NormalEmotionData(Context context) {
        // Must run first, because setAllEmotionMap sizes its loop from mKeys and reads mEnKeys.
        setAllKeys();
        setAllEmotionMap(context);
    }

    /**
     * 初始化范围所有表情的Key
     */
    public void setAllKeys() {
        mKeys = new String[]{
                "[咧嘴]", "[笑]", "[愉快]", "[撇嘴]", "[害羞]",
                "[得意]", "[流泪]", "[鼓掌]", "[破涕为笑]", "[捂脸]",
                "[尴尬]", "[大佬]", "[ok]", "[点赞]", "[小花花]", "[拍手]",
                "[给力]", "[握手]", "[胜利]", "[抱拳]", "[勾引]",
                "[合十]", "[向下]", "[向上]", "[向左]", "[向右]",
                "[柴犬]", "[猪头]", "[奋斗]", "[吃瓜]", "[汗颜]",
                "[讨厌]", "[睡醒]", "[犯困]", "[睡觉]", "[偷笑]",
                "[阴险]", "[怪笑]", "[可爱]", "[大笑]", "[呵呵笑]",
                "[调皮]", "[晕]", "[闭嘴]", "[委屈]", "[打喷嚏]",
                "[生病]", "[惊讶]", "[发呆]", "[鄙视]", "[白眼]",
                "[傲慢]", "[疑问]", "[嘘]", "[生气]", "[骂人]", "[衰]",
                "[敲打]", "[再见]", "[抠鼻]", "[飞吻]", "[花痴]",
                "[不敢看]", "[思考]", "[焦虑]", "[坏笑]", "[懵逼]",
                "[惊恐]", "[爱钱]", "[呕吐]", "[不高兴]", "[大哭]",
                "[想哭]", "[可怜]", "[受伤]", "[不舒服]", "[大闹]",
                "[假笑]", "[炎热]", "[寒冷]", "[闪布]", "[在]", "[爱心]",
                "[心碎]", "[庆祝]", "[礼物]", "[蛋糕]", "[幽灵]",
                "[骷髅]", "[炸弹]"};

        mEnKeys = new String[]{
                "grinning", "smiling_eyes", "pleasure", "grimace", "shy", "sunglasses", "tearing",
                "applaud", "laugh_and_cry", "face_palm", "embarrassed", "big_man", "ok", "thumbs_up", "floret",
                "clapping", "awesome", "shake_hands", "victory", "flight", "seduce", "prayer", "down", "up", "left",
                "right", "doge", "pig", "determined", "melon", "sweat", "hate", "wake_up", "drowsy", "sleep", "snigger",
                "sinister", "funny", "kawaii", "ecstatic", "hehe", "naughty", "dizzy", "zipper_mouth", "wronged",
                "sneeze", "medical_mask", "astonished", "flushed", "unamused", "rolling_eyes", "arrogant", "shocked",
                "hush", "angry", "serious", "toasted", "knock", "byebye", "dig", "throwing_kiss", "anthomaniac",
                "no_look", "thinking", "cold_sweat", "trick", "muddle", "whimper", "money", "vomiting", "frowning",
                "crying", "teary_eyed", "pity", "injured", "ill", "scream", "fake_smile", "hot", "cold", "dalrifen",
                "here", "heart", "broken_heart", "cheer", "gift", "cake", "ghost", "skull", "bomb"};
    }

    /**
     * 获取表情名称
     *
     * @param index 表情位置
     * @param isShowKey 是否保留方括号
     * @return
     */
    public String getEomjiName(int index, boolean isShowKey) {
        // Clamps only the upper end: index 500 returns the last key, but a negative index throws.
        // When isShowKey is false the outer brackets are removed, so "[笑]" becomes "笑".
        String key = mKeys[Math.min(mKeys.length - 1, index)];
        return isShowKey ? key : key.substring(1, key.length() - 1);
    }

    /**
     * 获取某个表情的drawable
     *
     * @param index 表情位置
     * @return
     */
    public Drawable getEomjiDrawable(int index) {
        // Uses the same upper-only clamp as getEomjiName. A negative position throws from
        // ArrayList.get.
        int pos = Math.min(mKeys.length - 1, index);
        return adapterEmoji.get(pos);
    }

    /**
     * 加载所有表情资源
     */
    protected void setAllEmotionMap(Context context) {
        // Each collection is presized to the key count, so the maps hold every entry without
        // resizing.
        int num = mKeys.length;
        mSpanMap = new HashMap<String, Drawable>(num);
        mEmotionMap = new HashMap<String, Integer>(num);
        adapterEmoji = new ArrayList<Drawable>(num);
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        for (int i = 0; i < num; i++) {
            // getIdentifier returns 0 when no drawable with this name exists in the app package.
            // getDrawable(0) then throws, so every mEnKeys entry needs a matching resource.
            int id = resources
                    .getIdentifier("e_" + mEnKeys[i], "drawable",
                            packageName);
            Drawable drawable = resources.getDrawable(id);
            // A Drawable with empty bounds draws nothing, so each one is given its own intrinsic
            // width and height.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            // All three collections receive entry i together, so a key, its id, its drawable and
            // list position i refer to the same emoji.
            mEmotionMap.put(mKeys[i], id);
            mSpanMap.put(mKeys[i], drawable);
            adapterEmoji.add(drawable);
        }
    }

    public ArrayList<Drawable> getAdapterEmoji() {
        return adapterEmoji;
    }


    /**
     * 通过位置获取表情名称
     *
     * @return
     */
    public String getDrawableName(int position) {
        // Unlike the other lookups, this clamps both ends: -3 gives the first key and 500 the
        // last, with the brackets kept.
        if (position < 0) position = 0;
        if (position > (mKeys.length - 1))
            position = mKeys.length - 1;

        return mKeys[position];
    }

    /**
     * 获取表情包的所有表情Map<表情名称,表情Drawable>
     *
     * @return
     */
    public Map<String, Drawable> getSpanEmotionMap() {
        // Returns the internal map rather than a copy, so changes made by a caller alter the
        // shared table.
        return mSpanMap;
    }
}

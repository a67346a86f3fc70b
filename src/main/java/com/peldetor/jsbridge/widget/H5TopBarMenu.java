package com.peldetor.jsbridge.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.briroza.platform.framework.helper.MFImageHelper;
import com.peldetor.jsbridge.R;
import com.peldetor.jsbridge.databinding.NavMenuBinding;

import java.util.HashMap;
import java.util.Map;

public class H5TopBarMenu extends FrameLayout {
    /**
     * Maps icon names to local drawables; show() ignores any name not listed here. The map is
     * public and mutable, and every instance shares it.
     */
    public static Map<String, Integer> ICON_MAP = new HashMap<String, Integer>() {
        {
            put("navSearch", R.drawable.ic_search_svg);
            put("navRight", R.drawable.ic_plus_svg);
            put("moreAction", R.drawable.menu_more_blue);
            put("Friend_navBack", R.drawable.top_back_black);
            put("Calendar_detail_remind", R.drawable.top_notice_icon);

            put("web_share_icon", R.drawable.web_share_icon);
            put("webSendMail", R.drawable.web_send_mail);
            put("webReloadPage", R.drawable.web_reload_page);
            put("webCopyUrl", R.drawable.web_copy_url);
            put("webOpenInSystemBrowser", R.drawable.web_openin_system_browser);
            put("webShareToIM", R.drawable.web_share_to_im);
            put("webMore", R.drawable.web_more);
            put("webSearch", R.drawable.web_search);
            put("webChangeWordSize", R.drawable.web_change_word_size);
            put("webReply", R.drawable.web_reply);
            put("webProfile", R.drawable.web_profile);
            put("webAdd", R.drawable.web_add);
        }
    };
    private NavMenuBinding mBinding;

    public H5TopBarMenu(Context context) {
        super(context);
        initView();
    }

    public H5TopBarMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public H5TopBarMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mBinding = NavMenuBinding.inflate(inflater, this, true);
    }

    public H5TopBarMenu show(String iconName, String text, String color) {
        return show(iconName, 0, text, color);
    }

    /**
     * A non-empty iconName wins: text and color are then ignored, and an unlisted name leaves the
     * view unchanged. Otherwise iconRes is used only when text is empty and iconRes is nonzero. In
     * every other case the text is shown, even if it is empty.
     */
    public H5TopBarMenu show(String iconName, int iconRes, String text, String color) {
        if (!TextUtils.isEmpty(iconName)) {
            if (ICON_MAP.containsKey(iconName)) {
                showIcon(ICON_MAP.get(iconName));
            }
        } else {
            if (TextUtils.isEmpty(text) && iconRes != 0) {
                showIcon(iconRes);
            } else {
                showText(text);
            }
            if (!TextUtils.isEmpty(color)) {
                // Colors may come without the leading '#', e.g. "FF0000" becomes "#FF0000";
                // Color.parseColor throws if the result is still invalid.
                if (!color.startsWith("#")) {
                    color = "#" + color;
                }
                mBinding.text.setTextColor(Color.parseColor(color));
            }
        }
        return this;
    }

    /**
     * Icon, text and avatar are mutually exclusive; each show method hides the other two.
     */
    public H5TopBarMenu showIcon(Drawable drawable) {
        hide(mBinding.text, mBinding.avatar);
        mBinding.icon.setVisibility(View.VISIBLE);
        mBinding.icon.setImageDrawable(drawable);
        return this;
    }

    public H5TopBarMenu showIcon(int icon) {
        hide(mBinding.text, mBinding.avatar);
        mBinding.icon.setVisibility(View.VISIBLE);
        mBinding.icon.setImageResource(icon);
        return this;
    }

    public H5TopBarMenu showText(String text) {
        hide(mBinding.icon, mBinding.avatar);
        mBinding.text.setVisibility(View.VISIBLE);
        mBinding.text.setText(text);
        return this;
    }

    public H5TopBarMenu showAvatar(String avatar) {
        hide(mBinding.icon, mBinding.text);
        mBinding.avatar.setVisibility(View.VISIBLE);
        MFImageHelper.setCircleCropImageView(avatar, mBinding.avatar, R.drawable.default_avatar_icon);
        return this;
    }

    /**
     * A negative count shows the muted red dot, a positive count shows the number badge, and zero
     * shows neither.
     */
    public H5TopBarMenu showUnreadCnt(int unreadCnt) {
        hide(mBinding.ivMuteRed, mBinding.unreadCount);
        if (unreadCnt < 0) {
            mBinding.ivMuteRed.setVisibility(View.VISIBLE);
        } else if (unreadCnt > 0) {
            mBinding.unreadCount.setVisibility(View.VISIBLE);
            mBinding.unreadCount.setCount(unreadCnt);
            mBinding.unreadCount.setSmall(true);
        }
        return this;
    }

    private H5TopBarMenu hide(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

}

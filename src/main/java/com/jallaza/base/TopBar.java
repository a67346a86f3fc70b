/*
 * Contract for a chainable title bar with left and right image and text slots, a title with an
 * optional right image, and a bottom divider. Integer constants index into ids, which maps each
 * slot to its view id. Index-based methods such as hide, show, enable, textColor and get take one
 * of these constants. The static inflate methods build a TopBarViewHolder over a view or an
 * activity, and each setter returns a TopBar so calls can be chained.
 */
package com.jallaza.base;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.briroza.platform.common.R;

/**
 * 顶部标题栏，各控件通过 ids 中的下标定位。
 */
public interface TopBar {

    /**
     * Each constant must equal the position of its view id in ids; for example TITLE = 4 picks
     * ids[4], which is R.id.top_bar_title. Adding a slot means extending both in the same order.
     */
    int LEFT_IMG = 0;
    int LEFT_SUB_IMG = 1;
    int LEFT_TEXT = 2;
    int LEFT_SUB_TEXT = 3;
    int TITLE = 4;
    int TITLE_RIGHT_IMG = 5;
    int RIGHT_IMG = 6;
    int RIGHT_SUB_IMG = 7;
    int RIGHT_TEXT = 8;
    int RIGHT_SUB_TEXT = 9;
    int BOTTOM_DIVER = 10;
    /**
     * Index 11 maps to top_bar, the bar's root view, rather than to a single control.
     */
    int ALL = 11;

    int[] ids = new int[] {
            R.id.left_img
            , R.id.left_sub_img
            , R.id.left_text
            , R.id.left_sub_text
            , R.id.top_bar_title
            , R.id.top_bar_title_right_img
            , R.id.right_img
            , R.id.right_sub_img
            , R.id.right_text
            , R.id.right_sub_text
            , R.id.bottom_diver
            , R.id.top_bar
    };

    /**
     * Both overloads return a TopBarViewHolder built over the given parent.
     */
    static TopBar inflate(View parent) {
        return new TopBarViewHolder(parent);
    }

    static TopBar inflate(Activity parent) {
        return new TopBarViewHolder(parent);
    }

    TopBar rightImg(int resId, View.OnClickListener vl);
    TopBar rightImg(String string, @DrawableRes int resId, View.OnClickListener vl);
    TopBar leftImg(int resId, View.OnClickListener vl);
    TopBar leftText(String string, View.OnClickListener vl);
    TopBar leftText(int resId, View.OnClickListener vl);
    TopBar leftTextDrawable(int resId);
    TopBar title(int stringId);
    TopBar title(String string);
    TopBar titleLongClick(int stringId, View.OnLongClickListener vl);
    TopBar titleLongClick(String string, View.OnLongClickListener vl);
    TopBar titleLongClick(View.OnLongClickListener vl);
    TopBar titleWithRightImg(int stringId, int rightImgId, View.OnClickListener vl);
    TopBar titleWithRightImg(String string, int rightImgId, View.OnClickListener vl);
    TopBar rightText(String string, View.OnClickListener vl);
    TopBar rightText(int stringId, View.OnClickListener vl);
    TopBar rightSubImg(int resId, View.OnClickListener vl);
    TopBar rightSubImg(String string, @DrawableRes int resId, View.OnClickListener vl);
    TopBar leftSubImg(int resId, View.OnClickListener vl);
    TopBar leftSubText(String string, View.OnClickListener vl);
    TopBar leftSubText(int resId, View.OnClickListener vl);
    TopBar rightSubText(String string, View.OnClickListener vl);
    TopBar rightSubText(int resId, View.OnClickListener vl);
    TopBar backgroundColor(int colro);
    TopBar title(int stringId, View.OnClickListener vl);
    TopBar title(String string, View.OnClickListener vl);
    TopBar hide(int id);
    TopBar show(int id);
    TopBar enable(int id, boolean enabled);
    TopBar textColor(int id, int color);
    TopBar textTypeface(int id, Typeface tf);
    TopBar setOnClickListener(int id, View.OnClickListener vl);
    View get(int id);
    String getTitle();
}

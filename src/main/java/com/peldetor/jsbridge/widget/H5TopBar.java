/*
 * A top bar for web pages, built from a data-bound layout with five slots: a left button, three
 * right buttons and a title. Every slot starts hidden. Callers reveal and fill slots through
 * chained setters that each return the bar. A slot index is turned into its view by get(), and
 * every setter goes through it. The menu setters change a slot only when its view is an
 * H5TopBarMenu.
 */
package com.peldetor.jsbridge.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.peldetor.jsbridge.databinding.NavRootBinding;
import com.peldetor.jsbridge.entity.NavigationControl;
import com.peldetor.jsbridge.entity.NavigationMenu;

public class H5TopBar extends FrameLayout {
    /**
     * Slot indices that get() accepts. Any other value falls through to the title view.
     */
    public static final int LEFT = 0;
    public static final int RIGHT_1 = 1;
    public static final int RIGHT_2 = 2;
    public static final int RIGHT_3 = 3;
    public static final int TITLE = 4;
    private NavRootBinding mBinding;

    public H5TopBar(Context context) {
        super(context);
        initView();
    }

    public H5TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public H5TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout into this bar, attached as a child, and then hides every slot, so a new
     * bar shows nothing until a setter is called. All three constructors run this.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mBinding = NavRootBinding.inflate(inflater, this, true);
        hideAll();
    }

    public H5TopBar title(String text) {
        return title(text, null, null);
    }

    public H5TopBar title(String text, String color) {
        return title(text, color, null);
    }

    /**
     * Shows the title and sets its text. A null onClick clears any earlier listener.
     */
    public H5TopBar title(String text, String color, OnClickListener onClick) {
        mBinding.title.setVisibility(View.VISIBLE);
        mBinding.title.setText(text);
        // The color is applied only when it is non-empty, for example "#FF0000". Otherwise the
        // current text color stays. Color.parseColor throws IllegalArgumentException on a string
        // it cannot parse.
        if (!TextUtils.isEmpty(color)) {
            mBinding.title.setTextColor(Color.parseColor(color));
        }
        mBinding.title.setOnClickListener(onClick);
        return this;
    }

    /**
     * Fills a menu slot with the item's icon, text and color, and sets its unread badge from
     * markNumber. If the position maps to a view that is not an H5TopBarMenu, such as the title,
     * nothing changes.
     */
    public H5TopBar bind(int position, NavigationMenu.MenuItem menuItem, OnClickListener onClick) {
        View view = get(position);
        if (view instanceof H5TopBarMenu) {
            view.setVisibility(VISIBLE);
            ((H5TopBarMenu) view).show(menuItem.icon, menuItem.text, menuItem.color).showUnreadCnt(menuItem.markNumber);
            view.setOnClickListener(onClick);
        }
        return this;
    }

    /**
     * Works like the other bind, but the unread badge is left as it was before.
     */
    public H5TopBar bind(int position, NavigationControl.ItemBean itemBean, OnClickListener onClick) {
        View view = get(position);
        if (view instanceof H5TopBarMenu) {
            view.setVisibility(VISIBLE);
            ((H5TopBarMenu) view).show(itemBean.getIcon(), itemBean.getText(), itemBean.getColor());
            view.setOnClickListener(onClick);
        }
        return this;
    }

    public H5TopBar background(int color) {
        mBinding.root.setBackgroundColor(color);
        return this;
    }

    /**
     * Safe for any int, because get() never returns null. An unknown index hides the title.
     */
    public H5TopBar hide(int position) {
        get(position).setVisibility(GONE);
        return this;
    }

    public H5TopBar showIcon(int position, Drawable drawable, OnClickListener onClick) {
        View view = get(position);
        if (view instanceof H5TopBarMenu) {
            view.setVisibility(VISIBLE);
            ((H5TopBarMenu) view).showIcon(drawable).showUnreadCnt(0);
            view.setOnClickListener(onClick);
        }
        return this;
    }

    public H5TopBar showIcon(int position, int icon, int markNumber, OnClickListener onClick) {
        View view = get(position);
        if (view instanceof H5TopBarMenu) {
            view.setVisibility(VISIBLE);
            ((H5TopBarMenu) view).showIcon(icon).showUnreadCnt(markNumber);
            view.setOnClickListener(onClick);
        }
        return this;
    }

    public H5TopBar showText(int position, String text, int markNumber, OnClickListener onClick) {
        View view = get(position);
        if (view instanceof H5TopBarMenu) {
            view.setVisibility(VISIBLE);
            ((H5TopBarMenu) view).showText(text).showUnreadCnt(markNumber);
            view.setOnClickListener(onClick);
        }
        return this;
    }

    /**
     * Walks every direct child of the root layout, not only the five slots. It hides each child
     * and removes its click listener.
     */
    public H5TopBar hideAll() {
        for (int i = 0; i < mBinding.root.getChildCount(); i++) {
            mBinding.root.getChildAt(i).setVisibility(View.GONE);
            mBinding.root.getChildAt(i).setOnClickListener(null);
        }
        return this;
    }

    /**
     * TITLE and default share one branch. For example, get(7) returns the title view.
     */
    public View get(int position) {
        switch (position) {
            case LEFT:
                return mBinding.left;
            case RIGHT_1:
                return mBinding.right1;
            case RIGHT_2:
                return mBinding.right2;
            case RIGHT_3:
                return mBinding.right3;
            case TITLE:
            default:
                return mBinding.title;
        }
    }
}

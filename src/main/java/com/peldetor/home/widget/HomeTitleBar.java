/*
 * Status-bar-aware title bar that inflates its three icon buttons, can restyle them and its
 * background from the home theme, and lets the host attach click listeners. Every constructor
 * calls initView, so the icon fields are set before any setter can be used.
 */
package com.peldetor.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briroza.platform.common.kpswitcher.util.StatusBarHeightUtil;
import com.peldetor.home.R;
import com.peldetor.home.bean.HomeTheme;
import com.peldetor.home.utils.HomeThemeManager;
import com.peldetor.home.utils.ImageLoaderFactory;
import com.peldetor.home.utils.Utils;

/**
 * @ClassName: HomeTitleBar
 * @Description: 标题栏view
 */
public class HomeTitleBar extends RelativeLayout {

    public HomeTitleBar(Context context) {
        super(context);
        initView();
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Package-private fields filled by findView; the click setters rely on them being non-null.
     */
    ImageView mWorkflowIv;
    ImageView mSearchIv;
    ImageView mDakaIv;

    private void initView() {
        // Inflated with attachToRoot true, so the layout's views become children of this bar and
        // findViewById on this finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_title, this, true);
        // Top padding pushes content below the status bar: a 63 px status bar plus a 15 px dp_5
        // gives 78 px.
        setPadding(0, StatusBarHeightUtil.getStatusBarHeight(getContext()) + getResources().getDimensionPixelSize(R.dimen.dp_5), 0, 0);
        // Must run before the theme block, which loads images into these views.
        findView();

        // The theme applies only when the manager reports it available and the title bar section
        // exists; each icon is replaced only if its string is non-empty, and is loaded at 129 by
        // 129.
        if (HomeThemeManager.getInstance().available()) {
            HomeTheme homeTheme = HomeThemeManager.getInstance().getHomeTheme();
            if (null != homeTheme.titlebar) {
                if (!TextUtils.isEmpty(homeTheme.titlebar.checkIn)) {
                    ImageLoaderFactory.getInstance().getImageLoader().setLoadObject(homeTheme.titlebar.checkIn).display(getContext(), mDakaIv, 129, 129);
                }
                if (!TextUtils.isEmpty(homeTheme.titlebar.search)) {
                    ImageLoaderFactory.getInstance().getImageLoader().setLoadObject(homeTheme.titlebar.search).display(getContext(), mSearchIv, 129, 129);
                }
                if (!TextUtils.isEmpty(homeTheme.titlebar.workflow)) {
                    ImageLoaderFactory.getInstance().getImageLoader().setLoadObject(homeTheme.titlebar.workflow).display(getContext(), mWorkflowIv, 129, 129);
                }

                if (!TextUtils.isEmpty(homeTheme.titlebar.bg)) {
                    // A bad color string parses to 0, giving a transparent background instead of a
                    // crash.
                    setBackgroundColor(Utils.parseColorNoCrash(homeTheme.titlebar.bg));
                }
            }
        }
    }

    private void findView() {
        mDakaIv = findViewById(R.id.iv_sign);
        mSearchIv = findViewById(R.id.iv_search);
        mWorkflowIv = findViewById(R.id.iv_workflow);
    }

    /**
     * 设置搜索按钮点击; the button, hidden until then, shows.
     */
    public void setSearchClick(OnClickListener click) {
        mSearchIv.setOnClickListener(click);
        mSearchIv.setVisibility(VISIBLE);
    }

    /**
     * 设置工作流点击
     */
    public void setWorkflowClick(OnClickListener click) {
        // Unlike setSearchClick, this leaves visibility as the layout sets it.
        mWorkflowIv.setOnClickListener(click);
    }

    /**
     * 设置打卡按钮点击
     */
    public void setDakaClick(OnClickListener click) {
        mDakaIv.setOnClickListener(click);
    }
}

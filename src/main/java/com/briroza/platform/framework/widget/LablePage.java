/*
 * Builds a tabbed pager. addPage queues titles and fragments in parallel lists. create turns each
 * title into an equal-width TextView tab and binds the fragments to the CustomViewPager. It also
 * wires a page-change listener that restyles the tabs, slides the indicator and notifies the
 * optional consumer. Tab clicks drive the pager and pager callbacks drive the tabs, so a list
 * index, a tab child index and a page position are always the same number. addPage and
 * setOnSelectedChange belong before create, and the tab-based methods need create to have run.
 */
package com.briroza.platform.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.view.viewpager.CustomViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import com.briroza.platform.framework.utils.ScreenUtils;

/**
 * 获取母单选中状态：LablePage.mOptionsContainer.getChildAt(int index).isSelected()
 * 重置头部标题：LablePage.setTitle(int index, String title)
 */
public class LablePage extends LinearLayout {

    /**
     * Parallel to fragmentList: entry i titles page i and becomes child i of mOptionsContainer
     * once create runs.
     */
    List<String> titleList = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    public LinearLayout mOptionsContainer;
    CustomViewPager mViewPager;
    Consumer<Integer> selectChangeConsumer;
    View mIndicator;
    View mLine;
    /**
     * Set in create and read by setIndicator to size one tab slot; it stays 0 until create runs.
     */
    int screenWidth;

    public LablePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this widget as root attaches the layout directly, so the returned view is
        // this widget and the lookups below search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.label_page, this);
        mOptionsContainer = (LinearLayout) view.findViewById(R.id.options_container);
        mLine = view.findViewById(R.id.line);
        mIndicator = view.findViewById(R.id.indicator);
        mViewPager = (CustomViewPager) view.findViewById(R.id.view_pager);
    }

    public LablePage addPage(String title, Fragment fragment) {
        titleList.add(title);
        fragmentList.add(fragment);
        return this;
    }

    public LablePage setOnSelectedChange(Consumer<Integer> selectChangeConsumer) {
        this.selectChangeConsumer = selectChangeConsumer;
        return this;
    }

    /**
     * At least one page must be added first, because child 0 is selected at the end and
     * setIndicator divides by the title count.
     */
    public void create(FragmentManager fm) {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        for (String title : titleList) {
            TextView view = new TextView(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            view.setGravity(Gravity.CENTER);
            view.setTextAppearance(getContext(), R.style.label_page_header);
            // Only the first tab starts in the larger, darker selected style, matching page 0
            // shown first; after that, onPageSelected restyles the tabs.
            if (titleList.indexOf(title) == 0) {
                view.setTextSize(16);
                view.setTextColor(getResources().getColor(R.color.color_1D2221));
            }
            view.setText(title);
            view.setOnClickListener(v -> {
                // The target page comes from indexOf, which returns the first position holding an
                // equal title.
                mViewPager.setCurrentItem(titleList.indexOf(title));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mOptionsContainer.addView(view);

        }
        // With this behavior only the current fragment reaches resumed; the other fragments kept
        // by the pager stop at started.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match the tab selected at the end of create, so the first
            // onPageSelected clears the right tab.
            int lastSelectPostion = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires continually while the pager scrolls, so the indicator follows the drag
                // instead of jumping when a page is selected.
                setIndicator(position, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The previous tab is reset to the base style at size 14 before the new tab is
                // enlarged to 16 and recolored; if both are the same position, the later calls
                // win.
                mOptionsContainer.getChildAt(lastSelectPostion).setSelected(false);
                ((TextView) mOptionsContainer.getChildAt(lastSelectPostion)).setTextSize(14);
                ((TextView) mOptionsContainer.getChildAt(lastSelectPostion)).setTextAppearance(getContext(), R.style.label_page_header);
                mOptionsContainer.getChildAt(position).setSelected(true);
                ((TextView) mOptionsContainer.getChildAt(position)).setTextSize(16);
                ((TextView) mOptionsContainer.getChildAt(position)).setTextColor(getResources().getColor(R.color.color_1D2221));
                lastSelectPostion = position;
                // The consumer is optional and learns of the change only after the tabs are
                // restyled.
                if (selectChangeConsumer != null) {
                    selectChangeConsumer.accept(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting page 0 on a pager already at 0 need not fire onPageSelected, so tab 0 is
        // marked selected and the indicator is placed by hand.
        mViewPager.setCurrentItem(0);
        mOptionsContainer.getChildAt(0).setSelected(true);
        setIndicator(0, 0);
    }

    private void setIndicator(int position, int positionOffsetPixels) {
        // getLeft is the laid-out position and ignores translation, so a translation of newLeft
        // minus oldLeft puts the indicator's left edge at newLeft.
        int oldLeft = mIndicator.getLeft();
        // Centers the indicator under the current slot plus a share of the drag: with screenWidth
        // 1080, three titles, position 1, no offset and a 40 px indicator, 1.5*360 - 20 = 520;
        // both divisions are integer ones.
        int newLeft = (int) ((position + 0.5) * (screenWidth / titleList.size()) + positionOffsetPixels / titleList.size() - mIndicator.getWidth() / 2);
        mIndicator.setTranslationX(newLeft - oldLeft);//在原来基础上修改
    }

    public Fragment getFragment(int index) {
        return fragmentList.get(index);
    }

    public Fragment getCurrentFragment() {
        // Uses the pager position as the list index, which matches because the adapter serves
        // fragmentList in order.
        return fragmentList.get(mViewPager.getCurrentItem());
    }

    public int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    public void setTitle(int index, String newTitle) {
        ((TextView) mOptionsContainer.getChildAt(index)).setText(newTitle);
    }

    /**
     * Passing true shows the tab row, indicator and divider line, while false removes all three
     * from layout with GONE.
     */
    public void hideTopTitle(boolean bool) {
        mOptionsContainer.setVisibility(bool ? VISIBLE : GONE);
        mIndicator.setVisibility(bool ? VISIBLE : GONE);
        mLine.setVisibility(bool ? VISIBLE : GONE);
    }

    public void setViewpagerTopMargin(int topMargin) {
        if (mViewPager != null) {
            // The cast expects LinearLayout.LayoutParams, the kind a child of a LinearLayout
            // carries.
            LayoutParams layoutParams = (LayoutParams) mViewPager.getLayoutParams();
            layoutParams.topMargin = topMargin;
            mViewPager.setLayoutParams(layoutParams);
        }
    }
    public void setViewpagerBottomMargin(int bottomMargin) {
        if (mViewPager != null) {
            LayoutParams layoutParams = (LayoutParams) mViewPager.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;
            mViewPager.setLayoutParams(layoutParams);
        }
    }

    /**
     * Calls ViewPager.setOnPageChangeListener, which holds a single listener apart from those
     * added with addOnPageChangeListener. A later call here replaces the earlier one, while the
     * listener from create keeps running.
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(onPageChangeListener);
        }
    }

    public void setOffscreenPageLimit(int pageLimit) {
        mViewPager.setOffscreenPageLimit(pageLimit);
    }

    public LablePage setPage(int pageLimit) {
        // Same effect as setOffscreenPageLimit, but returns this so it can be chained with
        // addPage.
        mViewPager.setOffscreenPageLimit(pageLimit);
        return this;
    }

    public void setTouchIntercept(boolean setTouchIntercept) {
        // Forwarded unchanged to the CustomViewPager.
        mViewPager.setTouchIntercept(setTouchIntercept);
    }

    public void setMeasureHeight(boolean measureHeight) {
        // Forwarded unchanged to the CustomViewPager.
        mViewPager.setNeedMeasureHeight(measureHeight);
    }
}

package com.briroza.platform.framework.view.normal_picker.wheelview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briroza.platform.framework.view.normal_picker.wheelview.view.WheelView;

import java.util.Collections;
import java.util.List;

/**
 * Up to three linked wheels side by side in the given LinearLayout: the second wheel lists the
 * children of the first wheel's item, the third those of the second's. A level whose list is null
 * is hidden.
 */
public class WheelOptions<T> {

    private final WheelView wv1;

    private final WheelView wv2;

    private final WheelView wv3;

    /**
     * true: a wheel whose list changes goes back to its first item; false: it keeps its position
     * as far as the new list allows.
     */
    private final boolean isRestoreItem;

    private List<T> mOptions1Items;

    private List<? extends List<T>> mOptions2Items;

    private List<? extends List<? extends List<T>>> mOptions3Items;

    private OnOptionsSelectChangeListener mOptionsSelectChangeListener;

    public WheelOptions(View view, boolean isRestoreItem) {
        this.isRestoreItem = isRestoreItem;
        LinearLayout container = (LinearLayout) view;
        container.setOrientation(LinearLayout.HORIZONTAL);
        wv1 = addWheel(container);
        wv2 = addWheel(container);
        wv3 = addWheel(container);
        wv1.setOnItemSelectedListener(index -> {
            linkSecond();
            linkThird();
            notifyChanged();
        });
        wv2.setOnItemSelectedListener(index -> {
            linkThird();
            notifyChanged();
        });
        wv3.setOnItemSelectedListener(index -> notifyChanged());
    }

    private static WheelView addWheel(LinearLayout container) {
        WheelView wheelView = new WheelView(container.getContext());
        container.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheelView;
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        wv1.setAdapter(options1Items);
        wv2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wv3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        linkSecond();
        linkThird();
    }

    private void linkSecond() {
        if (mOptions2Items == null) {
            return;
        }
        int index = wv1.getCurrentItem();
        wv2.setAdapter(index < mOptions2Items.size() ? mOptions2Items.get(index) : Collections.emptyList());
        if (isRestoreItem) {
            wv2.setCurrentItem(0);
        }
    }

    private void linkThird() {
        if (mOptions3Items == null) {
            return;
        }
        int index1 = wv1.getCurrentItem();
        int index2 = wv2.getCurrentItem();
        List<T> items = Collections.emptyList();
        if (index1 < mOptions3Items.size() && index2 < mOptions3Items.get(index1).size()) {
            items = mOptions3Items.get(index1).get(index2);
        }
        wv3.setAdapter(items);
        if (isRestoreItem) {
            wv3.setCurrentItem(0);
        }
    }

    private void notifyChanged() {
        if (mOptionsSelectChangeListener != null) {
            mOptionsSelectChangeListener.onOptionsSelectChanged(wv1.getCurrentItem(), wv2.getCurrentItem(), wv3.getCurrentItem());
        }
    }

    /**
     * Moves the wheels to these positions without reporting a change.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        wv1.setCurrentItem(option1);
        linkSecond();
        wv2.setCurrentItem(option2);
        linkThird();
        wv3.setCurrentItem(option3);
    }

    public int[] getCurrentItems() {
        return new int[]{wv1.getCurrentItem(), wv2.getCurrentItem(), wv3.getCurrentItem()};
    }

    public void setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        mOptionsSelectChangeListener = listener;
    }

    /**
     * Text size in sp.
     */
    public void setTextContentSize(int size) {
        wv1.setTextSize(size);
        wv2.setTextSize(size);
        wv3.setTextSize(size);
    }

    public void setItemsVisible(int count) {
        wv1.setItemsVisibleCount(count);
        wv2.setItemsVisibleCount(count);
        wv3.setItemsVisibleCount(count);
    }

    public void setAlphaGradient(boolean alphaGradient) {
        wv1.setAlphaGradient(alphaGradient);
        wv2.setAlphaGradient(alphaGradient);
        wv3.setAlphaGradient(alphaGradient);
    }

    public void setCyclic(boolean cyclic) {
        wv1.setCyclic(cyclic);
        wv2.setCyclic(cyclic);
        wv3.setCyclic(cyclic);
    }

    public void setDividerColor(int color) {
        wv1.setDividerColor(color);
        wv2.setDividerColor(color);
        wv3.setDividerColor(color);
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        wv1.setDividerType(dividerType);
        wv2.setDividerType(dividerType);
        wv3.setDividerType(dividerType);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        wv1.setLineSpacingMultiplier(multiplier);
        wv2.setLineSpacingMultiplier(multiplier);
        wv3.setLineSpacingMultiplier(multiplier);
    }

    public void setTextColorOut(int color) {
        wv1.setTextColorOut(color);
        wv2.setTextColorOut(color);
        wv3.setTextColorOut(color);
    }

    public void setTextColorCenter(int color) {
        wv1.setTextColorCenter(color);
        wv2.setTextColorCenter(color);
        wv3.setTextColorCenter(color);
    }

    public void isCenterLabel(boolean centerLabel) {
        wv1.isCenterLabel(centerLabel);
        wv2.isCenterLabel(centerLabel);
        wv3.isCenterLabel(centerLabel);
    }

    /**
     * Positions of the three wheels after one of them came to rest.
     */
    public interface OnOptionsSelectChangeListener {
        void onOptionsSelectChanged(int options1, int options2, int options3);
    }
}

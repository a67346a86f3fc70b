/*
 * An edit text that shows a clear icon at its right edge while it holds text, and empties the
 * field when that icon is tapped. A text listener reruns setDrawable after each change; it swaps
 * the right compound drawable in or out based on length and the isDelShow flag, so the drawables
 * change only on transitions. An optional Action runs whenever the text becomes empty, and also on
 * a tap in the right padding area while the field is already empty.
 */
package com.peldetor.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.briroza.platform.common.R;
import com.briroza.platform.common.emoji.SimpleTextWater;
import com.briroza.platform.framework.function.Action;
import com.ruffian.library.widget.REditText;

public class EditTextWithDel extends REditText {
    private Drawable imgInable;
    /**
     * Tracks whether the clear icon is currently set, so setDrawable touches the drawables only
     * when visibility must change.
     */
    boolean isDelShow = false;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        //使用默认的清除图标

        imgInable = getContext().getResources().getDrawable(R.drawable.icon_search_clear);

        //设置输入框里面内容发生改变的监听

        addTextChangedListener(new SimpleTextWater() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs before the empty check, so the icon is already hidden when the action
                // fires.
                setDrawable();
                if (TextUtils.isEmpty(s)) {
                    if (mAction != null) {
                        mAction.run();
                    }
                }
            }
        });

        // The initial call matches the icon to any text present when construction finishes.
        setDrawable();
    }

    //设置删除图片
    private void setDrawable() {
        //获得EditText 的4个边的图片
        Drawable[] drawables = this.getCompoundDrawables();
        //如果输入框的内容小于1 ,并且 是显示状态则隐藏
        if (length() < 1 && isDelShow) {
            // Left, top and bottom drawables are passed back unchanged; only the right slot is
            // cleared.
            this.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
            //更新显示状态
            isDelShow = false;
        } else if (length() >= 1 && !isDelShow) { //如果输入框有内容 ,并且 是隐藏状态则显示
            this.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], imgInable, drawables[3]);
            //更新显示状态
            isDelShow = true;
        }
    }

    //点击删除按钮事件监听

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果是抬起事件
        if (imgInable != null && event.getAction() == MotionEvent.ACTION_UP) {
            //x轴方向偏移量
            int eventX = (int) event.getX();
            // Total right padding includes the clear icon's width while it shows, so left marks
            // where the icon area starts.
            int left = getWidth() - getTotalPaddingRight();
            int right = getWidth();

            //判断抬起事件是否处于点击范围之内,是则清空文本
            if (eventX > left && eventX < right) {
                // When there was text, clearing it already ran the action through the text listener.
                boolean hadText = length() > 0;
                getText().clear();
                // Each tap in the icon area therefore runs the action exactly once, whether or not
                // text was present.
                if (mAction != null && !hadText) {
                    mAction.run();
                }
            }
        }
        // The event is still passed to the base class after any clearing, so normal touch handling
        // continues.
        return super.onTouchEvent(event);
    }

    /**
     * Optional callback, null by default; it runs on the thread that delivers text changes and
     * touch events whenever the field ends up empty.
     */
    Action mAction;

    public Action getAction() {
        return mAction;
    }

    public void setAction(Action action) {
        mAction = action;
    }
}

/*
 * Shows a numeric badge: a text view that hides itself at zero and otherwise picks a one-, two- or
 * three-digit background drawable and caps the text at "99+". The small flag set through setSmall
 * chooses the small drawable variants and a 10dp instead of 12dp text size; it is read only inside
 * setCount, so it must be set before setCount to take effect.
 */
package com.briroza.platform.framework.view.count;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.briroza.platform.common.R;

public class CountView extends AppCompatTextView {

    /**
     * Changing this alone does not restyle the view; the new value applies on the next setCount
     * call.
     */
    private boolean small = false;

    public CountView(Context context) {
        super(context);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSmall(boolean small){
        this.small = small;
    }

    /**
     * Negative counts fall into the under-10 branch and show their own digits, e.g. -3 displays
     * "-3" on the one-digit shape. At zero the view is GONE, but gravity, color and text size are
     * still applied.
     */
    public void setCount(int count) {
        if (count == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (count < 10) {
                if(this.small){
                    setBackgroundResource(R.drawable.small_shape_one_num);
                } else {
                    setBackgroundResource(R.drawable.shape_one_num);
                }
            } else if (count > 99) {
                if(this.small){
                    setBackgroundResource(R.drawable.small_shape_three_num);
                } else {
                    setBackgroundResource(R.drawable.shape_three_num);
                }
            } else {
                if(this.small){
                    setBackgroundResource(R.drawable.small_shape_two_num);
                } else {
                    setBackgroundResource(R.drawable.shape_two_num);
                }
            }
            setText(count > 99 ? "99+" : String.valueOf(count));
        }
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        if(this.small){
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
    }
}

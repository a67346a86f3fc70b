/*
 * A text view that shows a user's presence as a label with a left-side icon, both chosen from a
 * state code string.
 */
package com.jallaza.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.jallaza.im.R;

public class UserStateTextView extends androidx.appcompat.widget.AppCompatTextView {


    public UserStateTextView(Context context) {
        super(context);
    }

    public UserStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * state must not be null, since equals is called on it. The codes "0", "2" and "3" pick a
     * label and icon, and any other code hides the view.
     */
    public void setState(String state) {
        int resContent = 0;
        int resIcon = 0;
        if (state.equals("0")) {// 在线
            resContent = R.string.state_online;
            resIcon = R.drawable.icon_state_online;
        } else if (state.equals("2")) {  // 离线
            resContent = R.string.state_offline;
            resIcon = R.drawable.icon_state_leave;
        } else if (state.equals("3")) {//手机在线
            resContent = R.string.state_phone_online;
            resIcon = R.drawable.icon_state_phone_online;
        } else {
            setVisibility(View.GONE);
        }
        // resContent stays 0 only in the hiding branch, so a positive id means a known state. For
        // example, "3" sets the phone-online text, shows the view again, and puts its icon on the
        // left with no other drawables.
        if (resContent > 0) {
            setText(resContent);
            setVisibility(View.VISIBLE);
            setCompoundDrawablesWithIntrinsicBounds(resIcon, 0, 0, 0);
        }
    }
}

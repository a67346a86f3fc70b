/*
 * A compound view that inflates group_type_icon into itself and shows a group label in its
 * group_icon_tv text view. setGroupType maps types 4 and 5 to fixed labels and hides the view for
 * any other type. setMode instead shows text supplied by the caller, with the enabled state taken
 * from mode.
 */
package com.jallaza.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallaza.im.R;

public class GroupIconSwitch extends FrameLayout {
    /**
     * Set once in initView. Every setter dereferences it, and each constructor reaches initView
     * through the three-argument one.
     */
    private TextView textView;

    public GroupIconSwitch(@NonNull Context context) {
        this(context, null);
    }

    public GroupIconSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupIconSwitch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.group_type_icon, this);
        textView = view.findViewById(R.id.group_icon_tv);
    }


    public void setGroupType(int type) {
        switch (type) {
            case 4:
                setVisibility(View.VISIBLE);
                textView.setText(R.string.group_type_outside_key);
                // Type 4 is shown disabled, while type 5 below is shown enabled.
                textView.setEnabled(false);
                break;
            case 5:
                setVisibility(View.VISIBLE);
                textView.setText(R.string.group_type_organization_key);
                textView.setEnabled(true);
                break;

            default:
                // Any other type hides the view and removes it from layout, leaving the old text
                // in place.
                setVisibility(View.GONE);
                break;
        }
    }

    public void setMode(int groupType, String groupIcon, int mode) {
        // The icon is enabled only when mode is 0
        setVisibility(View.VISIBLE);
        textView.setText(groupIcon);
        if (mode == 0) {
            textView.setEnabled(true);
        } else {
            textView.setEnabled(false);
        }
    }
}

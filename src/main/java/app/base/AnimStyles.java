/*
 * Exposes the pay SDK's top, bottom, left and right animation style resource ids.
 */
package app.base;

import com.caltelix.paysdk.R;

public interface AnimStyles {
    int TOP = R.style.PaySdkTopAnimStyle;
    int BOTTOM = R.style.PaySdkBottomAnimStyle;
    int LEFT = R.style.PaySdkLeftAnimStyle;
    int RIGHT = R.style.PaySdkRightAnimStyle;
}

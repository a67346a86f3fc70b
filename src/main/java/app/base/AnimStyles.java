package app.base;

import com.caltelix.paysdk.R;

/**
 * Style resource ids for animations, one per screen edge.
 */
public interface AnimStyles {
    int topAnimStyle = R.style.PaySdkTopAnimStyle;
    int bottomAnimStyle = R.style.PaySdkBottomAnimStyle;
    int leftAnimStyle = R.style.PaySdkLeftAnimStyle;
    int rightAnimStyle = R.style.PaySdkRightAnimStyle;
}

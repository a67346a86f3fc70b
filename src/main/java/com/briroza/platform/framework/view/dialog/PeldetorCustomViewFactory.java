/*
 * Inflates a layout and fills its text and image views by id, ready to serve as the custom view of
 * PeldetorCustomDialog. setViewId must come first, because every setter looks ids up in the
 * inflated view. Setters return this so calls chain, and createView hands back the result. Each
 * setter catches and logs its own exception, so a wrong id or view type leaves that view unchanged
 * without breaking the chain.
 */
package com.briroza.platform.framework.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.XLog;

/**
 * <p>
 * <b>描述：</b>自定义dialog,中控件属性设置
 * 通过{@link #createView()}取得设置好的{@link View}<br>
 */
public class PeldetorCustomViewFactory {
    private Context mContext;
    private View mView;

    /**
     * 创建dialog中控件属性设置对象
     *
     * @param context
     */
    public PeldetorCustomViewFactory(Context context) {
        this.mContext = context;
    }

    /**
     * 提供dialog布局
     *
     * @param id
     * @return
     */
    public PeldetorCustomViewFactory setViewId(int id) {
        // Inflated with no parent, so the root's layout params take effect only once the view is
        // added somewhere; calling this again replaces the view and drops earlier settings.
        this.mView = View.inflate(mContext, id, null);
        return this;
    }

    /**
     * 设置文字
     *
     * @param textId
     * @return
     */
    public PeldetorCustomViewFactory setText(int textId, String s) {
        try {
            // Before setViewId, mView is null and this lookup throws; the catch logs it and the
            // chain goes on.
            TextView textView = (TextView) mView.findViewById(textId);
            // A null or empty string leaves the layout's own text in place rather than clearing
            // it.
            if (textView != null && !TextUtils.isEmpty(s)) {
                textView.setText(s);
            }
        } catch (Exception e) {
            XLog.e(e);
        }
        return this;
    }

    /**
     * 设置文字
     *
     * @param textId
     * @return
     */
    public PeldetorCustomViewFactory setText(int textId, CharSequence s) {
        try {
            TextView textView = (TextView) mView.findViewById(textId);
            if (textView != null && !TextUtils.isEmpty(s)) {
                textView.setText(s);
            }
        } catch (Exception e) {
            XLog.e(e);
        }
        return this;
    }

    /**
     * 设置文字的MovementMethod
     *
     * @param textId
     * @return
     */
    public PeldetorCustomViewFactory setMovementMethod(int textId, MovementMethod movement) {
        try {
            TextView textView = (TextView) mView.findViewById(textId);
            // No null check here, so a missing id throws a NullPointerException, which the catch
            // logs.
            textView.setMovementMethod(movement);
        } catch (Exception e) {
            XLog.e(e);
        }
        return this;
    }


    /**
     * 设置文字资源
     *
     * @param textId
     * @return
     */
    public PeldetorCustomViewFactory setText(int textId, int strId) {
        try {
            TextView textView = (TextView) mView.findViewById(textId);
            // Resource ids are positive, so 0 or a negative value counts as no text and is
            // skipped.
            if (textView != null && strId > 0) {
                textView.setText(strId);
            }
        } catch (Exception e) {
            XLog.e(e);
        }
        return this;
    }


    /**
     * 加载圆形网络图片
     *
     * @param imageId
     * @param url
     */
    public PeldetorCustomViewFactory setImage(int imageId, String url, int radius) {
        try {
            ImageView img = (ImageView) mView.findViewById(imageId);
            if (img != null && !TextUtils.isEmpty(url)) {
                // Loads the url into the view through MFImageHelper with the given radius; an
                // empty url keeps the layout's image.
                MFImageHelper.setCircleCropImageView(url, img, radius);
            }
        } catch (Exception e) {
            XLog.e(e);
        }
        return this;
    }


    /**
     * 加载圆形本地图片
     *
     * @param imageId
     * @param iconId
     * @param radius
     * @return
     */
    public PeldetorCustomViewFactory setImage(int imageId, int iconId, int radius) {
        try {
            ImageView img = (ImageView) mView.findViewById(imageId);
            // Same as the url variant but for a drawable resource id; 0 or less keeps the layout's
            // image.
            if (img != null && iconId > 0) {
                MFImageHelper.setCircleCropImageView(iconId, img, radius);
            }
        } catch (Exception e) {
            XLog.e(e);
        }
        return this;
    }

    /**
     * 创建自定义dialog
     * 需要调用者自行对控件设置属性
     *
     * @return
     */
    public View createView() {
        // Returns null if setViewId was never called. PeldetorCustomDialog then logs and skips all
        // setup.
        return mView;
    }
}

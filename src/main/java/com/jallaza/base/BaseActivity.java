/*
 * Base activity that wraps every screen in a shell layout, with a status-bar placeholder view
 * above a content frame, so subclass layouts sit below a transparent status bar. onCreate installs
 * the custom inflater factory, builds the shell, sizes the placeholder and applies the immersive
 * styling. It then creates the presenter and optionally joins EventBus, and onDestroy undoes both
 * links and dismisses dialogs. Subclasses customise it through hooks for the presenter, EventBus
 * and events, while lifecycle timing and permission results go to shared singletons.
 */
package com.jallaza.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.briroza.platform.common.R;
import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.ResourceUtils;
import com.briroza.platform.framework.factory.PeldetorFactory;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.dialog.PeldetorDialogManager;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基础类
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView, EasyPermissions.RationaleCallbacks {

    /**
     * Frame inside the shell layout that receives subclass content; it is null until onCreate has
     * set the shell.
     */
    private FrameLayout mFrameLayoutContent;
    private View mViewStatusBarPlace;
    public P mPresenter;
    /**
     * Read once in onCreate, so hasStatus(false) only takes effect if a subclass calls it before
     * super.onCreate.
     */
    private boolean mHasStatus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate: a LayoutInflater accepts only one factory, and AppCompat
        // tries to install its own during onCreate, so setting this one first keeps it in place.
        setFactory2();
        super.onCreate(savedInstanceState);
        // The super call is required, because this class's own setContentView would inflate into
        // mFrameLayoutContent, which is still null at this point.
        super.setContentView(R.layout.activity_compat_status_bar);
        mFrameLayoutContent = findViewById(R.id.frame_layout_content_place);
        mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
        if (mHasStatus) {
            initStatus();
        }
        // Dark status-bar icons are the default; a subclass can call this again with false later
        // to get a black placeholder instead.
        setImmersiveStatusBar(true);
        registerPresenter();
        initEventBus();
    }

    private void setFactory2() {
        PeldetorFactory peldetorFactory = new PeldetorFactory();
        // Handing over the AppCompat delegate gives the factory access to AppCompat's own view
        // creation.
        peldetorFactory.setDelegate(getDelegate());
        LayoutInflater.from(this).setFactory2(peldetorFactory);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Subclass layouts go into the content frame, so the status-bar placeholder above them
        // stays in place.
        LayoutInflater.from(this).inflate(layoutResID, mFrameLayoutContent);
    }

    @Override
    public void setContentView(View view) {
        if (view != null) {
            // A null view is ignored rather than added.
            mFrameLayoutContent.addView(view);
        }
    }

    /**
     * Hook for subclasses; returning null leaves mPresenter null and skips registration.
     */
    protected P initPresenter() {
        return null;
    }

    private void registerPresenter() {
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PeldetorStatistics.onCountTimeResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PeldetorStatistics.onCountTimePause(this);
    }

    /**
     * 如需接收，用此方法注册EventBus。
     */
    private void initEventBus() {
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBus(EventMessage event) {
        if (event != null)
            receiveEvent(event);
    }

    protected void receiveEvent(EventMessage event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs tied to this activity are dismissed first, then the presenter is detached from
        // this view, then the shared DialogUtils dialog and the EventBus link are released.
        PeldetorDialogManager.getInstance().dismiss(this);
        if (mPresenter != null) {
            mPresenter.unregister(this);
        }
        DialogUtils.getInstants().dismiss();
        EventBusUtil.unRegister(this);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Every resource lookup in this activity goes through the wrapped context.
        super.attachBaseContext(ResourceUtils.configWrap(context));
    }

    /**
     * 设置全透明状态栏的view占位，以实现状态栏的全透明
     *
     * @param framentIconDark 字体颜色 false（白色 ） ; true ( 深色 )
     */
    public void setImmersiveStatusBar(boolean framentIconDark) {
        // 设置状态栏透明
        setTranslucentStatus();
        if (framentIconDark) {
            // Before Android 6.0 only MIUI and Flyme are handled for dark icons, so other devices
            // get the placeholder painted with color_1D2221 instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !DeviceUtil.isMIUI() && !DeviceUtil.isFlyme()) {
                setStatusBarPlaceColor(ContextCompat.getColor(this, R.color.color_1D2221));
            } else {
                setStatusBarFontIconDark(true);
            }
        } else {
            // Light icons need a dark backdrop, so the placeholder is painted black.
            setStatusBarPlaceColor(Color.BLACK);
        }
    }

    /**
     * 设置状态栏view占位的颜色
     */
    public void setStatusBarPlaceColor(int color) {
        // Does nothing until onCreate has found the placeholder.
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(color);
        }

    }

    /**
     * 设置状态栏透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        Window window = getWindow();
        //清除透明状态栏标志 token FLAG_TRANSLUCENT_STATUS
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lets content draw under the status bar; the placeholder view then reserves the status
        // bar's height in the shell layout.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //添加DrawSystemBar标志
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 全透明
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏文字颜色
     */
    private void setStatusBarFontIconDark(boolean dark) {
        // MIUI, Flyme and Android 6.0+ are each tried independently, so one device can pass
        // through more than one branch; reflection failures are only logged.
        if (DeviceUtil.isMIUI()) {
            try {
                Window window = getWindow();
                Class<? extends Window> clazz = getWindow().getClass();
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                // setExtraFlags(value, mask): writing darkFlag under mask darkFlag sets that bit,
                // and writing 0 under the same mask clears only that bit.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkFlag, darkFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkFlag);
                }
            } catch (Exception e) {
                XLog.e(e);
            }
        }
        if (DeviceUtil.isFlyme()) {
            try {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag field is static, so no instance is passed. For example, with bit 4 and
                // meizuFlags 1, dark gives 5 and light gives 1.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes pushes the modified flags back to the window.
                window.setAttributes(lp);
            } catch (Exception e) {
                XLog.e(e);
            }
        }
        //android6.0以后可以对状态栏文字颜色和图标进行修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && dark) {
            // Replaces the whole visibility value with exactly these two flags.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 遍布Android沉浸式状态栏，解决UI与状态栏重叠页面元素问题
     *
     */
    public void initStatus() {
        // Sizes the placeholder to the system status bar height, so content starts just below the
        // bar.
        mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
        ViewGroup.LayoutParams layoutParams = mViewStatusBarPlace.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        mViewStatusBarPlace.setLayoutParams(layoutParams);
    }

    public int getStatusBarHeight() {
        // Looks up the platform dimen status_bar_height by name; an id of 0 means it was not
        // found, and the height is then 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 状态栏占位高度置为0
     */
    public void initStatus0() {
        // Collapses the placeholder, so content draws from the top edge under the transparent
        // status bar.
        mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
        ViewGroup.LayoutParams layoutParams = mViewStatusBarPlace.getLayoutParams();
        layoutParams.height = 0;
        mViewStatusBarPlace.setLayoutParams(layoutParams);
    }

    public void hasStatus(boolean hasStatus) {
        mHasStatus = hasStatus;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go both to the framework and to the shared DynamicPermissionHelper, which also
        // receives the EasyPermissions rationale answers below.
        DynamicPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        DynamicPermissionHelper.getInstance().onRationaleAccepted(requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        DynamicPermissionHelper.getInstance().onRationaleDenied(requestCode);
    }
}

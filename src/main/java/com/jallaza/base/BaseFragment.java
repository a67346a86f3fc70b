/*
 * Base fragment that ties a presenter and an optional EventBus subscription to the fragment's view
 * lifecycle, registering them in onCreateView and releasing them in onDestroyView. Resume, pause,
 * visibility and view-creation events go to timing statistics and SensorsData tracking, and
 * permission results go to the shared DynamicPermissionHelper. A pause followed by a resume
 * triggers the onReStart hook.
 */
package com.jallaza.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briroza.platform.common.R;
import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基类
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView, EasyPermissions.RationaleCallbacks {

    public P mPresenter;
    /**
     * Set in onPause and cleared in the next onResume, so onReStart runs on every resume but the
     * first: resume (false, skipped), pause (true), resume (onReStart runs, back to false).
     */
    private boolean hasSkip = false;


    protected P initPresenter() {
        return null;
    }

    /**
     * 由子类初始化Presenter
     *
     */
    private void registerPresenter() {
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.register(this);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses overriding onCreateView must call super, or mPresenter stays null and
        // EventBus is never joined. This runs on each view creation, so a fragment returning from
        // the back stack registers again after onDestroyView released it.
        registerPresenter();
        initEventBus();
        // The default returns the layout given to the Fragment constructor, or null if there was
        // none.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        PeldetorStatistics.onCountTimeResume(getContext());
        if (hasSkip) {
            onReStart();
            hasSkip = false;
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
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
    public void onPause() {
        super.onPause();
        PeldetorStatistics.onCountTimePause(getContext());
        hasSkip = true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unregister(this);
        }

        // Paired with onCreateView, so the presenter and EventBus links last exactly as long as
        // the view.
        EventBusUtil.unRegister(this);
    }

    /**
     * 遍布Android沉浸式状态栏，解决UI与状态栏重叠页面元素问题
     */
    public void setStatusBar(View view) {
        // Sizes the placeholder to the status bar height; layouts without
        // fragment_status_bar_place are left as they are.
        View mViewStatusBarPlace = view.findViewById(R.id.fragment_status_bar_place);
        if (mViewStatusBarPlace == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mViewStatusBarPlace.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        mViewStatusBarPlace.setLayoutParams(layoutParams);
    }

    private int getStatusBarHeight() {
        // Returns 0 when the platform does not expose status_bar_height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Hook for subclasses, called when the fragment resumes after a pause.
     */
    public void onReStart() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

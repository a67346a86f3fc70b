package com.caltelix.paysdk.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.base.BundleAccessor;
import app.base.HandlerPoster;

/**
 * Base of the pay SDK pages: onCreate runs initLayout, initView and initData in that order. Intent
 * extras are read through BundleAccessor, and posted runnables are dropped on destroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements HandlerPoster, BundleAccessor {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        initData();
    }

    /**
     * Sets the layout from getLayoutId; 0 means the page has no layout of its own.
     */
    public void initLayout() {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public Bundle getBundle() {
        return getIntent() == null ? null : getIntent().getExtras();
    }

    @Override
    protected void onDestroy() {
        removeCallbacks();
        super.onDestroy();
    }
}

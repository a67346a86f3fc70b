package com.briroza.platform.framework.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Layout inflater factory of the app's activities: views are created by the activity's
 * AppCompatDelegate, so plain tags in layouts become their AppCompat versions; tags it does not
 * know fall back to the inflater.
 */
public class PeldetorFactory implements LayoutInflater.Factory2 {

    private AppCompatDelegate mDelegate;

    public void setDelegate(AppCompatDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return mDelegate.createView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}

/*
 * Typed binding for the activity_container layout that exposes its root FrameLayout. The inflate
 * overloads without a component fill in DataBindingUtil's default component and delegate to the
 * full versions, which inflate the layout and cast the result. bind does the same for a view that
 * is already inflated.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvenor.eop.test.R;

public abstract class ActivityContainerBinding extends ViewDataBinding {
    /**
     * The layout's root FrameLayout, set once by the constructor and never reassigned.
     */
    @NonNull
    public final FrameLayout  rootView;

    protected ActivityContainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
       ,FrameLayout  rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows the usual LayoutInflater rule: true adds the new view to root,
        // false only uses root for its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        return (ActivityContainerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_container, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the view is inflated detached and the caller must add it to a container
        // itself.
        return (ActivityContainerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_container, null, false, bindingComponent);
    }

    public static ActivityContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityContainerBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Binds an existing view, checked against the activity_container layout id, and casts the
        // result.
        return (ActivityContainerBinding)bind(bindingComponent, view, R.layout.activity_container);
    }
}

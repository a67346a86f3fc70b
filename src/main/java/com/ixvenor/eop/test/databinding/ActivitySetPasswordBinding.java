/*
 * Declares the data-binding holder for activity_set_password: five view fields plus a bindable
 * SetPasswordViewModel. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with this layout id, using DataBindingUtil's default component when none is given. A
 * subclass supplies setModel, which stores the model and triggers the rebind.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvenor.eop.login.PasswordPowerLevel;
import com.ixvenor.eop.login.viewmodel.SetPasswordViewModel;
import com.ixvenor.eop.test.R;

public abstract class ActivitySetPasswordBinding extends ViewDataBinding {

    @NonNull
    public final EditText code;

    @NonNull
    public final PasswordPowerLevel pswLevel;

    @NonNull
    public final TextView pswTip;

    @NonNull
    public final TextView tip;

    @NonNull
    public final View topbar;

    /**
     * Protected so the subclass's setModel can store into it; getModel returns the value last
     * stored, or null before any model is set.
     */
    @Bindable
    protected SetPasswordViewModel mModel;

    protected ActivitySetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText code, PasswordPowerLevel pswLevel, TextView pswTip, TextView tip
            , View topbar) {
        // The local field count tells the base class how many observable fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.code = code;
        this.pswLevel = pswLevel;
        this.pswTip = pswTip;
        this.tip = tip;
        this.topbar = topbar;
    }

    public abstract void setModel(@Nullable SetPasswordViewModel Model);

    @Nullable
    public SetPasswordViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes inflateInternal returns the binding class registered for
        // activity_set_password.
        return ((ActivitySetPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_set_password, root, attachToRoot, component));
    }

    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ((ActivitySetPasswordBinding)ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, null, false, component));
    }

    public static ActivitySetPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from activity_set_password; bind resolves the binding class for that
        // layout id, and the result is cast to this type.
        return (ActivitySetPasswordBinding)bind(component, view, R.layout.activity_set_password);
    }
}

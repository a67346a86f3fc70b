/*
 * Exposes typed references to the views of the activity_add_mail layout, together with a bindable
 * slot for an AddMailViewModel. Callers get an instance through one of the inflate overloads or
 * through bind, and every path casts the superclass result to this type. The constructor only
 * stores the views it is handed. The model is read through getModel and written through the
 * abstract setModel, which the subclass implements so that assigning a model also schedules a
 * rebind.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.email.R;
import com.jallaza.email.ui.add.vm.AddMailViewModel;
import com.briroza.platform.common.imagepick.view.MaxHeightRecyclerView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Abstract because setModel and all expression evaluation live in the subclass. The public view
 * fields are final and assigned once in the constructor, so they never change for the life of the
 * binding.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityAddMailBinding extends ViewDataBinding {

    @NonNull
    public final REditText etMail;
    @NonNull
    public final FrameLayout flChangePwd;
    @NonNull
    public final Group groupList;
    @NonNull
    public final RLinearLayout llEidtPsw;
    @NonNull
    public final RLinearLayout rlMail;
    @NonNull
    public final MaxHeightRecyclerView rvList;
    @NonNull
    public final View topbar;
    @NonNull
    public final RTextView tvAddMail;
    @NonNull
    public final TextView tvAddMailExplain;
    @NonNull
    public final TextView tvAddMailTitle;
    @NonNull
    public final TextView tvJumpConfig;
    @NonNull
    public final EditText tvMailPassword;
    @NonNull
    public final View viewRvBottom;
    /**
     * Current view model. It stays null until setModel is called, and getModel returns it as is,
     * so callers must handle null before the first assignment.
     */
    @Bindable
    protected AddMailViewModel mModel;

    /**
     * Takes views already located in the inflated layout, plus the count of observable fields the
     * subclass will register, which is passed straight to the superclass.
     */
    protected ActivityAddMailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     REditText etMail, FrameLayout flChangePwd, Group groupList,
                                     RLinearLayout llEidtPsw, RLinearLayout rlMail,
                                     MaxHeightRecyclerView rvList, View topbar, RTextView tvAddMail,
                                     TextView tvAddMailExplain, TextView tvAddMailTitle,
                                     TextView tvJumpConfig, EditText tvMailPassword,
                                     View viewRvBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etMail = etMail;
        this.flChangePwd = flChangePwd;
        this.groupList = groupList;
        this.llEidtPsw = llEidtPsw;
        this.rlMail = rlMail;
        this.rvList = rvList;
        this.topbar = topbar;
        this.tvAddMail = tvAddMail;
        this.tvAddMailExplain = tvAddMailExplain;
        this.tvAddMailTitle = tvAddMailTitle;
        this.tvJumpConfig = tvJumpConfig;
        this.tvMailPassword = tvMailPassword;
        this.viewRvBottom = viewRvBottom;
    }

    public abstract void setModel(@Nullable AddMailViewModel model);

    @Nullable
    public AddMailViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityAddMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so the result matches the four-argument form called
        // with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAddMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_add_mail, adding it to root only when attachToRoot is true. The cast
        // relies on that layout producing an instance of this class.
        return (ActivityAddMailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_mail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAddMailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAddMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false means no parent layout parameters are applied to the
        // root view.
        return (ActivityAddMailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_mail, null, false, component);
    }

    public static ActivityAddMailBinding bind(@NonNull View view) {
        // Wraps a view already inflated from activity_add_mail instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAddMailBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id identifies which layout the view is expected to come from.
        return (ActivityAddMailBinding) bind(component, view, R.layout.activity_add_mail);
    }
}

/*
 * Holds the views of the group-type selection layout and the GroupCreateViewModel that drives
 * them. It keeps references to nine views found by id, plus the model variable. Callers get an
 * instance from the static inflate or bind factories, which go through ViewDataBinding for
 * R.layout.fragment_grouptype_select. They then pass a model to setModel. The abstract setModel
 * and the binding pass are implemented by the subclass, which recomputes view state whenever the
 * model or its observed data changes.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.vvm.create.GroupCreateViewModel;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentGrouptypeSelectBinding extends ViewDataBinding {
    @NonNull
    public final View divide1;
    @NonNull
    public final View divide2;
    @NonNull
    public final RTextView insideHint;
    @NonNull
    public final ImageView insideSelect;
    @NonNull
    public final TextView insideTitle;
    @NonNull
    public final RTextView outsideHint;
    @NonNull
    public final ImageView outsideSelect;
    @NonNull
    public final TextView outsideTitle;
    @NonNull
    public final View topbar;
    /**
     * Written only by the subclass's setModel and read by its binding pass; it stays null until a
     * model is assigned, and the getter returns null in that case.
     */
    @Bindable
    protected GroupCreateViewModel mModel;

    /**
     * _localFieldCount tells the base class how many observable fields may be registered for
     * change tracking; every view argument is stored unchanged in the matching public final field.
     */
    protected FragmentGrouptypeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             View divide1, View divide2,
                                             RTextView insideHint, ImageView insideSelect,
                                             TextView insideTitle, RTextView outsideHint, ImageView outsideSelect,
                                             TextView outsideTitle, View topbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divide1 = divide1;
        this.divide2 = divide2;
        this.insideHint = insideHint;
        this.insideSelect = insideSelect;
        this.insideTitle = insideTitle;
        this.outsideHint = outsideHint;
        this.outsideSelect = outsideSelect;
        this.outsideTitle = outsideTitle;
        this.topbar = topbar;
    }

    @Nullable
    public GroupCreateViewModel getModel() {
        return mModel;
    }

    /**
     * Uses the default binding component; when attachToRoot is true the inflated layout is added
     * to root, otherwise root only supplies layout parameters.
     */
    public static FragmentGrouptypeSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGrouptypeSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentGrouptypeSelectBinding>inflateInternal(inflater, R.layout.fragment_grouptype_select, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add the root view to a
     * hierarchy itself.
     */
    public static FragmentGrouptypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGrouptypeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentGrouptypeSelectBinding>inflateInternal(inflater, R.layout.fragment_grouptype_select, null, false, component);
    }

    /**
     * Wraps a view that already contains this layout instead of inflating a new one, using the
     * default component.
     */
    public static FragmentGrouptypeSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGrouptypeSelectBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentGrouptypeSelectBinding) bind(component, view, R.layout.fragment_grouptype_select);
    }

    /**
     * The subclass stores the model, marks it dirty and schedules a rebind, so visibility updates
     * happen on the next binding pass rather than during this call.
     */
    public abstract void setModel(@Nullable GroupCreateViewModel model);
}

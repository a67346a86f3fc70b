package com.ixvenor.eop.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvenor.eop.module.mine.activity.MineViewModel;

/**
 * Binding for R.layout.fragment_corp_change: the corp list, filled from the model's accounts.
 */
public abstract class FragmentCorpChangeBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView accounts;

    @Bindable
    protected MineViewModel mModel;

    protected FragmentCorpChangeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
       ,RecyclerView accounts) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accounts = accounts;
    }

    public abstract void setModel(@Nullable MineViewModel model);
}

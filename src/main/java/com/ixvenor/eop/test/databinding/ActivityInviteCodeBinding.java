/*
 * Typed binding for the activity_invite_code layout, holding a final reference to each named view
 * and a bindable InviteCodeViewModel. The constructor receives those views from a subclass and
 * stores them. setModel is left to that subclass, while getModel reads the protected mModel field.
 * The static inflate and bind overloads mirror each other: those lacking a DataBindingComponent
 * pass DataBindingUtil's default one to the full version, which inflates or binds the layout and
 * casts the result.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briroza.platform.framework.view.FixWebView;
import com.ixvenor.eop.login.viewmodel.InviteCodeViewModel;
import com.ixvenor.eop.test.R;
import com.peldetor.ui.StrangeTextView;

public abstract class ActivityInviteCodeBinding extends ViewDataBinding {
    @NonNull
    public final TextView accountName;
    @NonNull
    public final EditText code;
    @NonNull
    public final EditText company;
    @NonNull
    public final TextView companyTip;
    @NonNull
    public final TextView inviteCommit;
    @NonNull
    public final ImageView inviteIcon;
    @NonNull
    public final RelativeLayout inviteInfo;
    @NonNull
    public final TextView inviteTip;
    @NonNull
    public final EditText name;
    @NonNull
    public final StrangeTextView nameContent;
    @NonNull
    public final TextView nameTip;
    @NonNull
    public final TextView phone;
    @NonNull
    public final FixWebView webView;
    @Bindable
    protected InviteCodeViewModel mModel;

    protected ActivityInviteCodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
       ,TextView accountName, EditText code, EditText company, TextView companyTip
       ,TextView inviteCommit, ImageView inviteIcon, RelativeLayout inviteInfo, TextView inviteTip
       ,EditText name, StrangeTextView nameContent, TextView nameTip, TextView phone
       ,FixWebView webView) {
        // _localFieldCount tells the base class how many observable fields this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountName = accountName;
        this.code = code;
        this.company = company;
        this.companyTip = companyTip;
        this.inviteCommit = inviteCommit;
        this.inviteIcon = inviteIcon;
        this.inviteInfo = inviteInfo;
        this.inviteTip = inviteTip;
        this.name = name;
        this.nameContent = nameContent;
        this.nameTip = nameTip;
        this.phone = phone;
        // Every view is assigned once here and the fields are final, so they never change after
        // construction.
        this.webView = webView;
    }

    /**
     * Implemented by the concrete binding; a null model is accepted, per the annotation.
     */
    public abstract void setModel(@Nullable InviteCodeViewModel model);

    @Nullable
    public InviteCodeViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // true attaches the new view to root; false uses root only for its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInviteCodeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_invite_code, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the result is detached and its layout params are not
        // resolved against any container.
        return (ActivityInviteCodeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_invite_code, null, false, bindingComponent);
    }

    public static ActivityInviteCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityInviteCodeBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from activity_invite_code rather than creating a new one.
        return (ActivityInviteCodeBinding)bind(bindingComponent, view, R.layout.activity_invite_code);
    }
}

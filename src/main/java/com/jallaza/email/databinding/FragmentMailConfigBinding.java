/*
 * Holds the typed view fields for the fragment_mail_config layout and the AddMailViewModel
 * variable that the layout binds against. The static inflate and bind methods all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_mail_config and cast the result
 * to this type. The concrete FragmentMailConfigBindingImpl fills every field through the protected
 * constructor and implements setModel, which stores the model and schedules a rebind. Callers keep
 * the returned object, set a model on it and read views through its final fields.
 */
package com.jallaza.email.databinding;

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

import com.jallaza.email.R;
import com.jallaza.email.ui.add.vm.AddMailViewModel;
import com.ruffian.library.widget.REditText;

/**
 * Callers use this abstract type; the object they actually get is the one inflateInternal or bind
 * creates for the layout, and the casts in the static methods need it to extend this class.
 */
public abstract class FragmentMailConfigBinding extends ViewDataBinding {
  @NonNull
  public final View divderMailAccount;

  @NonNull
  public final REditText etMailPassword;

  @NonNull
  public final REditText etReceiverName;

  @NonNull
  public final REditText etReceiverPort;

  @NonNull
  public final REditText etSendName;

  @NonNull
  public final REditText etSendPort;

  @NonNull
  public final TextView tvAccountDes;

  @NonNull
  public final TextView tvEncryptionSendTitle;

  @NonNull
  public final TextView tvEncryptionTitle;

  /**
   * Despite its tv prefix this is an editable REditText; it shows the model's mMail and, through
   * the subclass's text watcher, writes edits back to it.
   */
  @NonNull
  public final REditText tvMailAccount;

  @NonNull
  public final TextView tvMailSendServiceTitle;

  @NonNull
  public final TextView tvMailServiceTitle;

  @NonNull
  public final TextView tvPortSendTitle;

  @NonNull
  public final TextView tvPortTitle;

  @NonNull
  public final TextView tvPwdDes;

  /**
   * Read-only label whose text the subclass picks from the receive config's encrypt type; it is
   * not written back to the model.
   */
  @NonNull
  public final TextView tvReceiveEncryptionType;

  @NonNull
  public final TextView tvReceiveServiceTitle;

  /**
   * Send-side counterpart of tvReceiveEncryptionType, filled from the send config's encrypt type.
   */
  @NonNull
  public final TextView tvSendEncryptionType;

  @NonNull
  public final TextView tvSendServiceTitle;

  /**
   * Unlike most tv-prefixed fields this one is an ImageView.
   */
  @NonNull
  public final ImageView tvSgin;

  @NonNull
  public final View viewDivderPort;

  @NonNull
  public final View viewDivderSendPort;

  @NonNull
  public final View viewDivderSendService;

  @NonNull
  public final View viewDivderService;

  /**
   * Written only by setModel; read by getModel, by the binding pass and by the text watchers at
   * the moment of each edit, so it stays null until a model is set.
   */
  @Bindable
  protected AddMailViewModel mModel;

  /**
   * Receives the views already located for the layout, in exactly the order the subclass passes
   * them, and stores each in its field; _localFieldCount tells the base class how many observable
   * fields the subclass tracks, 4 in FragmentMailConfigBindingImpl.
   */
  protected FragmentMailConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divderMailAccount, REditText etMailPassword, REditText etReceiverName,
      REditText etReceiverPort, REditText etSendName, REditText etSendPort, TextView tvAccountDes,
      TextView tvEncryptionSendTitle, TextView tvEncryptionTitle, REditText tvMailAccount,
      TextView tvMailSendServiceTitle, TextView tvMailServiceTitle, TextView tvPortSendTitle,
      TextView tvPortTitle, TextView tvPwdDes, TextView tvReceiveEncryptionType,
      TextView tvReceiveServiceTitle, TextView tvSendEncryptionType, TextView tvSendServiceTitle,
      ImageView tvSgin, View viewDivderPort, View viewDivderSendPort, View viewDivderSendService,
      View viewDivderService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divderMailAccount = divderMailAccount;
    this.etMailPassword = etMailPassword;
    this.etReceiverName = etReceiverName;
    this.etReceiverPort = etReceiverPort;
    this.etSendName = etSendName;
    this.etSendPort = etSendPort;
    this.tvAccountDes = tvAccountDes;
    this.tvEncryptionSendTitle = tvEncryptionSendTitle;
    this.tvEncryptionTitle = tvEncryptionTitle;
    this.tvMailAccount = tvMailAccount;
    this.tvMailSendServiceTitle = tvMailSendServiceTitle;
    this.tvMailServiceTitle = tvMailServiceTitle;
    this.tvPortSendTitle = tvPortSendTitle;
    this.tvPortTitle = tvPortTitle;
    this.tvPwdDes = tvPwdDes;
    this.tvReceiveEncryptionType = tvReceiveEncryptionType;
    this.tvReceiveServiceTitle = tvReceiveServiceTitle;
    this.tvSendEncryptionType = tvSendEncryptionType;
    this.tvSendServiceTitle = tvSendServiceTitle;
    this.tvSgin = tvSgin;
    this.viewDivderPort = viewDivderPort;
    this.viewDivderSendPort = viewDivderSendPort;
    this.viewDivderSendService = viewDivderSendService;
    this.viewDivderService = viewDivderService;
  }

  /**
   * Implementations store the model and request a rebind, so views refresh on the next binding
   * pass rather than immediately.
   */
  public abstract void setModel(@Nullable AddMailViewModel model);

  /**
   * Returns null until setModel has been called with a non-null model.
   */
  @Nullable
  public AddMailViewModel getModel() {
    return mModel;
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component; the caller
   * must place the returned root in its hierarchy.
   */
  @NonNull
  public static FragmentMailConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMailConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMailConfigBinding>inflateInternal(inflater, R.layout.fragment_mail_config, null, false, component);
  }

  /**
   * Passing root lets the inflated layout take its layout params from it; the view is attached
   * only when attachToRoot is true.
   */
  @NonNull
  public static FragmentMailConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMailConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMailConfigBinding>inflateInternal(inflater, R.layout.fragment_mail_config, root, attachToRoot, component);
  }

  /**
   * Binds to a view that already holds the fragment_mail_config layout, using the default
   * component; nothing new is inflated here.
   */
  @NonNull
  public static FragmentMailConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMailConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMailConfigBinding)bind(component, view, R.layout.fragment_mail_config);
  }
}

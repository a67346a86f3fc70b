/*
 * Shows a list of UserAbstractBean in a full-width dialog anchored to the bottom of the screen.
 * The caller stores the list with setContactsList before the dialog starts. Each onStart positions
 * and sizes the window and builds a new DialogContactsListAdapter on the stored list. The
 * remaining lifecycle overrides only forward their events to the analytics helper.
 */
package com.peldetor.contacts.phone.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.peldetor.contacts.R;
import com.peldetor.contacts.databinding.DialogShowContactsBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 显示联系人
 */
public class ShowContactsDialogFragment extends DialogFragment {
    private DialogShowContactsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onStart later reaches the recycler view through it.
        binding = DialogShowContactsBinding.inflate(inflater);
        return binding.getRoot();
    }

    private List<UserAbstractBean> detailIBeans;
    /**
     * Stores only the reference; it must be set before onStart, which hands it to the adapter.
     */
    public void setContactsList(List<UserAbstractBean> detailIBeans){
        this.detailIBeans = detailIBeans;
    }

    private DialogContactsListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is created, so the full-screen theme
        // applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams attrs = getDialog().getWindow().getAttributes();
        // Anchors the window to the bottom edge, centered horizontally.
        attrs.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().setAttributes(attrs);
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The window spans the full width and is only as tall as its content; the dim amount
            // of 0.35 darkens what lies behind it.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setDimAmount(0.35f);
        }
        // A new adapter is made on every start, so returning from the background rebinds the rows
        // from detailIBeans.
        adapter = new DialogContactsListAdapter(R.layout.item_dialog_contact_phone_member);
        binding.rvDialogContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setNewData(detailIBeans);
        binding.rvDialogContacts.setAdapter(adapter);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the three after it pass their lifecycle events to the analytics helper
        // after calling the superclass.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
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

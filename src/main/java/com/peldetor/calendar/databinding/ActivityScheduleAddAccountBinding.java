/*
 * Wraps the activity_schedule_add_account layout in an object with one final field per required
 * child view, plus the root. inflate turns the layout resource into views, and bind fills the
 * fields by ID lookup. bind succeeds only when all six children are found. Otherwise it throws
 * NullPointerException with the field name of the first one missing.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.peldetor.calendar.R;

public final class ActivityScheduleAddAccountBinding implements ViewBinding {
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final RTextView loginButton;
    @NonNull
    public final RRelativeLayout rlAccount;
    @NonNull
    public final RRelativeLayout rlPassword;
    @NonNull
    public final View tbScheduleSet;

    private final @NonNull
    LinearLayout rootView;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityScheduleAddAccountBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount,
                                              @NonNull EditText etPassword, @NonNull RTextView loginButton, @NonNull RRelativeLayout rlAccount,
                                              @NonNull RRelativeLayout rlPassword, @NonNull View tbScheduleSet) {
        this.rootView = rootView;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.loginButton = loginButton;
        this.rlAccount = rlAccount;
        this.rlPassword = rlPassword;
        this.tbScheduleSet = tbScheduleSet;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScheduleAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater does not turn the root element's layout_width and
        // layout_height attributes into layout params; whoever adds the root later supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScheduleAddAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Passing parent while leaving attach false lets the inflater derive the root's layout
        // params from it. Attaching happens below and needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_schedule_add_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScheduleAddAccountBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view and reports its field name.
        int id;
        String missingName;
        missingId:
        {
            id = R.id.et_account;
            missingName = "etAccount";
            // findViewById casts to the variable's type, so a view with this ID but a different
            // class throws ClassCastException here instead of reaching the missing-view error.
            EditText etAccount = rootView.findViewById(id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.et_password;
            missingName = "etPassword";
            EditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            // Lookups run in field order and stop at the first gap. If et_account and et_password
            // resolve but login_button does not, missingName is loginButton, and bind throws with
            // the message Missing required view with ID: loginButton. The later views are never
            // searched.
            id = R.id.login_button;
            missingName = "loginButton";
            RTextView loginButton = rootView.findViewById(id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.rl_account;
            missingName = "rlAccount";
            RRelativeLayout rlAccount = rootView.findViewById(id);
            if (rlAccount == null) {
                break missingId;
            }

            id = R.id.rl_password;
            missingName = "rlPassword";
            RRelativeLayout rlPassword = rootView.findViewById(id);
            if (rlPassword == null) {
                break missingId;
            }

            id = R.id.tb_schedule_set;
            missingName = "tbScheduleSet";
            View tbScheduleSet = rootView.findViewById(id);
            if (tbScheduleSet == null) {
                break missingId;
            }

            return new ActivityScheduleAddAccountBinding((LinearLayout) rootView, etAccount, etPassword,
                    loginButton, rlAccount, rlPassword, tbScheduleSet);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

/*
 * Binds the fragment_net_online_file_link_share layout: a LinearLayout root with two IosSwitch
 * toggles, several TextViews and an RTextView. inflate produces the view tree and hands it to
 * bind, which resolves seven children in order. bind then builds an immutable holder, or throws a
 * NullPointerException naming the first absent field. Each call to inflate or bind yields a new
 * holder over the given tree.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.ruffian.library.widget.RTextView;
import com.peldetor.common.widget.ios_switch.IosSwitch;

public final class FragmentNetOnlineFileLinkShareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IosSwitch swAuth;

    @NonNull
    public final IosSwitch swPwd;

    @NonNull
    public final TextView tvAuth;

    @NonNull
    public final RTextView tvCopy;

    @NonNull
    public final TextView tvPwd;

    @NonNull
    public final TextView tvShareLink;

    /**
     * Separate from tvPwd: the two are looked up under different ids, and both are required.
     */
    @NonNull
    public final TextView txtPwd;

    /**
     * Argument order matches the order in which bind resolves the views, which is also the field
     * order.
     */
    private FragmentNetOnlineFileLinkShareBinding(@NonNull LinearLayout rootView,
                                                  @NonNull IosSwitch swAuth, @NonNull IosSwitch swPwd, @NonNull TextView tvAuth,
                                                  @NonNull RTextView tvCopy, @NonNull TextView tvPwd,
                                                  @NonNull TextView tvShareLink, @NonNull TextView txtPwd) {
        this.rootView = rootView;
        this.swAuth = swAuth;
        this.swPwd = swPwd;
        this.tvAuth = tvAuth;
        this.tvCopy = tvCopy;
        this.tvPwd = tvPwd;
        this.tvShareLink = tvShareLink;
        this.txtPwd = txtPwd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNetOnlineFileLinkShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the result has no parent and no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetOnlineFileLinkShareBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given parent only for layout params; returning the inflated view rather
        // than parent keeps the argument to bind the layout root.
        View root = inflater.inflate(R.layout.fragment_net_online_file_link_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetOnlineFileLinkShareBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first, so the first missing view can be reported.
        int id;
        String missingId;
        missingId:
        {
            id = R.id.sw_auth;
            missingId = "swAuth";
            IosSwitch swAuth = rootView.findViewById(id);
            if (swAuth == null) {
                break missingId;
            }

            id = R.id.sw_pwd;
            missingId = "swPwd";
            IosSwitch swPwd = rootView.findViewById(id);
            if (swPwd == null) {
                break missingId;
            }

            id = R.id.tv_auth;
            missingId = "tvAuth";
            TextView tvAuth = rootView.findViewById(id);
            if (tvAuth == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            missingId = "tvCopy";
            // This id needs an RTextView, unlike the plain TextViews around it; a layout using
            // another class here fails with ClassCastException rather than the missing-view
            // message.
            RTextView tvCopy = rootView.findViewById(id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_pwd;
            missingId = "tvPwd";
            TextView tvPwd = rootView.findViewById(id);
            if (tvPwd == null) {
                break missingId;
            }

            id = R.id.tv_share_link;
            missingId = "tvShareLink";
            TextView tvShareLink = rootView.findViewById(id);
            if (tvShareLink == null) {
                break missingId;
            }

            id = R.id.txt_pwd;
            missingId = "txtPwd";
            TextView txtPwd = rootView.findViewById(id);
            if (txtPwd == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the root must be a LinearLayout for
            // the cast.
            return new FragmentNetOnlineFileLinkShareBinding((LinearLayout) rootView, swAuth, swPwd,
                    tvAuth, tvCopy, tvPwd, tvShareLink, txtPwd);
        }
        // Example: if tv_share_link is absent, missingId holds tvShareLink and the exception
        // message ends with it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

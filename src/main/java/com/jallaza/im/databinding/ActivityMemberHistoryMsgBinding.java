/*
 * Binds the activity_member_history_msg layout: a ConstraintLayout root with an empty-state
 * TextView, a SmartRefreshLayout, a RecyclerView and a count TextView. Callers either inflate
 * through one of the overloads or pass an existing root to bind; both paths resolve the four
 * children by id under that root. The binding is built only when all four are present. Otherwise a
 * NullPointerException names the first field that was not found.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityMemberHistoryMsgBinding implements ViewBinding {
    /**
     * Set from the view passed to bind after a cast to ConstraintLayout, so a root of any other
     * class fails there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView emptyLayoutMemberHsitory;

    @NonNull
    public final SmartRefreshLayout refreshLayoutMemberHistoryMsg;

    @NonNull
    public final RecyclerView rvMemberHistoryMsg;

    @NonNull
    public final TextView tvCountMemberMsg;

    /**
     * Private, so instances come only from bind, which passes views already checked for null.
     */
    private ActivityMemberHistoryMsgBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView emptyLayoutMemberHsitory,
            @NonNull SmartRefreshLayout refreshLayoutMemberHistoryMsg,
            @NonNull RecyclerView rvMemberHistoryMsg, @NonNull TextView tvCountMemberMsg) {
        this.rootView = rootView;
        this.emptyLayoutMemberHsitory = emptyLayoutMemberHsitory;
        this.refreshLayoutMemberHistoryMsg = refreshLayoutMemberHistoryMsg;
        this.rvMemberHistoryMsg = rvMemberHistoryMsg;
        this.tvCountMemberMsg = tvCountMemberMsg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMemberHistoryMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach, which leaves the root without
        // container-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMemberHistoryMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached so the inflater returns it rather than parent. The manual
        // addView afterwards attaches it and needs parent to be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_member_history_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMemberHistoryMsgBinding bind(@NonNull View rootView) {
        // Each lookup records its field name so the first missing view can be reported.
        int id;
        String missingId;
        // Order matters for the message: if both rv_member_history_msg and tv_count_member_msg are
        // missing, the throw names rvMemberHistoryMsg.
        missingId: {
            id = R.id.empty_layout_member_hsitory;
            missingId = "emptyLayoutMemberHsitory";
            TextView emptyLayoutMemberHsitory = rootView.findViewById(id);
            if (emptyLayoutMemberHsitory == null) {
                break missingId;
            }

            id = R.id.refreshLayout_member_history_msg;
            missingId = "refreshLayoutMemberHistoryMsg";
            SmartRefreshLayout refreshLayoutMemberHistoryMsg = rootView.findViewById(id);
            if (refreshLayoutMemberHistoryMsg == null) {
                break missingId;
            }

            id = R.id.rv_member_history_msg;
            missingId = "rvMemberHistoryMsg";
            RecyclerView rvMemberHistoryMsg = rootView.findViewById(id);
            if (rvMemberHistoryMsg == null) {
                break missingId;
            }

            id = R.id.tv_count_member_msg;
            missingId = "tvCountMemberMsg";
            TextView tvCountMemberMsg = rootView.findViewById(id);
            if (tvCountMemberMsg == null) {
                break missingId;
            }

            return new ActivityMemberHistoryMsgBinding((ConstraintLayout) rootView,
                emptyLayoutMemberHsitory, refreshLayoutMemberHistoryMsg, rvMemberHistoryMsg,
                tvCountMemberMsg);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

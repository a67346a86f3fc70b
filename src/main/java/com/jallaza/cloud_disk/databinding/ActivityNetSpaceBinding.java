/*
 * Binds the activity_net_space layout, a RelativeLayout root with sixteen child views, to public
 * final fields. Either inflate method inflates the layout and passes its root to bind, which looks
 * up each view by ID in alphabetical field order. Only after every lookup succeeds does bind call
 * the private constructor, so no field of an instance is null. The first missing view stops
 * binding with a NullPointerException that names it.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.ruffian.library.widget.RLinearLayout;
import com.peldetor.common.widget.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 网盘文件夹
 */
public final class ActivityNetSpaceBinding implements ViewBinding {
    /**
     * Exposed through getRoot, which returns the RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox cbSelectAll;

    @NonNull
    public final ImageView ivNew;

    @NonNull
    public final RLinearLayout llChoiceBottom;

    @NonNull
    public final LinearLayout llSelectAll;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refereshLayout;

    @NonNull
    public final RelativeLayout rlChoiceTop;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final StateView stateView;

    /**
     * Looked up with resource ID top_bar and kept as a plain View; a failure reports it as topBar.
     */
    @NonNull
    public final View topBar;

    @NonNull
    public final RecyclerView topRecyclerView;

    @NonNull
    public final TextView tvChoiceNum;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvDownload;

    @NonNull
    public final TextView tvMoveTo;

    @NonNull
    public final TextView tvSendToIM;

    /**
     * Private; only bind calls it, after confirming that all sixteen views exist.
     */
    private ActivityNetSpaceBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSelectAll,
            @NonNull ImageView ivNew, @NonNull RLinearLayout llChoiceBottom,
            @NonNull LinearLayout llSelectAll, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refereshLayout, @NonNull RelativeLayout rlChoiceTop,
            @NonNull RelativeLayout rlTop, @NonNull StateView stateView,
            @NonNull View topBar, @NonNull RecyclerView topRecyclerView,
            @NonNull TextView tvChoiceNum, @NonNull TextView tvDelete, @NonNull TextView tvDownload,
            @NonNull TextView tvMoveTo, @NonNull TextView tvSendToIM) {
        this.rootView = rootView;
        this.cbSelectAll = cbSelectAll;
        this.ivNew = ivNew;
        this.llChoiceBottom = llChoiceBottom;
        this.llSelectAll = llSelectAll;
        this.recyclerView = recyclerView;
        this.refereshLayout = refereshLayout;
        this.rlChoiceTop = rlChoiceTop;
        this.rlTop = rlTop;
        this.stateView = stateView;
        this.topBar = topBar;
        this.topRecyclerView = topRecyclerView;
        this.tvChoiceNum = tvChoiceNum;
        this.tvDelete = tvDelete;
        this.tvDownload = tvDownload;
        this.tvMoveTo = tvMoveTo;
        this.tvSendToIM = tvSendToIM;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNetSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is created without a parent or
        // container layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNetSpaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because a true value would make inflate
        // return the parent and the binding's root would be the parent instead of this layout;
        // attaching happens on the next lines instead.
        View root = inflater.inflate(R.layout.activity_net_space, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNetSpaceBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // Every step follows one pattern: record the resource ID and field name, look the view up
        // in the tree under rootView, and break out of this block if it is absent. The break skips
        // the return, so control falls to the throw with missingId still naming the view that
        // failed.
        missingId: {
            id = R.id.cbSelectAll;
            missingId = "cbSelectAll";
            CheckBox cbSelectAll = rootView.findViewById(id);
            if (cbSelectAll == null) {
                break missingId;
            }

            id = R.id.ivNew;
            missingId = "ivNew";
            ImageView ivNew = rootView.findViewById(id);
            if (ivNew == null) {
                break missingId;
            }

            id = R.id.llChoiceBottom;
            missingId = "llChoiceBottom";
            RLinearLayout llChoiceBottom = rootView.findViewById(id);
            if (llChoiceBottom == null) {
                break missingId;
            }

            id = R.id.llSelectAll;
            missingId = "llSelectAll";
            LinearLayout llSelectAll = rootView.findViewById(id);
            if (llSelectAll == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            missingId = "recyclerView";
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refereshLayout;
            missingId = "refereshLayout";
            SmartRefreshLayout refereshLayout = rootView.findViewById(id);
            if (refereshLayout == null) {
                break missingId;
            }

            id = R.id.rlChoiceTop;
            missingId = "rlChoiceTop";
            RelativeLayout rlChoiceTop = rootView.findViewById(id);
            if (rlChoiceTop == null) {
                break missingId;
            }

            id = R.id.rlTop;
            missingId = "rlTop";
            RelativeLayout rlTop = rootView.findViewById(id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.stateView;
            missingId = "stateView";
            StateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.top_bar;
            missingId = "topBar";
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.topRecyclerView;
            missingId = "topRecyclerView";
            RecyclerView topRecyclerView = rootView.findViewById(id);
            if (topRecyclerView == null) {
                break missingId;
            }

            id = R.id.tvChoiceNum;
            missingId = "tvChoiceNum";
            TextView tvChoiceNum = rootView.findViewById(id);
            if (tvChoiceNum == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            missingId = "tvDelete";
            TextView tvDelete = rootView.findViewById(id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvDownload;
            missingId = "tvDownload";
            TextView tvDownload = rootView.findViewById(id);
            if (tvDownload == null) {
                break missingId;
            }

            id = R.id.tvMoveTo;
            missingId = "tvMoveTo";
            TextView tvMoveTo = rootView.findViewById(id);
            if (tvMoveTo == null) {
                break missingId;
            }

            // Last of the sixteen lookups; if it fails, every view before it was present.
            id = R.id.tvSendToIM;
            missingId = "tvSendToIM";
            TextView tvSendToIM = rootView.findViewById(id);
            if (tvSendToIM == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException before an instance is built.
            return new ActivityNetSpaceBinding((RelativeLayout) rootView, cbSelectAll, ivNew,
                    llChoiceBottom, llSelectAll, recyclerView, refereshLayout, rlChoiceTop, rlTop,
                    stateView, topBar, topRecyclerView, tvChoiceNum, tvDelete, tvDownload, tvMoveTo,
                    tvSendToIM);
        }
        // For example, a layout without tvDownload but with all earlier views yields "Missing
        // required view with ID: tvDownload"; in that case tvMoveTo and tvSendToIM are never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

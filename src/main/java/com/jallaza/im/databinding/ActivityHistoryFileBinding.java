/*
 * Gives typed access to the views of the activity_history_file layout: a LinearLayout root, an
 * empty-state view, a SmartRefreshLayout and a RecyclerView. Both inflate overloads end in bind.
 * bind looks up each child under the root and builds the binding only when all three exist.
 * Otherwise it throws a NullPointerException that names the first missing field. The fields are
 * final, so an instance stays tied to one inflated view tree.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 历史文件
 */
public final class ActivityHistoryFileBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills it by casting the view it is given to LinearLayout, so a
     * layout with another root type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View emptyLayoutHistoryFile;

    @NonNull
    public final SmartRefreshLayout refereshLayout;

    @NonNull
    public final RecyclerView rvHistoryFile;

    private ActivityHistoryFileBinding(@NonNull LinearLayout rootView,
            @NonNull View emptyLayoutHistoryFile, @NonNull SmartRefreshLayout refereshLayout,
            @NonNull RecyclerView rvHistoryFile) {
        this.rootView = rootView;
        this.emptyLayoutHistoryFile = emptyLayoutHistoryFile;
        this.refereshLayout = refereshLayout;
        this.rvHistoryFile = rvHistoryFile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHistoryFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoryFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only to build the root's layout params. Because the flag is
        // false, it returns the layout's own root rather than parent. Attaching is then done by
        // hand, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_history_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHistoryFileBinding bind(@NonNull View rootView) {
        // Each lookup records its field name so the first missing view can be reported.
        int id;
        String missingId;
        // A break skips the constructor and reaches the throw with missingId set by the step that
        // failed. If only rv_history_file is absent, the message ends in rvHistoryFile.
        missingId: {
            id = R.id.empty_layout_history_file;
            missingId = "emptyLayoutHistoryFile";
            View emptyLayoutHistoryFile = rootView.findViewById(id);
            if (emptyLayoutHistoryFile == null) {
                break missingId;
            }

            id = R.id.refereshLayout;
            missingId = "refereshLayout";
            SmartRefreshLayout refereshLayout = rootView.findViewById(id);
            if (refereshLayout == null) {
                break missingId;
            }

            id = R.id.rv_history_file;
            missingId = "rvHistoryFile";
            RecyclerView rvHistoryFile = rootView.findViewById(id);
            if (rvHistoryFile == null) {
                break missingId;
            }

            return new ActivityHistoryFileBinding((LinearLayout) rootView, emptyLayoutHistoryFile,
                refereshLayout, rvHistoryFile);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

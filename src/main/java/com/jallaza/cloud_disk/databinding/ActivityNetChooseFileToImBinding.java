/*
 * Binds the activity_net_choose_file_to_im layout to typed references for its nine child views
 * under a RelativeLayout root. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or call bind directly on a view tree they already have. bind
 * looks up each view by resource ID in a fixed order and passes all of them to the private
 * constructor, so an instance exists only when every view was found. A missing view stops binding
 * with a NullPointerException that names it, and a root of any type other than RelativeLayout
 * fails the cast.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.ruffian.library.widget.RTextView;
import com.peldetor.common.widget.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 选择文件发送到IM对话
 */
public final class ActivityNetChooseFileToImBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it with the narrower
     * RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refereshLayout;

    @NonNull
    public final StateView stateView;

    /**
     * Looked up under resource ID top_bar; the field and the error text use the camelCase form
     * topBar.
     */
    @NonNull
    public final View topBar;

    @NonNull
    public final RecyclerView topRecyclerView;

    @NonNull
    public final RTextView tvChooseNum;

    @NonNull
    public final RTextView tvSure;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked every
     * argument for null.
     */
    private ActivityNetChooseFileToImBinding(@NonNull RelativeLayout rootView, @NonNull View line,
            @NonNull LinearLayout llBottom, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refereshLayout, @NonNull StateView stateView,
            @NonNull View topBar, @NonNull RecyclerView topRecyclerView,
            @NonNull RTextView tvChooseNum, @NonNull RTextView tvSure) {
        this.rootView = rootView;
        this.line = line;
        this.llBottom = llBottom;
        this.recyclerView = recyclerView;
        this.refereshLayout = refereshLayout;
        this.stateView = stateView;
        this.topBar = topBar;
        this.topRecyclerView = topRecyclerView;
        this.tvChooseNum = tvChooseNum;
        this.tvSure = tvSure;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNetChooseFileToImBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout parameters from a container and is not
        // attached anywhere; the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNetChooseFileToImBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because a true value would make
        // inflate return the parent and the binding's root would be the parent instead of this
        // layout; the parent here only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_net_choose_file_to_im, parent, false);
        // A true attachToParent requires a non-null parent; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNetChooseFileToImBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // The labeled block is the single failure exit: each lookup first records its ID and name,
        // so a break leaves missingId naming exactly the absent view, and only the first absent
        // view in this order is reported.
        missingId: {
            id = R.id.line;
            missingId = "line";
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.llBottom;
            missingId = "llBottom";
            LinearLayout llBottom = rootView.findViewById(id);
            if (llBottom == null) {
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

            id = R.id.tvChooseNum;
            missingId = "tvChooseNum";
            RTextView tvChooseNum = rootView.findViewById(id);
            if (tvChooseNum == null) {
                break missingId;
            }

            id = R.id.tvSure;
            missingId = "tvSure";
            RTextView tvSure = rootView.findViewById(id);
            if (tvSure == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
            // the given root is not a RelativeLayout.
            return new ActivityNetChooseFileToImBinding((RelativeLayout) rootView, line, llBottom,
                    recyclerView, refereshLayout, stateView, topBar, topRecyclerView, tvChooseNum,
                    tvSure);
        }
        // For example, if tvSure is absent but every earlier view exists, the message reads
        // "Missing required view with ID: tvSure".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

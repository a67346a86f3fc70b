/*
 * Binds the fragment_net_disk layout, a RelativeLayout screen with an app bar, a collapsing
 * toolbar, a pull-to-refresh container, a tab strip, a ViewPager, and several icons, rows and text
 * labels. Inflation goes through inflate, which defers to bind. bind looks up fifteen children by
 * id in declaration order and stops at the first missing one. Callers then reach every view
 * through the public final fields instead of calling findViewById themselves, and getRoot returns
 * the RelativeLayout that holds them all.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.widget.PagerSlidingTabStrip;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentNetDiskBinding implements ViewBinding {
    /**
     * The inflated top-level view, kept private and exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * A Space, so it draws nothing and only takes up room in the layout.
     */
    @NonNull
    public final Space fragmentStatusBarPlace;

    @NonNull
    public final ImageView ivNew;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final ImageView ivTransfer;

    @NonNull
    public final LinearLayout llMySpcae;

    @NonNull
    public final LinearLayout llRecycle;

    @NonNull
    public final SmartRefreshLayout refresh;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final PagerSlidingTabStrip tabLayout;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Typed as plain View, so whatever view class the layout uses for this id passes the lookup
     * without a cast failure.
     */
    @NonNull
    public final View topLine;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvTransferCount;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Sixteen parameters: the root, followed by the fifteen children in the same order that bind
     * resolves them.
     */
    private FragmentNetDiskBinding(@NonNull RelativeLayout rootView,
                                   @NonNull AppBarLayout appBar, @NonNull Space fragmentStatusBarPlace,
                                   @NonNull ImageView ivNew, @NonNull ImageView ivSearch,
                                   @NonNull ImageView ivTransfer, @NonNull LinearLayout llMySpcae,
                                   @NonNull LinearLayout llRecycle, @NonNull SmartRefreshLayout refresh,
                                   @NonNull RelativeLayout rlTop, @NonNull PagerSlidingTabStrip tabLayout,
                                   @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull View topLine,
                                   @NonNull TextView tvSize, @NonNull TextView tvTransferCount,
                                   @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.fragmentStatusBarPlace = fragmentStatusBarPlace;
        this.ivNew = ivNew;
        this.ivSearch = ivSearch;
        this.ivTransfer = ivTransfer;
        this.llMySpcae = llMySpcae;
        this.llRecycle = llRecycle;
        this.refresh = refresh;
        this.rlTop = rlTop;
        this.tabLayout = tabLayout;
        this.toolbarLayout = toolbarLayout;
        this.topLine = topLine;
        this.tvSize = tvSize;
        this.tvTransferCount = tvTransferCount;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNetDiskBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetDiskBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the inflated view itself
        // rather than parent; with attachment done by addView, the value passed to bind is the
        // layout's own root, which its cast needs.
        View root = inflater.inflate(R.layout.fragment_net_disk, parent, false);
        // When attachToParent is true, the view is added as the last child of parent, using the
        // layout params the inflater built from that parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetDiskBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first, so the first missing view can be reported.
        int id;
        String missingId;
        missingId:
        {
            // Lookups run top to bottom, starting with app_bar; a layout missing several of these
            // ids reports only the first one met.
            id = R.id.app_bar;
            missingId = "appBar";
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.fragment_status_bar_place;
            missingId = "fragmentStatusBarPlace";
            Space fragmentStatusBarPlace = rootView.findViewById(id);
            if (fragmentStatusBarPlace == null) {
                break missingId;
            }

            id = R.id.ivNew;
            missingId = "ivNew";
            ImageView ivNew = rootView.findViewById(id);
            if (ivNew == null) {
                break missingId;
            }

            id = R.id.ivSearch;
            missingId = "ivSearch";
            ImageView ivSearch = rootView.findViewById(id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.ivTransfer;
            missingId = "ivTransfer";
            ImageView ivTransfer = rootView.findViewById(id);
            if (ivTransfer == null) {
                break missingId;
            }

            id = R.id.ll_my_spcae;
            missingId = "llMySpcae";
            LinearLayout llMySpcae = rootView.findViewById(id);
            if (llMySpcae == null) {
                break missingId;
            }

            id = R.id.ll_recycle;
            missingId = "llRecycle";
            LinearLayout llRecycle = rootView.findViewById(id);
            if (llRecycle == null) {
                break missingId;
            }

            id = R.id.refresh;
            missingId = "refresh";
            SmartRefreshLayout refresh = rootView.findViewById(id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.rlTop;
            missingId = "rlTop";
            RelativeLayout rlTop = rootView.findViewById(id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            missingId = "tabLayout";
            // The declared type must match the class the layout uses for this id; findViewById
            // casts generically, so a mismatch surfaces as ClassCastException at this assignment,
            // not as the missing-view error.
            PagerSlidingTabStrip tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            missingId = "toolbarLayout";
            CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.top_line;
            missingId = "topLine";
            View topLine = rootView.findViewById(id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.tv_size;
            missingId = "tvSize";
            TextView tvSize = rootView.findViewById(id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tvTransferCount;
            missingId = "tvTransferCount";
            TextView tvTransferCount = rootView.findViewById(id);
            if (tvTransferCount == null) {
                break missingId;
            }

            id = R.id.viewPager;
            missingId = "viewPager";
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // All fifteen lookups succeeded, so every field of the new instance is non-null; the
            // root must be a RelativeLayout for the cast to pass.
            return new FragmentNetDiskBinding((RelativeLayout) rootView, appBar, fragmentStatusBarPlace,
                    ivNew, ivSearch, ivTransfer, llMySpcae, llRecycle, refresh, rlTop, tabLayout,
                    toolbarLayout, topLine, tvSize, tvTransferCount, viewPager);
        }
        // Example: with refresh absent, the block breaks after missingId became refresh, and the
        // thrown message is Missing required view with ID: refresh; the views found earlier are
        // discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

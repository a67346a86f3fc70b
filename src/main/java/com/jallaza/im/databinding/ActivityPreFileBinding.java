/*
 * Maps the activity_pre_file layout to typed fields: a RelativeLayout root and thirteen children.
 * Among them are a circular and a linear progress widget, several image and text views, a failure
 * layout, a preview-download area, a top bar and a FixWebView. Either inflate overload hands the
 * inflated root to bind, which looks up the thirteen children in field order. The binding is
 * constructed only when every lookup succeeds. The first view not found stops the search and
 * produces a NullPointerException naming its field. The fields are final and public, and the class
 * holds no other state.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.briroza.platform.framework.view.FixWebView;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public final class ActivityPreFileBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeDownload;

    @NonNull
    public final RTextView fileDownload;

    /**
     * Both a DonutProgress and a ProgressBar are bound for the download. The binding itself does
     * not choose which one is shown.
     */
    @NonNull
    public final DonutProgress fileDownloadCircularProgress;

    @NonNull
    public final ProgressBar fileDownloadLineProgress;

    @NonNull
    public final RTextView fileOpen;

    @NonNull
    public final ImageView preFileImg;

    @NonNull
    public final TextView preFileName;

    @NonNull
    public final TextView preFileNotSupport;

    /**
     * Bound alongside the web view and file image. Which of these is visible is left to the code
     * using the binding.
     */
    @NonNull
    public final RelativeLayout preViewFailLayout;

    @NonNull
    public final RRelativeLayout rlPreviewDownload;

    /**
     * Typed as plain View, so bind accepts any widget with R.id.top_bar.
     */
    @NonNull
    public final View topBar;

    @NonNull
    public final TextView tvPreviewDownload;

    @NonNull
    public final FixWebView webView;

    /**
     * Arguments are positional and several share a type: the ImageViews closeDownload and
     * preFileImg, the RTextViews fileDownload and fileOpen, and three TextViews. A swapped
     * argument in bind's call would therefore still compile. Adding a view means changing the
     * field, this signature and that call together.
     */
    private ActivityPreFileBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView closeDownload, @NonNull RTextView fileDownload,
            @NonNull DonutProgress fileDownloadCircularProgress,
            @NonNull ProgressBar fileDownloadLineProgress, @NonNull RTextView fileOpen,
            @NonNull ImageView preFileImg, @NonNull TextView preFileName,
            @NonNull TextView preFileNotSupport, @NonNull RelativeLayout preViewFailLayout,
            @NonNull RRelativeLayout rlPreviewDownload, @NonNull View topBar,
            @NonNull TextView tvPreviewDownload, @NonNull FixWebView webView) {
        this.rootView = rootView;
        this.closeDownload = closeDownload;
        this.fileDownload = fileDownload;
        this.fileDownloadCircularProgress = fileDownloadCircularProgress;
        this.fileDownloadLineProgress = fileDownloadLineProgress;
        this.fileOpen = fileOpen;
        this.preFileImg = preFileImg;
        this.preFileName = preFileName;
        this.preFileNotSupport = preFileNotSupport;
        this.preViewFailLayout = preViewFailLayout;
        this.rlPreviewDownload = rlPreviewDownload;
        this.topBar = topBar;
        this.tvPreviewDownload = tvPreviewDownload;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPreFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attach, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the layout's root as the returned view. parent, when given, only provides
        // layout params until the manual addView, which requires parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pre_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreFileBinding bind(@NonNull View rootView) {
        // Each lookup records its field name so the first missing view can be reported.
        int id;
        String missingId;
        // Each of the thirteen steps sets id and missingId before its lookup, so a break reports
        // the exact field. If both top_bar and webView are missing, topBar is named because it is
        // checked first.
        missingId: {
            id = R.id.close_download;
            missingId = "closeDownload";
            ImageView closeDownload = rootView.findViewById(id);
            if (closeDownload == null) {
                break missingId;
            }

            id = R.id.file_download;
            missingId = "fileDownload";
            RTextView fileDownload = rootView.findViewById(id);
            if (fileDownload == null) {
                break missingId;
            }

            id = R.id.file_download_circular_progress;
            missingId = "fileDownloadCircularProgress";
            DonutProgress fileDownloadCircularProgress = rootView.findViewById(id);
            if (fileDownloadCircularProgress == null) {
                break missingId;
            }

            id = R.id.file_download_line_progress;
            missingId = "fileDownloadLineProgress";
            ProgressBar fileDownloadLineProgress = rootView.findViewById(id);
            if (fileDownloadLineProgress == null) {
                break missingId;
            }

            id = R.id.file_open;
            missingId = "fileOpen";
            RTextView fileOpen = rootView.findViewById(id);
            if (fileOpen == null) {
                break missingId;
            }

            id = R.id.pre_file_img;
            missingId = "preFileImg";
            ImageView preFileImg = rootView.findViewById(id);
            if (preFileImg == null) {
                break missingId;
            }

            id = R.id.pre_file_name;
            missingId = "preFileName";
            TextView preFileName = rootView.findViewById(id);
            if (preFileName == null) {
                break missingId;
            }

            id = R.id.pre_file_not_support;
            missingId = "preFileNotSupport";
            TextView preFileNotSupport = rootView.findViewById(id);
            if (preFileNotSupport == null) {
                break missingId;
            }

            id = R.id.pre_view_fail_layout;
            missingId = "preViewFailLayout";
            RelativeLayout preViewFailLayout = rootView.findViewById(id);
            if (preViewFailLayout == null) {
                break missingId;
            }

            id = R.id.rl_preview_download;
            missingId = "rlPreviewDownload";
            RRelativeLayout rlPreviewDownload = rootView.findViewById(id);
            if (rlPreviewDownload == null) {
                break missingId;
            }

            id = R.id.top_bar;
            missingId = "topBar";
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tv_preview_download;
            missingId = "tvPreviewDownload";
            TextView tvPreviewDownload = rootView.findViewById(id);
            if (tvPreviewDownload == null) {
                break missingId;
            }

            // Resolved last, so a layout missing only the web view still runs all twelve earlier
            // lookups before failing with webView.
            id = R.id.webView;
            missingId = "webView";
            FixWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // Reached only after all thirteen checks pass. The root cast assumes a RelativeLayout,
            // matching getRoot.
            return new ActivityPreFileBinding((RelativeLayout) rootView, closeDownload, fileDownload,
                fileDownloadCircularProgress, fileDownloadLineProgress, fileOpen, preFileImg,
                preFileName, preFileNotSupport, preViewFailLayout, rlPreviewDownload, topBar,
                tvPreviewDownload, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Bottom popup that shows a file download's progress and size, plus a close button whose action
 * the caller supplies. The views are looked up in `onCreate`, so the setters work only after the
 * popup has been created.
 */
package com.jallaza.im.ui.file.preview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallaza.im.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.briroza.platform.common.file.select.PickerUtil;

public class FileDownloadBottomDialog extends BottomPopupView {
    ProgressBar mPreviewProgress;
    TextView mTvPreviewDownload;
    ImageView mCloseDownload;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Bound here rather than in the constructor because the popup's layout is inflated only by
        // the time `onCreate` runs.
        mPreviewProgress = findViewById(R.id.file_download_line_progress);
        mTvPreviewDownload = findViewById(R.id.tv_preview_download);
        mCloseDownload = findViewById(R.id.close_download);
    }

    public FileDownloadBottomDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.file_download_bottom_dialog;
    }

    void updatePreViewProgress(int downLoadSize) {
        // The value is passed straight to the bar, so its meaning depends on the bar's maximum in
        // the layout.
        mPreviewProgress.setProgress(downLoadSize);
    }

    void setFileSize(long fileSize) {
        // Shows a "downloading file (size)" label, with the size formatted by `PickerUtil` into a
        // readable string.
        mTvPreviewDownload.setText(String.format("文件下载中（%s)", PickerUtil.getFileSizeString(fileSize)));
    }

    void setCloseClickListener(View.OnClickListener listener) {
        mCloseDownload.setOnClickListener(listener);
    }
}

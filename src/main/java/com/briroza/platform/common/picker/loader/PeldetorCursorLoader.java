/*
 * A CursorLoader that keeps the base handling of content changes and then also calls
 * MediaLoaderUtil.dataChange, so code outside the loader learns that the queried media changed.
 */
package com.briroza.platform.common.picker.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

import com.briroza.platform.common.picker.util.MediaLoaderUtil;

/**
 * 内容变化时通知 MediaLoaderUtil 的 CursorLoader
 */
public class PeldetorCursorLoader extends CursorLoader {
    public PeldetorCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public void onContentChanged() {
        // The superclass runs first, so the loader has already reacted to the change before
        // MediaLoaderUtil is told.
        super.onContentChanged();
        MediaLoaderUtil.dataChange();
    }
}

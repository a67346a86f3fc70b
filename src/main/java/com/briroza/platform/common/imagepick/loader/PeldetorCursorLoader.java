/*
 * A cursor loader that, on each content change, keeps the normal reload handling and then calls
 * MediaLoaderUtil.dataChange, so the picker's loading code hears of every change.
 */
package com.briroza.platform.common.imagepick.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

import com.briroza.platform.common.imagepick.util.MediaLoaderUtil;

public class PeldetorCursorLoader extends CursorLoader {
    public PeldetorCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        MediaLoaderUtil.dataChange();
    }
}

package com.briroza.platform.common.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Consumer that keeps seven values given at construction and passes them, plus each String it
 * receives, to ScreenShotListener._lambda$recordVideo$3.
 */
public final class _$$Lambda$ScreenShotListener$P7ollGiTOk9E7hb533EQXGwshMI implements Consumer {
    private final Bitmap f$0;
    private final List f$1;
    private final int[] f$2;
    private final int f$3;
    private final MediaMetadataRetriever f$4;
    private final long f$5;
    private final long f$6;

    public _$$Lambda$ScreenShotListener$P7ollGiTOk9E7hb533EQXGwshMI(Bitmap bitmap, List list, int[] intArray, int i, MediaMetadataRetriever mediaMetadataRetriever, long firstLong, long secondLong) {
        this.f$0 = bitmap;
        this.f$1 = list;
        this.f$2 = intArray;
        this.f$3 = i;
        this.f$4 = mediaMetadataRetriever;
        this.f$5 = firstLong;
        this.f$6 = secondLong;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // Each received item is cast to String, so an item of another type throws
        // ClassCastException here.
        ScreenShotListener._lambda$recordVideo$3(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, (String) obj);
    }
}

package com.briroza.platform.common.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Consumer that keeps seven values given at construction and passes them, plus each String it
 * receives, to ScreenShotListener.onFrameUploaded.
 */
public final class ScreenShotListener$FrameUploadedConsumer implements Consumer {
    private final Bitmap frame;
    private final List urls;
    private final int[] uploaded;
    private final int total;
    private final MediaMetadataRetriever retriever;
    private final long startTime;
    private final long endTime;

    public ScreenShotListener$FrameUploadedConsumer(Bitmap frame, List urls, int[] uploaded, int total, MediaMetadataRetriever retriever, long startTime, long endTime) {
        this.frame = frame;
        this.urls = urls;
        this.uploaded = uploaded;
        this.total = total;
        this.retriever = retriever;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void accept(Object url) throws Exception {
        // Each received item is cast to String, so an item of another type throws
        // ClassCastException here.
        ScreenShotListener.onFrameUploaded(this.frame, this.urls, this.uploaded, this.total, this.retriever, this.startTime, this.endTime, (String) url);
    }
}

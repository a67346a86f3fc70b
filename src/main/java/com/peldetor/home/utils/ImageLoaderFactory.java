package com.peldetor.home.utils;

/**
 * Hands out image loaders for the home page.
 */
public class ImageLoaderFactory {

    private static final ImageLoaderFactory INSTANCE = new ImageLoaderFactory();

    public static ImageLoaderFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A new loader on every call, since a loader keeps the settings made on it.
     */
    public ImageLoader getImageLoader() {
        return new ImageLoader();
    }
}

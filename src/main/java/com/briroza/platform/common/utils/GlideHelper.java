/*
 * Finds and evicts a URL's image in Glide's caches. Disk lookups use Glide's internal-cache disk
 * cache with a key built from the URL and an empty signature, and memory eviction is passed to
 * MyGlideModule.
 */
package com.briroza.platform.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;

import java.io.File;

public class GlideHelper {
    private DiskCache mDiskCache;
    private static GlideHelper sGlideHelper;

    private GlideHelper() {
    }

    private void init(Context context) {
        mDiskCache = new InternalCacheDiskCacheFactory(context).build();
    }

    /**
     * Lazy singleton without locking; the context is used only on the first call, to build the
     * disk cache.
     */
    public static GlideHelper getInstance(Context context) {
        if (sGlideHelper == null) {
            sGlideHelper = new GlideHelper();
            sGlideHelper.init(context);
        }
        return sGlideHelper;
    }

    /**
     * Returns null for an empty URL, or whatever the disk cache holds for the built key.
     */
    public File getCacheFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Key cacheKey = new DataCacheKey(new GlideUrl(url), EmptySignature.obtain());
        return mDiskCache.get(cacheKey);
    }

    /**
     * Deletes the cached file first, then drops the memory entry under the same kind of key.
     */
    public void remove(String url) {
        removeFromDisk(url);
        removeFromMemory(url);
    }

    public void removeFromDisk(String url) {
        File file = getCacheFile(url);
        if (file != null) {
            file.delete();
        }
    }

    public void removeFromMemory(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Key cacheKey = getCacheKey(url);
        MyGlideModule glideModule = MyGlideModule.getInstance();
        if (cacheKey != null && glideModule != null) {
            glideModule.removeMemory(cacheKey);
        }
    }

    private Key getCacheKey(String url) {
        return new DataCacheKey(new GlideUrl(url), EmptySignature.obtain());
    }
}

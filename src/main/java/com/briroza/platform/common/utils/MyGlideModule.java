/*
 * Configures Glide for the app. Image loads by GlideUrl go through an OkHttp client built from the
 * shared one with a ProgressInterceptor added. The memory cache and bitmap pool are replaced with
 * subclasses sized by Glide's MemorySizeCalculator. When Glide calls applyOptions, it also stores
 * this instance in a static field, so getInstance and removeMemory can later evict single cache
 * entries. Until then getInstance returns null and removeMemory does nothing.
 */
package com.briroza.platform.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.briroza.platform.framework.core.okhttp.OkHttpUtils;

import java.io.InputStream;

import okhttp3.OkHttpClient;

@GlideModule
public class MyGlideModule extends AppGlideModule {

    /**
     * Set only in applyOptions, so it stays null until Glide has initialised through this module.
     */
    private static MyGlideModule sMyGlideModule;

    /**
     * The same cache object given to Glide, kept so that removeMemory can evict entries from it by
     * key.
     */
    private LruResourceCache mLruResourceCache;

    public static MyGlideModule getInstance() {
        return sMyGlideModule;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // newBuilder carries over the shared client's settings and interceptors, so the progress
        // interceptor applies only to image loads and the shared client is left unchanged.
        OkHttpClient.Builder builder = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();
        builder.addInterceptor(new ProgressInterceptor());
        OkHttpClient okHttpClient = builder.build();
        // replace rather than append, so every GlideUrl-to-stream load uses this client instead of
        // Glide's default loader.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        sMyGlideModule = this;

        // The calculator derives both sizes from the device's memory and screen.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        mLruResourceCache=new MyLruResourceCache(calculator.getMemoryCacheSize());
        builder.setMemoryCache(mLruResourceCache);
        // The pool is replaced only when the calculated size is positive; otherwise Glide keeps
        // its default pool.
        if (calculator.getBitmapPoolSize() > 0) {
            builder.setBitmapPool(new MyLruBitmapPool(calculator.getBitmapPoolSize()));
        }
    }

    public void removeMemory(Key key)
    {
        if (mLruResourceCache!=null)
        {
            mLruResourceCache.remove(key);
        }
    }

    /**
     * Bitmap pool that drops recycled bitmaps instead of storing them for reuse.
     */
    static class MyLruBitmapPool extends LruBitmapPool {

        public MyLruBitmapPool(long maxSize) {
            super(maxSize);
        }

        @Override
        public synchronized void put(Bitmap bitmap) {
            if (bitmap.isRecycled()) {
                return;
            }
            super.put(bitmap);
        }
    }

    static class MyLruResourceCache extends LruResourceCache {

        public MyLruResourceCache(long size) {
            super(size);
        }

        @Override
        public synchronized Resource<?> put(Key key, Resource<?> resource) {
            try {
                return super.put(key, resource);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}

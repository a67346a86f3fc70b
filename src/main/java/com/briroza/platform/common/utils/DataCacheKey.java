/*
 * Glide cache key combining a source key with a signature key: two instances are equal only when
 * both parts are equal, the hash mixes both, and the disk-cache digest is fed from both in a fixed
 * order.
 */
package com.briroza.platform.common.utils;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

final class DataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    /**
     * Both keys must be non-null; equals, hashCode and updateDiskCacheKey call methods on them
     * without checks.
     */
    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    public Key getSourceKey() {
        return sourceKey;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey)
                    && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        // Source hash h1 and signature hash h2 give 31*h1 + h2, with int overflow wrapping around.
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DataCacheKey{" + "sourceKey=" + sourceKey + ", signature="
                + signature + '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Source first, then signature; swapping the order changes the digest and so the
        // disk-cache entry this key points to.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }
}

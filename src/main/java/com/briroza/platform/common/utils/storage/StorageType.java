package com.briroza.platform.common.utils.storage;

/**
 * Kinds of files the app writes, each in its own folder of the app's storage.
 */
public enum StorageType {
    TYPE_TEMP("temp");

    private final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }

    String getFolder() {
        return folder;
    }
}

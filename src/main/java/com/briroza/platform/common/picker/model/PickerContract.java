package com.briroza.platform.common.picker.model;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * How the picker hands the chosen photos back in its result intent.
 */
public class PickerContract {

    private static final String EXTRA_PHOTOS = "photo_list";

    public static void putPhotos(Intent intent, ArrayList<MediaInfo> photos) {
        intent.putParcelableArrayListExtra(EXTRA_PHOTOS, photos);
    }

    public static List<MediaInfo> getPhotos(Intent intent) {
        return intent.getParcelableArrayListExtra(EXTRA_PHOTOS);
    }
}

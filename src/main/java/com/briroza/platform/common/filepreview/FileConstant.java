/*
 * Two fixed sets of lower-case file extensions without dots, grouped as audio/video types and
 * image types. HashSet lookups are case-sensitive, so "JPG" is not a member.
 */
package com.briroza.platform.common.filepreview;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FileConstant {
    public static final Set<String> VEDIO_SUPPORT_TYPE = new HashSet<>(Arrays.asList("mp3", "mp4", "wav", "wma", "wmv"));
    public static final Set<String> IMAGE_SUPPORT_TYPE = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "bmp", "gif"));
}

/*
 * Lower-case extension sets for media and image support checks; the video set also holds audio
 * types such as mp3 and wav.
 */
package com.briroza.platform.common.file;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FileConstant {
  public static final Set<String> VEDIO_SUPPORT_TYPE = new HashSet<>(
      Arrays.asList("mp3", "mp4", "wav", "wma", "wmv"));
  public static final Set<String> IMAGE_SUPPORT_TYPE = new HashSet<>(
      Arrays.asList("jpg", "jpeg", "png", "bmp", "gif"));
}

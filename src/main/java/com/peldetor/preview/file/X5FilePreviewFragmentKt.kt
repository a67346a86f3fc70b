/*
 * Argument key under which the fragment stores its file path.
 */
@file:JvmName("X5FilePreviewFragmentKt")

package com.peldetor.preview.file

internal const val FILE_PATH = "file_path"

package com.peldetor.preview.file

/**
 * 1024 * 1024 * 40 = 41,943,040 bytes, i.e. 40 MiB.
 */
private const val MAX_LENGTH = 1024 * 1024 * 40 //40M

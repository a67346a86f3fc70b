package com.jallaza.imageedit.core;

/**
 * Editing mode of IMGView: NONE moves text stickers, the others draw or clip.
 */
public enum IMGMode {
    NONE,
    DOODLE,
    MOSAIC,
    CLIP
}

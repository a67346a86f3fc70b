/*
 * Subclasses FileProvider without changes, giving the app a provider class of its own.
 */
package com.jallaza.im.ui.file.preview;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}

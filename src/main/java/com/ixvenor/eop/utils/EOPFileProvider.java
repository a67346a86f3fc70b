/*
 * Empty FileProvider subclass; all behaviour is inherited from FileProvider.
 */
package com.ixvenor.eop.utils;

import androidx.core.content.FileProvider;

public class EOPFileProvider extends FileProvider {
}

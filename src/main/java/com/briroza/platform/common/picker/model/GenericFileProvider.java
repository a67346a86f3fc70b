package com.briroza.platform.common.picker.model;

import androidx.core.content.FileProvider;

/**
 * {@link FileProvider}的子类
 *
 */

public class GenericFileProvider extends FileProvider {

}

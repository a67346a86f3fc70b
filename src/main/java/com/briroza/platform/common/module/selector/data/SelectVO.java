package com.briroza.platform.common.module.selector.data;

/**
 * A row the selector lists can show.
 */
public interface SelectVO {
}

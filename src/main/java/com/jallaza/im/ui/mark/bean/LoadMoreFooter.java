package com.jallaza.im.ui.mark.bean;

/**
 * 加载更多时的Footer
 *
 */
public class LoadMoreFooter {
}

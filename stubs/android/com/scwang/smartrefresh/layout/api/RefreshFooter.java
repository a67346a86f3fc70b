// Stand-in for the SmartRefreshLayout 1.x library (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown below the content while it is pulled up and loads more.
 */
public interface RefreshFooter extends RefreshInternal {
}

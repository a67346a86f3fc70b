// Stand-in for the SmartRefreshLayout 1.x library (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown above the content while it is pulled down and refreshes.
 */
public interface RefreshHeader extends RefreshInternal {
}

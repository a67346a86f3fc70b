// Stand-in for the SmartRefreshLayout 1.x library (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Hears the refresh layout's header events; override the ones wanted.
 */
public class SimpleMultiPurposeListener {

    /** The header has finished its refresh (success tells how it went). */
    public void onHeaderFinish(RefreshHeader header, boolean success) {
    }
}

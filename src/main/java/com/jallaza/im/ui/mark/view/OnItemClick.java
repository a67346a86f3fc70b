/*
 * Callbacks that MarkViewHolder fires with the bound item on a tap and on a long press.
 */
package com.jallaza.im.ui.mark.view;

import com.jallaza.im.ui.mark.bean.MarkBase;

public interface OnItemClick {
    void onClick(MarkBase markBase);
    void onLongClick(MarkBase markBase);
}

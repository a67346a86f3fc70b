/*
 * Expands or collapses the frequent-contacts group in the selector list. The group node is the
 * first entry of the adapter's mAttentions list, and its children are stored right after it. Their
 * rows therefore start one past the header rows. Expanding takes the children from the presenter
 * synchronously, with no Rx fetch, and collapsing removes them using the node's own child list.
 */
package com.briroza.platform.common.module.selector.activity;

import android.view.View;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.view.tree.Node;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the frequent-contacts data-source row. A click goes through
 * AspectHookManager, which then runs onFrequentContactsClick.
 */
class SelectAdapter$FrequentContactsClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart clickJoinPoint = null;
  final SelectAdapter.DataSourceViewHolder viewHolder;
  final SelectAdapter adapter;

  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("SelectAdapter.java", SelectAdapter$FrequentContactsClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
        "com.briroza.platform.common.module.selector.activity.SelectAdapter$1", "android.view.View", "v", "",
        "void"), 0);
  }
  
  SelectAdapter$FrequentContactsClickListener(SelectAdapter adapter, SelectAdapter.DataSourceViewHolder viewHolder) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
  }
  
  
  public void onClick(final View v) {
    try {
      JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
      AspectHookManager.aspectOf().onClickLitener(new SelectAdapter$FrequentContactsClickListener$ClickClosure(new Object[] {this, v, point}).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  // Toggles the frequent-contacts group open or closed.
  static final void onFrequentContactsClick(SelectAdapter$FrequentContactsClickListener listener, View view, JoinPoint joinPoint) {
    // Assumes mAttentions is not empty. Index 0 is the group node, and every later entry is one of
    // its children.
    Node node = listener.adapter.mAttentions.get(0);
    if (node.isExpand()) {
      listener.viewHolder.arrow.setImageResource(R.drawable.left_arrow);
      node.setExpand(false);
      List<Node> childs = node.getChildren();
      // The child list may be null before the first expand. In that case nothing is removed or
      // notified.
      if (childs != null) {
        listener.adapter.mAttentions.removeAll(childs);
        // With two header rows the group sits at row 2, and its children start at row 3.
        listener.adapter.notifyItemRangeRemoved(listener.adapter.mHeader.size() + 1, childs.size());
      } 
    } else {
      listener.viewHolder.arrow.setImageResource(R.drawable.arrow_down);
      node.setExpand(true);
      List<Node> newData = listener.adapter.mPresenter.getAttentions();
      node.setChildren(newData);
      // Index 1 places the children directly after the group node, which matches the row range
      // notified below.
      listener.adapter.mAttentions.addAll(1, newData);
      listener.adapter.notifyItemRangeInserted(listener.adapter.mHeader.size() + 1, newData.size());
    } 
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

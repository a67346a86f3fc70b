/*
 * Handles taps on a first-level organisation node (level 1, no employee id) and expands or
 * collapses its subtree inside the adapter's mOrg list. onClick passes a closure holding this
 * listener, the view and an AspectJ join point to AspectHookManager, and onTreeFirstLevelClick
 * takes those three values. The arrow is not set here. notifyItemChanged rebinds the row, and
 * displayTreeFirstLevel then picks the icon from the node's expand flag.
 */
package com.briroza.platform.common.module.selector.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.view.tree.Node;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectAdapter$TreeFirstLevelClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart clickJoinPoint = null;

  final RecyclerView.ViewHolder viewHolder;
  
  final Node node;
  
  final SelectAdapter adapter;

  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("SelectAdapter.java", SelectAdapter$TreeFirstLevelClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
        "com.briroza.platform.common.module.selector.activity.SelectAdapter$5", "android.view.View", "v", "",
        "void"), 0);
  }
  
  SelectAdapter$TreeFirstLevelClickListener(SelectAdapter adapter, RecyclerView.ViewHolder viewHolder, Node node) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
    this.node = node;
  }

  public void onClick(final View v) {
    try {
      JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
      AspectHookManager.aspectOf().onClickLitener(new SelectAdapter$TreeFirstLevelClickListener$ClickClosure(new Object[] {this, v, point}).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  // Collapses the first-level organisation node, or loads and inserts its children.
  static final void onTreeFirstLevelClick(SelectAdapter$TreeFirstLevelClickListener listener, View view, JoinPoint joinPoint) {
    // Captured at tap time and reused by the load callback. The insert index therefore assumes the
    // rows above have not moved before the data arrives.
    int position = listener.viewHolder.getAdapterPosition();
    if (listener.node.isExpand()) {
      List<Node> childs = listener.adapter.getTreeNodes(listener.node);
      listener.adapter.mOrg.removeAll(childs);
      listener.node.setChildren(Collections.emptyList());
      listener.node.setExpand(!listener.node.isExpand());
      // Descendants are expected to fill the rows right after this one, so removing their count
      // from position + 1 matches the list edit.
      listener.adapter.notifyItemRangeRemoved(position + 1, childs.size());
      listener.adapter.notifyItemChanged(position);
    } else {
      listener.adapter.mPresenter.nextLevelRX(listener.node.getId(), listener.node.getLevel())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(childs -> {
            // Several taps before a response each start a fetch. Only the first response inserts
            // children.
            if (listener.node.isExpand()) {
              return;
            }
            // Example: with two headers, one attentions entry, one company entry and this row at
            // 5, i = 5 - 2 - 1 - 1 + 1 = 2, which is the slot after the node at mOrg index 1.
            int i = position - listener.adapter.mHeader.size() - listener.adapter.mAttentions.size() - listener.adapter.mCompany.size() + 1;
            listener.adapter.mOrg.addAll(i, childs);
            listener.node.setChildren(childs);
            listener.node.setExpand(!listener.node.isExpand());
            listener.adapter.notifyItemRangeInserted(position + 1, childs.size());
            // Rebinds this row so that its arrow shows the expanded state.
            listener.adapter.notifyItemChanged(position);
          }, throwable -> {
            // A failed load leaves the row collapsed so it can be tapped again.
          });
    } 
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

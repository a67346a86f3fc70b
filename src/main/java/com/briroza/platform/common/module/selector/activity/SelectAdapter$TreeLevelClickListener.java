/*
 * Handles taps on a tree row below the first level, in either the company tree (mCompany) or the
 * organisation tree (mOrg). onClick passes a closure holding this listener, the view and an
 * AspectJ join point to AspectHookManager, and onTreeLevelClick takes those three values. When
 * collapsing, the list is chosen from the row position through isCompanyTreeNode. When expanding,
 * children are fetched by the node's id and level. The node is then found again with indexOf, so
 * rows shifted by other expands or collapses during the fetch do not misplace the insert.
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

class SelectAdapter$TreeLevelClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart clickJoinPoint = null;

  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("SelectAdapter.java", SelectAdapter$TreeLevelClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
        "com.briroza.platform.common.module.selector.activity.SelectAdapter$4", "android.view.View", "v", "",
        "void"), 0);
  }

  SelectAdapter$TreeLevelClickListener(SelectAdapter adapter, RecyclerView.ViewHolder holder, Node node) {
    this.adapter = adapter;
    viewHolder = holder;
    this.node = node;
  }
  
  final RecyclerView.ViewHolder viewHolder;
  
  final Node node;
  
  final SelectAdapter adapter;
  
  public void onClick(final View v) {
    try {
      JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
      AspectHookManager.aspectOf().onClickLitener(new SelectAdapter$TreeLevelClickListener$ClickClosure(new Object[] {this, v, point}).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  // Collapses the tree node, or loads and inserts its children into the company or organisation list.
  static final void onTreeLevelClick(SelectAdapter$TreeLevelClickListener listener, View view, JoinPoint joinPoint) {
    // Position is taken at tap time. The load callback locates the node again in the lists as
    // they stand when data arrives.
    int position = listener.viewHolder.getAdapterPosition();
    if (listener.node.isExpand()) {
      List<Node> childs = listener.adapter.getTreeNodes(listener.node);
      // isCompanyTreeNode is true only for a company entry with no employee id. Any other row
      // reaching this handler is treated as an mOrg entry.
      if (listener.adapter.isCompanyTreeNode(position)) {
        listener.adapter.mCompany.removeAll(childs);
      } else {
        listener.adapter.mOrg.removeAll(childs);
      } 
      listener.node.setChildren(Collections.emptyList());
      listener.node.setExpand(!listener.node.isExpand());
      // notifyItemChanged then rebinds this row so its left icon shows the collapsed state.
      listener.adapter.notifyItemRangeRemoved(position + 1, childs.size());
      listener.adapter.notifyItemChanged(position);
    } else {
      listener.adapter.mPresenter.nextLevelRX(listener.node.getId(), listener.node.getLevel())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(childs -> {
            int c = listener.adapter.mCompany.indexOf(listener.node);
            int o = listener.adapter.mOrg.indexOf(listener.node);
            // Returns if an earlier response already expanded the node. It also returns if the
            // node is in neither list, for example after an ancestor collapsed during the fetch.
            if (listener.node.isExpand() || (c < 0 && o < 0)) {
              return;
            }
            int base = listener.adapter.mHeader.size() + listener.adapter.mAttentions.size();
            // Adapter position of the node. Company entries follow the headers and attentions, and
            // organisation entries also follow every company entry.
            int at = c >= 0 ? base + c : base + listener.adapter.mCompany.size() + o;
            if (c >= 0) {
              // Example: with two headers, one attentions entry and the node at mCompany index 3,
              // at = 6 and i = 4. The children go right after the node, and rows from 7 are
              // notified.
              int i = at - listener.adapter.mHeader.size() - listener.adapter.mAttentions.size() + 1;
              listener.adapter.mCompany.addAll(i, childs);
            } else {
              // This reduces to o + 1, the slot right after the node in mOrg.
              int i = at - listener.adapter.mHeader.size() - listener.adapter.mAttentions.size() - listener.adapter.mCompany.size() + 1;
              listener.adapter.mOrg.addAll(i, childs);
            } 
            listener.node.setChildren(childs);
            listener.node.setExpand(!listener.node.isExpand());
            listener.adapter.notifyItemRangeInserted(at + 1, childs.size());
            listener.adapter.notifyItemChanged(at);
          }, throwable -> {
            // A failed load leaves the node collapsed so it can be tapped again.
          });
    } 
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Handles taps on the organisation data-source row, whose node is the entry the adapter
 * constructor places at index 0 of mOrg. onClick wraps this listener, the view and an AspectJ join
 * point in a closure for AspectHookManager, and onOrgClick takes the same three values. Expanding
 * fetches the top level asynchronously and splices it into mOrg right after that entry. Collapsing
 * removes every descendant. There is no loading flag; instead, a response that arrives after the
 * node is already expanded is dropped.
 */
package com.briroza.platform.common.module.selector.activity;

import android.view.View;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.view.tree.Node;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectAdapter$OrgClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart clickJoinPoint = null;

  final Node orgNode;
  
  final SelectAdapter.DataSourceViewHolder viewHolder;
  
  final SelectAdapter adapter;

  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("SelectAdapter.java", SelectAdapter$OrgClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
        "com.briroza.platform.common.module.selector.activity.SelectAdapter$3", "android.view.View", "v", "",
        "void"), 0);
  }
  
  SelectAdapter$OrgClickListener(SelectAdapter adapter, Node orgNode, SelectAdapter.DataSourceViewHolder viewHolder) {
    this.adapter = adapter;
    this.orgNode = orgNode;
    this.viewHolder = viewHolder;
  }

  public void onClick(final View v) {
    try {
      JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
      AspectHookManager.aspectOf().onClickLitener(new SelectAdapter$OrgClickListener$ClickClosure(new Object[] {this, v, point}).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  // Collapses the organisation tree, or loads and inserts its root level.
  static final void onOrgClick(SelectAdapter$OrgClickListener listener, View view, JoinPoint joinPoint) {
    if (listener.orgNode.isExpand()) {
      listener.viewHolder.arrow.setImageResource(R.drawable.left_arrow);
      List list = listener.adapter.getTreeNodes(listener.orgNode);
      listener.adapter.mOrg.removeAll(list);
      listener.orgNode.setChildren(Collections.emptyList());
      listener.orgNode.setExpand(!listener.orgNode.isExpand());
      // The start row is one past the organisation row, which comes after every header, attentions
      // and company row.
      listener.adapter.notifyItemRangeRemoved(listener.adapter.mHeader.size() + listener.adapter.mAttentions.size() + listener.adapter.mCompany.size() + 1, list.size());
    } else {
      listener.viewHolder.arrow.setImageResource(R.drawable.arrow_down);
      // Fetches with parent id "-1" and level 0; "-1" is the same value as the adapter's
      // PARENT_ROOT.
      listener.adapter.mPresenter.nextLevelRX("-1", 0)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(childs -> {
            // Each tap while the node is collapsed starts a fetch. Only the first response to
            // arrive inserts children; later ones return here.
            if (listener.orgNode.isExpand()) {
              return;
            }
            // Example: with two headers, one attentions entry, one company entry and the
            // organisation row at 4, i = 4 - 2 - 1 - 1 + 1 = 1, which is right after index 0.
            int i = listener.viewHolder.getAdapterPosition() - listener.adapter.mHeader.size() - listener.adapter.mAttentions.size() - listener.adapter.mCompany.size() + 1;
            listener.adapter.mOrg.addAll(i, childs);
            listener.orgNode.setChildren(childs);
            listener.orgNode.setExpand(!listener.orgNode.isExpand());
            listener.adapter.notifyItemRangeInserted(listener.adapter.mHeader.size() + listener.adapter.mAttentions.size() + listener.adapter.mCompany.size() + 1, childs.size());
          }, throwable -> {
            // The node is never marked expanded on failure, so a later tap fetches again.
            listener.viewHolder.arrow.setImageResource(R.drawable.left_arrow);
          });
    } 
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

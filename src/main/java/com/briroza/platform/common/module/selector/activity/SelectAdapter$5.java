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

/**
 * Click listener for first-level organisation rows, which live only in mOrg.
 */
class SelectAdapter$5 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;

  final RecyclerView.ViewHolder viewHolder;
  
  final Node node;
  
  final SelectAdapter this$0;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("SelectAdapter.java", SelectAdapter$5.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
        "com.briroza.platform.common.module.selector.activity.SelectAdapter$5", "android.view.View", "v", "",
        "void"), 0);
  }
  
  SelectAdapter$5(SelectAdapter this$0, RecyclerView.ViewHolder viewHolder, Node node) {
    this.this$0 = this$0;
    this.viewHolder = viewHolder;
    this.node = node;
  }

  public void onClick(final View v) {
    try {
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
      AspectHookManager.aspectOf().onClickLitener(new SelectAdapter$5$AjcClosure1(new Object[] {this, v, point}).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }
  
  // Collapses the first-level organisation node, or loads and inserts its children.
  static final void onClick_aroundBody0(SelectAdapter$5 listener, View view, JoinPoint joinPoint) {
    int position = listener.viewHolder.getAdapterPosition();
    if (listener.node.isExpand()) {
      // The whole subtree is removed, so expanded deeper levels collapse with it.
      List<Node> childs = listener.this$0.getTreeNodes(listener.node);
      listener.this$0.mOrg.removeAll(childs);
      listener.node.setChildren(Collections.emptyList());
      listener.node.setExpand(!listener.node.isExpand());
      listener.this$0.notifyItemRangeRemoved(position + 1, childs.size());
      listener.this$0.notifyItemChanged(position);
    } else {
      // Children are requested by id and level, loaded on io and applied on the main thread.
      // isExpand flips only when data arrives.
      listener.this$0.mPresenter.nextLevelRX(listener.node.getId(), listener.node.getLevel())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(childs -> {
            if (listener.node.isExpand()) {
              return;
            }
            // Example: H = 2, A = 1, C = 1 and a node at position 6 give mOrg index 3.
            int i = position - listener.this$0.mHeader.size() - listener.this$0.mAttentions.size() - listener.this$0.mCompany.size() + 1;
            listener.this$0.mOrg.addAll(i, childs);
            listener.node.setChildren(childs);
            listener.node.setExpand(!listener.node.isExpand());
            listener.this$0.notifyItemRangeInserted(position + 1, childs.size());
            // This redraws the row so its right icon follows the new expand state.
            listener.this$0.notifyItemChanged(position);
          }, throwable -> {
            // A failed load leaves the row collapsed so it can be tapped again.
          });
    } 
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

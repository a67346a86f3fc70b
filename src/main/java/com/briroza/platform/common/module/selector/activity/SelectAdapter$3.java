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

/**
 * Click listener for the organisation data-source row. Its node is the placeholder at mOrg index
 * 0.
 */
class SelectAdapter$3 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;

  final Node orgNode;
  
  final SelectAdapter.DataSourceViewHolder viewHolder;
  
  final SelectAdapter this$0;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("SelectAdapter.java", SelectAdapter$3.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
        "com.briroza.platform.common.module.selector.activity.SelectAdapter$3", "android.view.View", "v", "",
        "void"), 0);
  }
  
  SelectAdapter$3(SelectAdapter this$0, Node orgNode, SelectAdapter.DataSourceViewHolder viewHolder) {
    this.this$0 = this$0;
    this.orgNode = orgNode;
    this.viewHolder = viewHolder;
  }

  public void onClick(final View v) {
    try {
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
      AspectHookManager.aspectOf().onClickLitener(new SelectAdapter$3$AjcClosure1(new Object[] {this, v, point}).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }
  
  // Collapses the organisation tree, or loads and inserts its root level.
  static final void onClick_aroundBody0(SelectAdapter$3 listener, View view, JoinPoint joinPoint) {
    if (listener.orgNode.isExpand()) {
      listener.viewHolder.arrow.setImageResource(R.drawable.left_arrow);
      // The whole subtree is collected, so expanded deeper levels go too. Children are then
      // cleared so the next expand loads them again.
      List list = listener.this$0.getTreeNodes(listener.orgNode);
      listener.this$0.mOrg.removeAll(list);
      listener.orgNode.setChildren(Collections.emptyList());
      listener.orgNode.setExpand(!listener.orgNode.isExpand());
      // The removed rows start just below the organisation row at H + A + C.
      listener.this$0.notifyItemRangeRemoved(listener.this$0.mHeader.size() + listener.this$0.mAttentions.size() + listener.this$0.mCompany.size() + 1, list.size());
    } else {
      listener.viewHolder.arrow.setImageResource(R.drawable.arrow_down);
      // Parent id "-1" with level 0 requests the root level. It is loaded on io and applied on the
      // main thread, and isExpand flips only when data arrives.
      listener.this$0.mPresenter.nextLevelRX("-1", 0)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(childs -> {
            if (listener.orgNode.isExpand()) {
              return;
            }
            // Example: H = 2, A = 1, C = 1 and the organisation row at 4 give mOrg index 1 and
            // insertion at position 5.
            int i = listener.viewHolder.getAdapterPosition() - listener.this$0.mHeader.size() - listener.this$0.mAttentions.size() - listener.this$0.mCompany.size() + 1;
            listener.this$0.mOrg.addAll(i, childs);
            listener.orgNode.setChildren(childs);
            listener.orgNode.setExpand(!listener.orgNode.isExpand());
            SelectAdapter selectAdapter = listener.this$0;
            int j = selectAdapter.mHeader.size() + listener.this$0.mAttentions.size() + listener.this$0.mCompany.size() + 1;
            selectAdapter.notifyItemRangeInserted(j, childs.size());
          }, throwable -> {
            listener.viewHolder.arrow.setImageResource(R.drawable.left_arrow);
          });
    } 
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

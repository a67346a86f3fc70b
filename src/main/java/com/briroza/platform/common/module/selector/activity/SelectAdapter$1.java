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
 * AspectHookManager, which then runs onClick_aroundBody0.
 */
class SelectAdapter$1 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final SelectAdapter.DataSourceViewHolder viewHolder;
  final SelectAdapter this$0;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("SelectAdapter.java", SelectAdapter$1.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
        "com.briroza.platform.common.module.selector.activity.SelectAdapter$1", "android.view.View", "v", "",
        "void"), 0);
  }
  
  SelectAdapter$1(SelectAdapter this$0, SelectAdapter.DataSourceViewHolder viewHolder) {
    this.this$0 = this$0;
    this.viewHolder = viewHolder;
  }
  
  
  public void onClick(final View v) {
    try {
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
      AspectHookManager.aspectOf().onClickLitener(new SelectAdapter$1$AjcClosure1(new Object[] {this, v, point}).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }
  
  // Toggles the frequent-contacts group open or closed.
  static final void onClick_aroundBody0(SelectAdapter$1 listener, View view, JoinPoint joinPoint) {
    // Index 0 is the group node. Its children sit from position H + 1 onward, directly below the
    // group row.
    Node node = listener.this$0.mAttentions.get(0);
    if (node.isExpand()) {
      listener.viewHolder.arrow.setImageResource(R.drawable.left_arrow);
      node.setExpand(false);
      List<Node> childs = node.getChildren();
      // With no children the node still collapses and the arrow turns, but no rows are removed.
      if (childs != null) {
        listener.this$0.mAttentions.removeAll(childs);
        listener.this$0.notifyItemRangeRemoved(listener.this$0.mHeader.size() + 1, childs.size());
      } 
    } else {
      listener.viewHolder.arrow.setImageResource(R.drawable.arrow_down);
      node.setExpand(true);
      // Contacts are fetched again on every expand and inserted at list index 1, right after the
      // group node.
      List<Node> newData = listener.this$0.mPresenter.getAttentions();
      node.setChildren(newData);
      listener.this$0.mAttentions.addAll(1, newData);
      listener.this$0.notifyItemRangeInserted(listener.this$0.mHeader.size() + 1, newData.size());
    } 
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

package com.briroza.platform.common.module.selector.activity;

import android.view.View;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.utils.XLog;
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
 * Click listener for the company data-source row. It expands or collapses the company node's tree
 * inside mCompany.
 */
class SelectAdapter$2 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;

  final Node company;
  
  final SelectAdapter.DataSourceViewHolder viewHolder;
  
  final SelectAdapter this$0;

  private boolean loading;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("SelectAdapter.java", SelectAdapter$2.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
        "com.briroza.platform.common.module.selector.activity.SelectAdapter$2", "android.view.View", "v", "",
        "void"), 0);
  }
  
  SelectAdapter$2(SelectAdapter this$0, Node company, SelectAdapter.DataSourceViewHolder viewHolder) {
    this.this$0 = this$0;
    this.company = company;
    this.viewHolder = viewHolder;
  }

  public void onClick(final View v) {
    try {
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
      AspectHookManager.aspectOf().onClickLitener(new SelectAdapter$2$AjcClosure1(new Object[] {this, v, point}).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }
  
  // Collapses the company tree, or loads and inserts its first level.
  static final void onClick_aroundBody0(SelectAdapter$2 listener, View view, JoinPoint joinPoint) {
    if (listener.company.isExpand()) {
      listener.viewHolder.arrow.setImageResource(R.drawable.left_arrow);
      // The whole subtree is collected, so expanded deeper levels go too. Children are then
      // cleared so the next expand loads them again.
      List list = listener.this$0.getTreeNodes(listener.company);
      listener.this$0.mCompany.removeAll(list);
      listener.company.setChildren(Collections.emptyList());
      listener.company.setExpand(!listener.company.isExpand());
      // The removed rows start just below the company row at H + A, and the count is the
      // descendant list size.
      listener.this$0.notifyItemRangeRemoved(listener.this$0.mHeader.size() + listener.this$0.mAttentions.size() + 1, list.size());
    } else if (!listener.loading) {
      listener.loading = true;
      listener.viewHolder.arrow.setImageResource(R.drawable.arrow_down);
      XLog.d("SelectFragment", listener.company.getId());
      // Data loads on the io scheduler and is applied on the main thread. The arrow turns
      // immediately, but isExpand flips only when data arrives.
      listener.this$0.mPresenter.nextLevelRX(listener.company.getId(), 0)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(childs -> {
            listener.loading = false;
            // This is the mCompany index right after the company node, taken from the holder's
            // position when data arrives. Example: H = 2, A = 1 and the row at 3 give index 1 and
            // insertion at position 4.
            int i = listener.viewHolder.getAdapterPosition() - listener.this$0.mHeader.size() - listener.this$0.mAttentions.size() + 1;
            listener.this$0.mCompany.addAll(i, childs);
            listener.company.setChildren(childs);
            listener.company.setExpand(!listener.company.isExpand());
            listener.this$0.notifyItemRangeInserted(listener.this$0.mHeader.size() + listener.this$0.mAttentions.size() + 1, childs.size());
          }, throwable -> {
            listener.loading = false;
            listener.viewHolder.arrow.setImageResource(R.drawable.left_arrow);
          });
    } 
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Handles taps on the company data-source row and expands or collapses the company's tree inside
 * the adapter's mCompany list. onClick does no list work itself. It wraps this listener, the view
 * and an AspectJ join point in a closure and passes that closure to AspectHookManager, and
 * onCompanyClick takes those same three values. The handler edits the adapter's shared lists and
 * then posts the matching RecyclerView notifications. The loading flag stops a second tap from
 * starting another fetch while one is still pending.
 */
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

class SelectAdapter$CompanyClickListener implements View.OnClickListener {
  /**
   * Built once by the static initializer before any click. Each onClick pairs it with the current
   * listener and view to make a join point.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;

  final Node company;
  
  final SelectAdapter.DataSourceViewHolder viewHolder;
  
  final SelectAdapter adapter;

  /**
   * Set when a fetch starts and cleared in both its success and error callbacks. Both callbacks
   * observe on the main thread.
   */
  private boolean loading;

  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("SelectAdapter.java", SelectAdapter$CompanyClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
        "com.briroza.platform.common.module.selector.activity.SelectAdapter$2", "android.view.View", "v", "",
        "void"), 0);
  }
  
  SelectAdapter$CompanyClickListener(SelectAdapter adapter, Node company, SelectAdapter.DataSourceViewHolder viewHolder) {
    this.adapter = adapter;
    this.company = company;
    this.viewHolder = viewHolder;
  }

  public void onClick(final View v) {
    try {
      JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
      AspectHookManager.aspectOf().onClickLitener(new SelectAdapter$CompanyClickListener$ClickClosure(new Object[] {this, v, point}).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  // Collapses the company tree, or loads and inserts its first level.
  static final void onCompanyClick(SelectAdapter$CompanyClickListener listener, View view, JoinPoint joinPoint) {
    if (listener.company.isExpand()) {
      listener.viewHolder.arrow.setImageResource(R.drawable.left_arrow);
      // Holds every descendant, not only the direct children, so rows of deeper expanded levels
      // are removed too. The removed range assumes they sit right after the company row.
      List list = listener.adapter.getTreeNodes(listener.company);
      listener.adapter.mCompany.removeAll(list);
      listener.company.setChildren(Collections.emptyList());
      listener.company.setExpand(!listener.company.isExpand());
      // Example: with two headers and one attentions entry, the company row is 3, so rows are
      // removed from 4 on.
      listener.adapter.notifyItemRangeRemoved(listener.adapter.mHeader.size() + listener.adapter.mAttentions.size() + 1, list.size());
    } else if (!listener.loading) {
      // A tap while a fetch is pending falls through to click tracking only.
      listener.loading = true;
      listener.viewHolder.arrow.setImageResource(R.drawable.arrow_down);
      XLog.d("SelectFragment", listener.company.getId());
      listener.adapter.mPresenter.nextLevelRX(listener.company.getId(), 0)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(childs -> {
            listener.loading = false;
            // The position is read when the data arrives. With two headers, one attentions entry
            // and the company row at 3, i = 3 - 2 - 1 + 1 = 1, which is the slot right after the
            // company node in mCompany.
            int i = listener.viewHolder.getAdapterPosition() - listener.adapter.mHeader.size() - listener.adapter.mAttentions.size() + 1;
            listener.adapter.mCompany.addAll(i, childs);
            listener.company.setChildren(childs);
            listener.company.setExpand(!listener.company.isExpand());
            listener.adapter.notifyItemRangeInserted(listener.adapter.mHeader.size() + listener.adapter.mAttentions.size() + 1, childs.size());
          }, throwable -> {
            listener.loading = false;
            // Only the arrow is reset. The node stays collapsed, so another tap retries the fetch.
            listener.viewHolder.arrow.setImageResource(R.drawable.left_arrow);
          });
    } 
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Throws the hook's throwable unchanged. The unchecked cast is erased, and the RuntimeException
   * return type only lets onClick write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

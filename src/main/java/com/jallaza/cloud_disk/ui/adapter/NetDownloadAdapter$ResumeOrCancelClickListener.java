/*
 * Handles a tap on the right-hand icon of an in-progress download row. The click goes to the
 * AspectHookManager hook wrapped in a ClickClosure, and onResumeOrCancelClick runs only if the
 * hook runs that closure. That method either resumes the Aria task, or removes the row and cancels
 * the task, and then reports the click to Sensors analytics.
 */
package com.jallaza.cloud_disk.ui.adapter;

import android.view.View;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.cloud_disk.bean.NetAbsEntity;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NetDownloadAdapter$ResumeOrCancelClickListener implements View.OnClickListener {
  /**
   * Built once, in the static block, when the class loads; onClick pairs it with this listener and
   * the view to make each click's join point.
   */
  private static JoinPoint.StaticPart clickPoint;

  final NetDownloadAdapter adapter;

  final AbsEntity entity;

  final BaseViewHolder helper;

  final NetAbsEntity item;

  static {
    initJoinPoint();
  }

  private static void initJoinPoint() {
    Factory factory = new Factory("NetDownloadAdapter.java", NetDownloadAdapter$ResumeOrCancelClickListener.class);
    clickPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.jallaza.cloud_disk.ui.adapter.NetDownloadAdapter$1",
        "android.view.View", "v", "", "void"), 0);
  }

  @Override
  public void onClick(View v) {
    try {
      // The hook receives a closure; onResumeOrCancelClick runs only when that closure is run.
      JoinPoint clickJoinPoint = Factory.makeJP(clickPoint, this, this, v);
      AspectHookManager.aspectOf().onClickLitener(new NetDownloadAdapter$ResumeOrCancelClickListener$ClickClosure(new Object[]{
          this, v, clickJoinPoint
          }).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Resumes only when the task state is 2 and its id is not negative. Any other case, such as
   * state 4, drops the row from the adapter, redraws the whole list and cancels the task by id.
   */
  static final void onResumeOrCancelClick(NetDownloadAdapter$ResumeOrCancelClickListener listener, android.view.View v, JoinPoint joinPoint) {
    if(listener.entity.getState()==2&&listener.entity.getId()>=0) {
        Aria.download(listener.adapter.getAdapterContext()).load(listener.entity.getId())
                .resume(true);
    } else {
        listener.adapter.getData().remove(listener.item);
        listener.adapter.notifyDataSetChanged();
        Aria.download(listener.helper.itemView.getContext())
                .load(listener.entity.getId())
                .cancel(false);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  NetDownloadAdapter$ResumeOrCancelClickListener(NetDownloadAdapter adapter, AbsEntity entity, NetAbsEntity item, BaseViewHolder helper) {
    this.adapter = adapter;
    this.entity = entity;
    this.item = item;
    this.helper = helper;
  }

  /**
   * Throws any Throwable, checked or not, without declaring it; the RuntimeException return type
   * only lets callers write throw rethrow(e) so the branch visibly ends.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Handles a click on an organisation row in the child-node list. The listener keeps the adapter
 * and the row's node. A click builds an AspectJ join point and hands AspectHookManager a closure
 * whose run calls onOrgClick, which asks the owning activity's presenter to load that node. The
 * static join-point descriptor is built once by the static initializer, before any onClick can
 * read it.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import com.briroza.platform.common.module.address.data.OrgNodeInfo;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.util.aspect.CanDoubleClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CustomerSelectActivity$ChildNodesAdapter$OrgClickListener implements      View.OnClickListener
       {
	    
	    private final OrgNodeInfo item;
	    /**
	     * Reaches the activity through outer(), so the presenter used is the one of the activity
	     * that built this adapter.
	     */
	    final CustomerSelectActivity.ChildNodesAdapter adapter;
	
	    CustomerSelectActivity$ChildNodesAdapter$OrgClickListener(CustomerSelectActivity.ChildNodesAdapter adapter, OrgNodeInfo orgNodeInfo) {
	    	this.adapter = adapter;
	        this.item = orgNodeInfo;
	    }
	
	    
      /**
       * Loads the clicked node through the activity's presenter, then reports the click to Sensors
       * analytics; the join point is carried along but not read here.
       */
      final static void onOrgClick(CustomerSelectActivity$ChildNodesAdapter$OrgClickListener listener, View v,  JoinPoint point) {
        listener.adapter.outer().mPresenter.getCusomerInfo(listener.item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }

          /**
           * Filled by initJoinPoints from the static block; stays null only if that initializer
           * has not run.
           */
          private static JoinPoint.StaticPart orgClickPoint = null;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory fac = new Factory("CustomerSelectActivity.java", CustomerSelectActivity$ChildNodesAdapter$OrgClickListener.class);
                    orgClickPoint = fac.makeSJP("method-execution",
                    fac.makeMethodSig("1", "onClick",
                            "com.peldetor.contacts.selector.CustomerSelectActivity$ChildNodesAdapter$1", "android.view.View",
                            "v", "", "void"), 0);
        }
                @CanDoubleClick
            @Override public void onClick(View v) {
                try {
                    // The join point records this listener as both the executing object and the
                    // target, with the clicked view as its single argument.
                    JoinPoint joinPoint = Factory.makeJP(orgClickPoint, this, this, v);
                    // beforeEnableDoubleClcik receives the join point before the click closure is
                    // handed over.
                    AspectHookManager.aspectOf().beforeEnableDoubleClcik(joinPoint);
                    AspectHookManager.aspectOf()
                            .onClickLitener(
                                    new CustomerSelectActivity$ChildNodesAdapter$OrgClickListener$ClickClosure(
                                                    new Object[]{ this, v, joinPoint })
                                                    .linkClosureAndJoinPoint(69648));
                } catch (Throwable undeclared) {
                    // rethrow lets any Throwable from the hook pass through unchanged without a
                    // checked throws clause.
                    throw rethrow(undeclared);
                }
            }

        // 原样抛出受检异常
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site and the cast is erased, so the
            // original Throwable leaves as is.
            throw (T) thrown;
        }
	    
	}

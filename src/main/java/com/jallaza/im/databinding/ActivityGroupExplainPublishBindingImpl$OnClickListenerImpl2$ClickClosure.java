/*
 * Holds one click on the publish text so the hook manager can run its body through AspectJ
 * around-advice.
 */
package com.jallaza.im.databinding;

/**
 * Closure given to AspectHookManager by OnClickListenerImpl2.onClick. run calls
 * onPublishClick, which calls publish and then records the click.
 */
public  class ActivityGroupExplainPublishBindingImpl$OnClickListenerImpl2$ClickClosure extends org.aspectj.runtime.internal.AroundClosure {

                public ActivityGroupExplainPublishBindingImpl$OnClickListenerImpl2$ClickClosure(Object[] args) {
                        super(args);
                    }

                @Override
                public java.lang.Object run(Object[] args) {
                        // The array layout comes from OnClickListenerImpl2.onClick: listener at 0,
                        // view at 1, join point at 2. The casts here depend on that exact order.
                        org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint) state[2];
                        android.view.View view = (android.view.View)state[1];
                        ActivityGroupExplainPublishBindingImpl.OnClickListenerImpl2 listener = (ActivityGroupExplainPublishBindingImpl.OnClickListenerImpl2)state[0];
                        ActivityGroupExplainPublishBindingImpl.OnClickListenerImpl2.onPublishClick( listener, view, joinPoint );
                        // Null is returned because the advised onClick has no result.
                        return null;
                    }
             }

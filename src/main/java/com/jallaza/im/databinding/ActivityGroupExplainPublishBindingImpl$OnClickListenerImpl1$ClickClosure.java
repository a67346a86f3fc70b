/*
 * Packages a click on the only-publish row so AspectJ around-advice can run it later through the
 * hook manager.
 */
package com.jallaza.im.databinding;

/**
 * Closure given to AspectHookManager by OnClickListenerImpl1.onClick. run calls
 * onOnlyPublishClick, which calls onPublish and then records the click.
 */
public  class ActivityGroupExplainPublishBindingImpl$OnClickListenerImpl1$ClickClosure extends org.aspectj.runtime.internal.AroundClosure {

                public ActivityGroupExplainPublishBindingImpl$OnClickListenerImpl1$ClickClosure(Object[] args) {
                        super(args);
                    }

                @Override
                public java.lang.Object run(Object[] args) {
                        // Reads the join point, view and listener from slots 2, 1 and 0, the order
                        // OnClickListenerImpl1.onClick writes them in. A different order would
                        // make these casts throw ClassCastException.
                        org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint) state[2];
                        android.view.View view = (android.view.View)state[1];
                        ActivityGroupExplainPublishBindingImpl.OnClickListenerImpl1 listener = (ActivityGroupExplainPublishBindingImpl.OnClickListenerImpl1)state[0];
                        ActivityGroupExplainPublishBindingImpl.OnClickListenerImpl1.onOnlyPublishClick( listener, view, joinPoint );
                        // The woven onClick returns void, so the closure's result is always null.
                        return null;
                    }
             }

package com.jallaza.im.databinding;

/**
 * Closure given to AspectHookManager by OnClickListenerImpl1.onClick. run calls
 * onClick_aroundBody0, which calls onPublish and then records the click.
 */
public  class ActivityGroupExplainPublishBindingImpl$OnClickListenerImpl1$AjcClosure1 extends org.aspectj.runtime.internal.AroundClosure {

                public ActivityGroupExplainPublishBindingImpl$OnClickListenerImpl1$AjcClosure1(Object[] args) {
                        super(args);
                    }

                @Override
                public java.lang.Object run(Object[] args) {
                        // Reads from the array built in onClick: 0 is the listener, 1 the view and
                        // 2 the join point. The args parameter is not used.
                        Object[] state = ( Object[]) this.state;
                        org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint) state[2];
                        android.view.View view = (android.view.View)state[1];
                        ActivityGroupExplainPublishBindingImpl.OnClickListenerImpl1 listener = (ActivityGroupExplainPublishBindingImpl.OnClickListenerImpl1)state[0];
                        ActivityGroupExplainPublishBindingImpl.OnClickListenerImpl1.onClick_aroundBody0( listener, view, joinPoint );
                        return null;
                    }
             }

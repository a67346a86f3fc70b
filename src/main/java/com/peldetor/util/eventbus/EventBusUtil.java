package com.peldetor.util.eventbus;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps the default EventBus. register and unRegister are safe to repeat.
 */
public class EventBusUtil {

    private EventBusUtil() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Registers now and unregisters when the owner is destroyed.
     */
    public static void registerAutoUnRegister(LifecycleOwner owner) {
        register(owner);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unRegister(source);
            }
        });
    }

    public static void sendMessage(EventMessage<?> message) {
        EventBus.getDefault().post(message);
    }
}

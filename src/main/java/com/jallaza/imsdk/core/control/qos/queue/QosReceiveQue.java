/*
 * Lazily created singleton for a receive-side QoS queue whose methods do nothing: start, stop, put
 * and remove are empty, and exist returns false for any packet id.
 */
package com.jallaza.imsdk.core.control.qos.queue;

import com.jallaza.imsdk.client.bean.message.Message;

/**
 * @description 接收QOS保障队列 //待拓展
 *
 */
public class QosReceiveQue {

    private final String TAG = QosReceiveQue.class.getSimpleName();

    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile QosReceiveQue instance;

    private QosReceiveQue() {
    }

    public static QosReceiveQue getInstance() {
        if (instance == null) {
            synchronized (QosReceiveQue.class) {
                if (instance == null) {
                    instance = new QosReceiveQue();
                }
            }
        }
        return instance;
    }

    public void start() {

    }

    public void stop() {
    }

    public boolean exist(String packetId) {
        return false;
    }

    public void put(Message message) {

    }

    public void remove(Message message) {
    }

}

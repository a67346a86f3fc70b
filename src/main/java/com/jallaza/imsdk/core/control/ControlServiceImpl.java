/*
 * Control layer that switches the QoS send queue, QoS receive queue and keep-alive manager on or
 * off together. It is a lazily created singleton reached through ControlService.Factory, and
 * SessionServerImpl.setSessionControl calls start or stop only when its own flag changes.
 */
package com.jallaza.imsdk.core.control;

import com.jallaza.imsdk.core.control.alive.KeepAliveManager;
import com.jallaza.imsdk.core.control.qos.queue.QosReceiveQue;
import com.jallaza.imsdk.core.control.qos.queue.QosSendQue;

class ControlServiceImpl implements ControlService {


    /**
     * volatile keeps the double-checked lock in getInstance from handing out a partly built
     * object.
     */
    private static volatile ControlServiceImpl instance = null;


    static ControlServiceImpl getInstance() {
        if (instance == null) {
            synchronized (ControlServiceImpl.class) {
                if (instance == null) {
                    instance = new ControlServiceImpl();
                }
            }
        }
        return instance;
    }

    private ControlServiceImpl() {
    }



    @Override
    public void start() {
        QosSendQue.getInstance().start();
        QosReceiveQue.getInstance().start();
        KeepAliveManager.getInstance().start();

    }

    @Override
    public void stop() {
        QosSendQue.getInstance().stop();
        QosReceiveQue.getInstance().stop();
        KeepAliveManager.getInstance().stop();
    }
}

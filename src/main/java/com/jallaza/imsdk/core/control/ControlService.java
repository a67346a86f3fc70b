/*
 * Contract for starting and stopping the control layer, whose Factory hands out the shared
 * ControlServiceImpl singleton.
 */
package com.jallaza.imsdk.core.control;

/**
 * @desc 控制类接口
 */
public interface ControlService {

    //定义工厂类
    class Factory {
        public static ControlService create() {
            return ControlServiceImpl.getInstance();
        }
    }

    void start();

    void stop();


}

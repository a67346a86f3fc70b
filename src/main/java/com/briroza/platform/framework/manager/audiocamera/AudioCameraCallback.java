package com.briroza.platform.framework.manager.audiocamera;

/**
 * Only interrupted must be implemented; granted and denied default to doing nothing.
 */
public interface AudioCameraCallback {

    /**
     * 中断
     */
    void interrupted();

    /**
     * 允许占有
     */
    default void granted(){};

    /**
     * 不允许占有
     *
     * @param deniedMessage 描述
     */
    default void denied(String deniedMessage){};
}

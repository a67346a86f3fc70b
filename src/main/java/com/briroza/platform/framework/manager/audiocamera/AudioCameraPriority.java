/*
 * Owner priority: a low owner is preempted by any new request, while a high owner refuses it.
 */
package com.briroza.platform.framework.manager.audiocamera;

public enum AudioCameraPriority {

    LOW_PRIORITY, //低优先，可以被中断
    HIGH_PRIORITY //高优先，不可以被中断
}

/*
 * Routable service exposing one no-argument operation with no result, uploadDevice.
 */
package com.peldetor.provide;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PushManagerProvider extends IProvider {
    void uploadDevice();
}

/*
 * Routable service with a single operation that takes a file guid and a file name.
 */
package com.peldetor.provide;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 云盘服务接口
 */
public interface ICloudProvider extends IProvider {
    void convertIMFileToCloudFile(String fileGuid, String fileName);
}

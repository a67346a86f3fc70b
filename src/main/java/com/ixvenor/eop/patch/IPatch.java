/*
 * Contract for a patch backend: initialise it, install Tinker, check for upgrades, then download
 * and apply patches.
 */
package com.ixvenor.eop.patch;

import android.app.Application;

import com.tencent.tinker.entry.ApplicationLike;

/**
 * 描述：补丁包
 */

public interface IPatch {
    void init(Application application);

    void installTinker(ApplicationLike applicationLike);

    void checkPatchUpgrade();

    void donwLoadPatch(String path);

    void applyPatch();

}

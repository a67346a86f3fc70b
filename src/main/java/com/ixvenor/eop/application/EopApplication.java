/*
 * Tinker entry application; with tinker flags and no load verification, it hands the app lifecycle
 * to SBApplication via TinkerLoader.
 */
package com.ixvenor.eop.application;

import com.tencent.tinker.loader.app.TinkerApplication;

public class EopApplication extends TinkerApplication {

    public EopApplication() {
        super(15, "com.ixvenor.eop.application.SBApplication",
                "com.tencent.tinker.loader.TinkerLoader",false);
    }
}

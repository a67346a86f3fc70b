/*
 * Builds the Flutter home page fragment on a new engine each call, passing the current user info
 * in a map shaped like a successful response envelope.
 */
package com.ixvenor.eop.module.workbench.ui;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.peldetor.lib_flutter_router.FlutterInitHelper;

import java.util.HashMap;

public class FlutterFragmentFactory {

    public static FlutterFragment getHomeFragment() {
        // The fixed success, message and code entries wrap the user info, which sits under the
        // "data" key.
        HashMap<String, Object> assembly = new HashMap<>();
        assembly.put("success", true);
        assembly.put("data", FlutterInitHelper.getFlutterUserInfo());
        assembly.put("message", "message_success");
        assembly.put("code", "200000");
        FlutterFragment flutterFragment = FlutterFragment.withNewEngine()
                .url("geely/myhomepage")
                .params(assembly)
                .build();
        return flutterFragment;
    }
}

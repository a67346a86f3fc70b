/*
 * Maps each Flutter module name to the ARouter path of the IFlutterMethod provider for that
 * module. FlutterMethodChannel tests each incoming method name against these keys as prefixes. No
 * key is a prefix of another key, so a method name matches at most one module.
 */
package com.peldetor.lib_flutter_router;

import java.util.HashMap;

public interface FlutterConstant {
    //module
    String module_basis = "basis";
    String module_work_bench = "workbench";
    String module_meeting = "meeting";
    String module_networking = "networking";
    String module_profile = "profile";

    //method 实现 router
    String method_impl_basis = "/basis/basisImpl";
    String method_impl_work_bench = "/workbench/workBenchImpl";
    String method_impl_meeting = "/meeting/meetingImpl";
    String method_impl_network = "/networking/networkImpl";
    String method_impl_profile = "/profile/profileImpl";

    /**
     * The map is built by double-brace initialization, which creates an anonymous HashMap
     * subclass. Like every interface field it is implicitly static and final, but only the
     * reference is fixed: the map itself can still be changed.
     */
    HashMap<String, String> MAP = new HashMap<String, String>() {
        {
            put(module_basis, method_impl_basis);
            put(module_work_bench, method_impl_work_bench);
            put(module_meeting, method_impl_meeting);
            put(module_networking, method_impl_network);
            put(module_profile, method_impl_profile);
        }
    };
}

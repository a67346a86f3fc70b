// Stand-in for the Getui push SDK (com.igexin, not served): the debug logger the SDK writes to.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String message);
}

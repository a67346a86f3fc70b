// Stand-in for the Getui push SDK (com.igexin, not served): the result of a Getui command. The app
// reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}

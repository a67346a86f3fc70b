// Stand-in for the Getui push SDK (com.igexin, not served): a notification shown by Getui. The app
// reads nothing from it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}

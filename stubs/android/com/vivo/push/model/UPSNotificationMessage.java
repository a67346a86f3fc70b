// Stand-in for the vivo push SDK (com.vivo.push, not served): a notification message. The app reads
// nothing from it.
package com.vivo.push.model;

public class UPSNotificationMessage {
}

/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.peldetor.fmeeting.sdk;

public class WebSocketClient {
}

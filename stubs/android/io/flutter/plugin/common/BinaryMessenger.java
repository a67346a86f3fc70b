// Stand-in for the Flutter engine (io.flutter, not served): the link between this host and the Dart
// side that method channels use. No Dart program runs here and messages are not encoded: a channel
// registers its handler by name, and calls from the Dart side reach it through
// DartExecutor.handleMessageFromDart.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the handler for calls arriving on the channel; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}

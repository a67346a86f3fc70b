// Stand-in for the Flutter engine (io.flutter, not served): a named channel for method calls between
// this host and the Dart side. Calls from the Dart side go to the registered MethodCallHandler with
// a Result to answer. No Dart program runs in this host, so a call this host makes is only kept in
// SENT, for whoever plays the Dart side (a test), and, as Flutter does for an unanswered call, its
// callback gets notImplemented.
package io.flutter.plugin.common;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MethodChannel {
    /** The calls this host made to the Dart side, oldest first. */
    public static final List<MethodCall> SENT = new CopyOnWriteArrayList<>();

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        SENT.add(new MethodCall(method, arguments));
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::notImplemented);
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}

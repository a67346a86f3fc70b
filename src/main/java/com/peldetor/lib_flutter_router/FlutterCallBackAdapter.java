/*
 * A MethodChannel.Result whose callbacks all do nothing. Callers override only the callbacks they
 * need, or pass it as is to ignore the reply.
 */
package com.peldetor.lib_flutter_router;

import io.flutter.plugin.common.MethodChannel;

public class FlutterCallBackAdapter implements MethodChannel.Result {
    @Override
    public void success(Object result) {
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
    }

    @Override
    public void notImplemented() {
    }
}

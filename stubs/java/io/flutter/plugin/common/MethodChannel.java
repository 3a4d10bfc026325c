/* Stand-in for the Flutter engine's io.flutter.plugin.common.MethodChannel (not served by any registry here, the engine is not rebuilt). */
package io.flutter.plugin.common;

import io.flutter.view.FlutterView;

/** A named channel on a FlutterView; the host registers a handler, and {@link #deliver} brings it a call as Flutter would. */
public class MethodChannel {

    private final FlutterView messenger;
    private final String name;

    public MethodChannel(FlutterView messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    /** Hands {@code call} to the handler registered for this channel's name; returns false when there is none. */
    public boolean deliver(MethodCall call, Result result) {
        MethodCallHandler handler = messenger.getMethodCallHandler(name);
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);
    }
}

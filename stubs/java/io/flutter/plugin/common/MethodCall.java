/* Stand-in for the Flutter engine's io.flutter.plugin.common.MethodCall (not served by any registry here, the engine is not rebuilt). */
package io.flutter.plugin.common;

import java.util.Map;

/** A call from the Flutter side: a method name and its arguments (a Map of named arguments, or null). */
public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument {@code key}, or null when there are no arguments. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }
}

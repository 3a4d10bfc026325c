/* Stand-in for the Flutter tool's generated io.flutter.plugins.GeneratedPluginRegistrant (the Flutter engine is not rebuilt here). */
package io.flutter.plugins;

import io.flutter.app.FlutterActivity;

/** Registers the Flutter plugins of the app with its engine. */
public final class GeneratedPluginRegistrant {

    public static void registerWith(FlutterActivity registry) {
        // the app has no Flutter plugins, so there is nothing to register
    }
}

/* Stand-in for the Flutter engine's io.flutter.app.FlutterApplication (v1 embedding; not served by any registry here, the engine is not rebuilt). */
package io.flutter.app;

import android.app.Application;

/** The application class Flutter apps extend; with no engine to start it is a plain Application. */
public class FlutterApplication extends Application {
}

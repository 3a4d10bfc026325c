/* Stand-in for the Flutter engine's io.flutter.app.FlutterActivity (v1 embedding; not served by any registry here, the engine is not rebuilt). */
package io.flutter.app;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.view.FlutterView;

/** An Activity whose content is its {@link FlutterView}. */
public class FlutterActivity extends Activity {

    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FlutterView(this);
        setContentView(flutterView);
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }
}

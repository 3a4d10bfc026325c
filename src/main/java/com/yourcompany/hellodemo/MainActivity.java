/*
 * Hosts a Flutter screen, registers its generated plugins and lays a native title bar over it. It
 * answers calls on the "app.channel.shared.data" method channel: "toDetail" opens a web page for a
 * non-empty url argument, "platform" replies "android", and "onBack" closes the activity.
 */
package com.yourcompany.hellodemo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jd.drone.share.open.OpenRouter;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import jd.ui.view.TitleLinearLayout;

public class MainActivity extends FlutterActivity {




  private TitleLinearLayout title;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    GeneratedPluginRegistrant.registerWith(this);

    Intent intent = getIntent();
    intent.getAction();
    intent.getType();
    handleSendText(intent);
    // Passing the content frame as root attaches the title layout on top of the Flutter view, so
    // the findViewById lookup on the next line only succeeds after this inflation.
    getLayoutInflater().inflate(R.layout.flutter_title, (ViewGroup) findViewById(android.R.id.content));
    title=(TitleLinearLayout)findViewById(R.id.title);
    title.showBackAndText();
    title.setTextcontent("农业学院");
    new MethodChannel(getFlutterView(), "app.channel.shared.data").setMethodCallHandler(
        new MethodChannel.MethodCallHandler() {
          @Override
          public void onMethodCall(MethodCall call, MethodChannel.Result result) {
            if (call.method.contentEquals("toDetail")) {
              String url = call.argument("url");
              // TextUtils.isEmpty is true for both null and "", so a missing or blank url argument
              // makes the call do nothing.
              if (!TextUtils.isEmpty(url)) {
                OpenRouter.startWebActivity(MainActivity.this, url);
              }

            } else if (call.method.contentEquals("platform")) {
                result.success("android");
              // The platform query also clears the text captured from the launch intent.
              sharedText = null;
            } else if (call.method.contentEquals("onBack")) {
              MainActivity.this.finish();
            }
          }
        });
  }


private void showToast(String s){
  Toast.makeText(MainActivity.this, s, Toast.LENGTH_SHORT).show();
}
  String sharedText;

  void handleSendText(Intent intent) {
    sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
    sharedText = "123";

  }


}

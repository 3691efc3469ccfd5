// Stand-in for Flutter's FlutterActivity: Flutter is an engine and is not rebuilt here. A plain
// Activity, so that the class extending it compiles; nothing in the app starts it.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}

/*
 * Declares an Android activity that adds nothing to FlutterActivity, which hosts Flutter content.
 */
package com.veldalio.android

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()

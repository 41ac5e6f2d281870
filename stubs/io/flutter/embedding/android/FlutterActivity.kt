// Stand-in for Flutter's host activity (io.flutter.embedding.android): a plain Activity.
package io.flutter.embedding.android

open class FlutterActivity : android.app.Activity()

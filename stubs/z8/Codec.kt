// Stand-in for the pigeon messenger and codec types (z8): f_2 is the engine's messenger; n_2 the
// codec, the app's own InstanceCodec under its minified name.
package z8

typealias f_2 = io.flutter.plugin.common.BinaryMessenger

open class n_2 : app.webview.InstanceCodec()

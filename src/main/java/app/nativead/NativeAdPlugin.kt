/*
 * On attach, registers one platform view factory under VIEW_TYPE; each view it creates is a
 * NativeAdViewWrapper given the creation arguments and a MethodChannelWrapper of its own, named
 * from VIEW_TYPE and the view id.
 */
package app.nativead

import android.content.Context
import channel.MethodChannelWrapper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformViewFactory

/** The native ad plug-in: each view it creates talks to Flutter on a channel of its own. */
class NativeAdPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        binding.platformViewRegistry.registerViewFactory(VIEW_TYPE, object : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
            // A non-map argument fails the cast and null passes through; viewId 4 gets the channel
            // app/native_ad_4.
            @Suppress("UNCHECKED_CAST")
            override fun create(context: Context, viewId: Int, args: Any?) = NativeAdViewWrapper(
                context, args as Map<String, Any?>?, MethodChannelWrapper(binding.binaryMessenger, "${VIEW_TYPE}_$viewId"),
            )
        })
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    companion object {
        const val VIEW_TYPE = "app/native_ad"
    }
}

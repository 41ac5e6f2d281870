package channel

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/** The Flutter method channel of one native ad view. */
class MethodChannelWrapper(messenger: BinaryMessenger, val name: String) {
    private val channel = MethodChannel(messenger, name)

    fun invokeMethod(method: String, arguments: Any?, callback: MethodChannel.Result?) =
        channel.invokeMethod(method, arguments, callback)
}

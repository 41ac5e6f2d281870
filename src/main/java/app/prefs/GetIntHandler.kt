package app.prefs

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodCall

// Get integer value for a method call
suspend fun Get_IntHandle(call: MethodCall, plugin: PrefsPlugin, result: MethodChannel.Result) {
  // Arguments must be a list holding the preferences name and then the key. Any bad cast, short
  // list or read failure becomes a "get_int_error" reply, not a throw.
  try {
    // Extract call arguments
    val data = call.arguments as ArrayList<Any>
    // Read object identifier
    val objectName = data[0] as String
    // Get preferences instance
    val myPref = plugin.getPreferences(objectName)
    // Read key name
    val keyName = data[1] as String
    // Get key value
    val result_Int = getIntCoroutine(myPref.prefs, keyName)
    // Return the value, or null if the key is absent
    result.success(result_Int)
  } catch (e: Exception) {
    // Send error code result
    result.error("get_int_error", e.message, null)
  }
}

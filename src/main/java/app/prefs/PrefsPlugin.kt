/*
 * Serves the app/prefs method channel: attach keeps the application context and installs a handler
 * that launches get_int in a coroutine and answers notImplemented to any other method; detach
 * removes the handler and cancels the scope. Coroutines run on the main thread because their
 * dispatcher posts each block to a main-looper Handler.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.Executor

/** The preferences plug-in: answers calls on its channel, each in a coroutine on the main thread. */
class PrefsPlugin : FlutterPlugin {
    /** The SharedPreferences file of one name. */
    class Preferences(val prefs: SharedPreferences)

    private lateinit var context: Context
    private var channel: MethodChannel? = null
    private val mainThread = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failing call's coroutine from cancelling the others in the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Executor { mainThread.post(it) }.asCoroutineDispatcher())

    /**
     * context is lateinit, so this throws UninitializedPropertyAccessException if called before
     * onAttachedToEngine has run.
     */
    fun getPreferences(name: String) = Preferences(context.getSharedPreferences(name, Context.MODE_PRIVATE))

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, CHANNEL).apply {
            setMethodCallHandler { call, result ->
                when (call.method) {
                    "get_int" -> scope.launch { Get_IntHandle(call, this@PrefsPlugin, result) }
                    else -> result.notImplemented()
                }
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        scope.cancel()
    }

    companion object {
        const val CHANNEL = "app/prefs"
    }
}

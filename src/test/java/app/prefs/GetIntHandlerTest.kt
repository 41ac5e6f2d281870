/*
 * Tests the get_int method of PrefsPlugin's channel through a FlutterEngine: a stored int or null
 * comes back as success, malformed arguments as the get_int_error code, and other methods as
 * notImplemented. The call helper turns the asynchronous reply into a plain return value.
 */
package app.prefs

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What a Flutter call answered: the value, or the error code, or "notImplemented". */
fun call(engine: FlutterEngine, method: String, arguments: Any?): Any? {
    // Unit means no answer yet, so a null success still ends the wait.
    var answer: Any? = Unit
    engine.invokeMethod(PrefsPlugin.CHANNEL, method, arguments, object : MethodChannel.Result {
        override fun success(result: Any?) { answer = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = errorCode }
        override fun notImplemented() { answer = "notImplemented" }
    })
    // Pumps the main looper every 5 ms for up to 5000 ms; if nothing answers in that time, Unit is
    // returned.
    val deadline = System.currentTimeMillis() + 5000
    while (answer == Unit && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return answer
}

@RunWith(RobolectricTestRunner::class)
class GetIntHandlerTest {
    private val engine = FlutterEngine(RuntimeEnvironment.getApplication())
    private val plugin = PrefsPlugin().also { engine.attach(it) }

    @Test
    fun answersTheStoredIntOrNull() {
        // commit writes synchronously, so the value is in place before the call.
        plugin.getPreferences("store").prefs.edit().putInt("count", 7).commit()
        assertEquals(7, call(engine, "get_int", listOf("store", "count")))
        assertEquals(null, call(engine, "get_int", listOf("store", "missing")))
    }

    @Test
    fun badArgumentsAnswerTheErrorCode() {
        // A bare string and a one-element list both lack the key and give the error code.
        assertEquals("get_int_error", call(engine, "get_int", "store"))
        assertEquals("get_int_error", call(engine, "get_int", listOf("store")))
        assertEquals("notImplemented", call(engine, "get_other", null))
    }
}

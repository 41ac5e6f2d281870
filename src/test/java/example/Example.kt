/*
 * Robolectric test that builds a FlutterEngine, attaches a PrefsPlugin and seeds its "settings"
 * preferences. It then prints call's get_int answers for two present keys, for a missing key, and
 * for a bare string instead of an argument list. Finally it reuses the engine for nativeAdExample.
 */
package example

import org.robolectric.RuntimeEnvironment
import app.prefs.PrefsPlugin
import app.prefs.call
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The example: plays the Flutter engine's part, sends calls to the plug-ins and prints the answers. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val engine = FlutterEngine(RuntimeEnvironment.getApplication())
        val plugin = PrefsPlugin().also { engine.attach(it) }
        // commit writes synchronously, so both ints are stored before the calls below read them.
        plugin.getPreferences("settings").prefs.edit().putInt("volume", 7).putInt("level", 42).commit()
        println("get_int volume -> " + call(engine, "get_int", listOf("settings", "volume")))
        println("get_int level -> " + call(engine, "get_int", listOf("settings", "level")))
        println("get_int missing -> " + call(engine, "get_int", listOf("settings", "missing")))
        println("get_int bad arguments -> " + call(engine, "get_int", "settings"))
        nativeAdExample(engine)
    }
}

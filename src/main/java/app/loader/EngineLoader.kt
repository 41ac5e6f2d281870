package app.loader

import android.content.Context
import java.util.concurrent.Future

/** Loads the engine: [initFuture] completes with its initialization, [finishStart] completes the start. */
class EngineLoader(val initFuture: Future<*>) {
    var startedIn: Context? = null

    fun finishStart(context: Context) {
        startedIn = context
    }
}

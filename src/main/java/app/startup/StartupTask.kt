package app.startup

import android.content.Context
import android.os.Handler
import app.engine.EngineCallback
import app.loader.EngineLoader

/** Finishes the [loader]'s start, then tells [callback] through [handler]. */
class StartupTask(
    val loader: EngineLoader,
    val context: Context,
    val handler: Handler,
    val callback: EngineCallback,
) : Runnable {
    override fun run() {
        loader.finishStart(context)
        handler.post { callback.onEngineReady() }
    }
}

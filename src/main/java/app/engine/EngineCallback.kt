package app.engine

/** Told once the engine's start is complete. */
fun interface EngineCallback {
    fun onEngineReady()
}

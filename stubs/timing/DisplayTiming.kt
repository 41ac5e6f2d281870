// Stand-in for an in-app messaging library's logging and timer listener (timing.Logging, timing.TimerListener).
package timing

object Logging {
    @JvmStatic fun debug(message: String) {
        android.util.Log.d("FIAM.Display", message)
    }
}

interface TimerListener {
    fun onFinish()
}

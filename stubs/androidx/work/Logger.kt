// Stand-in for WorkManager's logger (androidx.work.Logger): prefixed tags, logcat output above a level.
package androidx.work

import android.util.Log

class Logger {
    /** Lowest level written. */
    var a = Log.INFO

    fun a(tag: String, message: String) {
        if (a <= Log.DEBUG) Log.d(tag, message)
    }

    fun b(tag: String, message: String) {
        if (a <= Log.ERROR) Log.e(tag, message)
    }

    companion object {
        private val instance = Logger()

        @JvmStatic fun get() = instance

        @JvmStatic fun tagWithPrefix(tag: String) = "WM-$tag"
    }
}

package app.dispatch

import U9.a_2

import android.window.OnBackInvokedCallback

import io.flutter.embedding.android.FlutterActivity

import yads.fa2

/**
 * Forwards a back gesture to [target]; [kind] selects how it is handled.
 */
class BackInvokedCallbackAdapter(
    val target: Any,
    val kind: Int,
) : OnBackInvokedCallback {
    /**
     * Any kind other than 0 to 3 treats target as a FlutterActivity and forwards the gesture to
     * onBackPressed().
     */
    override fun onBackInvoked() {
        when (kind) {
            0 -> fa2.a(target as fa2)
            1 -> (target as a_2).invoke()
            2 -> (target as j.w_2).E()
            3 -> (target as Runnable).run()
            else -> (target as FlutterActivity).onBackPressed()
        }
    }
}

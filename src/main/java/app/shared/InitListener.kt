package app.shared

import android.content.Context
import com.google.ads.mediation.mintegral.SDKInitStatusListener
import com.google.android.gms.ads.mediation.InitializationCompleteCallback

/** Tells [callback] how the Mintegral SDK's start went. [context] and [flag] are kept as given. */
class InitListener(
    val context: Context,
    val callback: InitializationCompleteCallback,
    val flag: Boolean,
) : SDKInitStatusListener {
    override fun onInitSuccess() = callback.onInitializationSucceeded()

    override fun onInitFail(message: String) = callback.onInitializationFailed(message)
}

// Stand-in for the Google Mobile Ads mediation callback told how an adapter's start went.
package com.google.android.gms.ads.mediation

interface InitializationCompleteCallback {
    fun onInitializationSucceeded()
    fun onInitializationFailed(error: String)
}

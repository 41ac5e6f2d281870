// Stand-in for the Mintegral mediation adapter and the Mintegral SDK it holds in c (MBridgeSDK, with
// its SDKInitStatusListener): init notes the call on the SDK.
package com.google.ads.mediation.mintegral

import android.content.Context

interface SDKInitStatusListener {
    fun onInitSuccess()
    fun onInitFail(message: String)
}

class MBridgeSDK : stub.Reached() {
    fun init(params: Map<String, String>, context: Context, listener: SDKInitStatusListener) =
        reach("init", params, context, listener)
}

class MintegralMediationAdapter {
    companion object {
        @JvmField val c = MBridgeSDK()
    }
}

// Stand-in for a minified class of the Vungle SDK (com.vungle.ads.internal.q0_2).
package com.vungle.ads.internal

import android.content.Context
import app.sdk.SdkInitCallback

class q0_2 : stub.Reached() {
    companion object {
        @JvmStatic fun b(target: q0_2) = target.reach("b")
        @JvmStatic fun a(context: Context, appId: String, target: q0_2, callback: SdkInitCallback) =
            target.reach("a", context, appId, callback)
    }
}

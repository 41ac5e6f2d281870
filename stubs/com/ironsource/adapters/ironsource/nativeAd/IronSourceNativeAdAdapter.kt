// Stand-in for IronSource's native ad adapter: a notes the call on the adapter.
package com.ironsource.adapters.ironsource.nativeAd

import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import org.json.JSONObject

class IronSourceNativeAdAdapter : stub.Reached() {
    companion object {
        @JvmStatic fun a(target: IronSourceNativeAdAdapter, config: JSONObject, listener: NativeAdSmashListener, data: String) =
            target.reach("a", config, listener, data)
    }
}

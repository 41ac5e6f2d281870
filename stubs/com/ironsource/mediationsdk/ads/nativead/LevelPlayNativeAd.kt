// Stand-in for IronSource's LevelPlay native ad and its ad data: b notes the call on the ad.
package com.ironsource.mediationsdk.ads.nativead

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

class AdapterNativeAdData

class LevelPlayNativeAd : stub.Reached() {
    companion object {
        @JvmStatic fun b(target: LevelPlayNativeAd, data: AdapterNativeAdData, binder: AdapterNativeAdViewBinder, info: AdInfo) =
            target.reach("b", data, binder, info)
    }
}

// Stand-in for Unity Ads' BiddingBaseManager (minified statics a, b, c).
package com.unity3d.services.ads.gmascar.managers

import com.unity3d.services.ads.gmascar.models.BiddingSignals

class BiddingBaseManager : stub.Reached() {
    companion object {
        @JvmStatic fun a(target: BiddingBaseManager, signals: BiddingSignals) = target.reach("a", signals)
        @JvmStatic fun b(target: BiddingBaseManager, value: String) = target.reach("b", value)
        @JvmStatic fun c(target: BiddingBaseManager) = target.reach("c")
    }
}

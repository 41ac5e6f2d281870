// Stand-in for Unity Ads' ShowOperationState (minified statics a, b, d).
package com.unity3d.services.ads.operation.show

import com.unity3d.ads.UnityAds

class ShowOperationState : stub.Reached() {
    companion object {
        @JvmStatic fun a(target: ShowOperationState) = target.reach("a")
        @JvmStatic fun b(target: ShowOperationState, value: String) = target.reach("b", value)
        @JvmStatic fun d(target: ShowOperationState, state: UnityAds.UnityAdsShowCompletionState) = target.reach("d", state)
    }
}

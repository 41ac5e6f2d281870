// Stand-in for Unity Ads' public types: the token and load listeners and the show completion state.
package com.unity3d.ads

open class IUnityAdsTokenListener : stub.Reached()

open class IUnityAdsLoadListener : stub.Reached()

class UnityAds {
    enum class UnityAdsShowCompletionState { SKIPPED, COMPLETED }
}

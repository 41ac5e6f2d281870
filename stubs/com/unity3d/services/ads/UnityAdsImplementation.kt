// Stand-in for Unity Ads' minified implementation statics (b: token listener, a: load listener).
package com.unity3d.services.ads

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsTokenListener

object UnityAdsImplementation {
    @JvmStatic fun b(listener: IUnityAdsTokenListener) = listener.reach("b")

    @JvmStatic fun a(listener: IUnityAdsLoadListener, placement: String) = listener.reach("a", placement)
}

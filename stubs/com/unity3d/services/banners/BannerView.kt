// Stand-in for Unity Ads' BannerView (minified static a).
package com.unity3d.services.banners

class BannerView : stub.Reached() {
    companion object { @JvmStatic fun a(target: BannerView) = target.reach("a") }
}

// Stand-in for Unity Ads' ScarBannerContainer (minified static a).
package com.unity3d.services.banners.view

class ScarBannerContainer : stub.Reached() {
    companion object { @JvmStatic fun a(target: ScarBannerContainer) = target.reach("a") }
}

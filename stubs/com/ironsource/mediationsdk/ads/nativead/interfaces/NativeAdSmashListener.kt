// Stand-in for IronSource's native ad listener.
package com.ironsource.mediationsdk.ads.nativead.interfaces

interface NativeAdSmashListener

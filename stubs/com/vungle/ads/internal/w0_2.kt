// Stand-in for a minified class of the Vungle SDK (com.vungle.ads.internal.w0_2).
package com.vungle.ads.internal

object w0_2 {
    @JvmStatic fun a(target: H9.e_2) = target.reach("a")
}

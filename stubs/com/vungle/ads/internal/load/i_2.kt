// Stand-in for a minified class of the Vungle SDK (com.vungle.ads.internal.load.i_2).
package com.vungle.ads.internal.load

class i_2 : stub.Reached() {
    companion object {
        @JvmStatic fun a(target: i_2) = target.reach("a")
    }
}

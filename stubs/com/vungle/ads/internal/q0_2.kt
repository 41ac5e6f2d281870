// Stand-in for a minified class of the Vungle SDK (com.vungle.ads.internal.q0_2).
package com.vungle.ads.internal

class q0_2 : stub.Reached() {
    companion object {
        @JvmStatic fun b(target: q0_2) = target.reach("b")
    }
}

// Stand-in for a minified class of the Vungle SDK (com.vungle.ads.internal.platform.c_2).
package com.vungle.ads.internal.platform

class c_2 : stub.Reached() {
    companion object { @JvmStatic fun b(target: c_2, value: Q.a_2) = target.reach("b", value) }
}

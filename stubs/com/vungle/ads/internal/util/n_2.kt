// Stand-in for a minified utility of the Vungle SDK (com.vungle.ads.internal.util.n_2).
package com.vungle.ads.internal.util

object n_2 {
    @JvmStatic fun b(value: String, target: U9.p_2) = target.reach("b", value)
}

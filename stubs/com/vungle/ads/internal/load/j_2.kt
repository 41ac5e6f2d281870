// Stand-in for minified classes of the Vungle SDK (com.vungle.ads.internal.load.j_2 and k).
package com.vungle.ads.internal.load

class k : stub.Reached()

object j_2 {
    @JvmStatic fun a(target: k, error: Throwable) = target.reach("a", error)
}

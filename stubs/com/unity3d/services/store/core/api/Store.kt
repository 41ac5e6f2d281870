// Stand-in for Unity Ads' store api (minified static a): notes each call on Store itself.
package com.unity3d.services.store.core.api

object Store : stub.Reached() {
    @JvmStatic fun a(id: Int, value: String) = reach("a", id, value)
}

// Stand-in for a minified IronSource controller (com.ironsource.sdk.controller.v_2 and its r_2).
package com.ironsource.sdk.controller

import stub.Reached

class v_2 : Reached() {
    class r_2 : Reached() {
        companion object { @JvmStatic fun a(target: r_2, value: String) = target.reach("a", value) }
    }

    companion object { @JvmStatic fun i(target: v_2, value: String) = target.reach("i", value) }
}

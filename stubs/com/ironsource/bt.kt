// Stand-in for minified IronSource SDK classes (com.ironsource.bt, ts, vs): bt.h notes the call.
package com.ironsource

import android.content.Context

class ts : stub.Reached()

class vs

class bt {
    companion object {
        @JvmStatic fun h(target: ts, context: Context, source: vs, other: Context) = target.reach("h", context, source, other)
    }
}

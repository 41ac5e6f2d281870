// Stand-in for a minified class (com.bumptech.glide.c_2): r makes the list of its arguments.
package com.bumptech.glide

object c_2 {
    @JvmStatic fun r(vararg items: Any?) = items.toList()
}

// Stand-in for a minified ad SDK class (yads.lh0): static members note the call on what they get.
package yads

import kotlin.jvm.internal.z_2

class lh0 : stub.Reached() {
    companion object {
        @JvmStatic fun b(target: z_2) = target.reach("b")
    }
}

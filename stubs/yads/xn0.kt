// Stand-in for a minified ad SDK class (yads.xn0) and the types its calls take (dm1, ke2, ao0).
package yads

open class dm1 : stub.Reached()

interface ke2

open class ao0

class xn0 : stub.Reached() {
    fun a(argument: ao0) = reach("a", argument)

    companion object {
        @JvmStatic fun a(source: dm1, index: Int, receiver: ke2) = source.reach("a", index, receiver)
    }
}

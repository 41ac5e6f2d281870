// Stand-in for a minified ad SDK class (yads.fa2) whose static a(fa2) a back gesture reaches.
package yads

class fa2 : stub.Reached() {
    companion object {
        @JvmStatic fun a(target: fa2) = target.reach("a")
    }
}

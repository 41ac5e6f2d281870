// Stand-in for a minified library class (d7.d_2).
package d7

class d_2 : stub.Reached() {
    companion object { @JvmStatic fun a(target: d_2) = target.reach("a") }
}

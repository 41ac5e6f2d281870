// Stand-in for minified library classes (e): k holds a pending runnable c; n_2's a takes an n_2.
package e

class k(var c: Runnable?)

class n_2 : stub.Reached() {
    companion object { @JvmStatic fun a(target: n_2) = target.reach("a") }
}

// Stand-in for a minified trace helper (r6.q_2): L gives the section name to trace under.
package r6

object q_2 {
    @JvmStatic fun L(name: String) = name
}

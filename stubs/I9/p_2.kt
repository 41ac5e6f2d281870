// Stand-in for a minified list builder (I9.p_2): F makes the list of its arguments.
package I9

object p_2 {
    @JvmStatic fun F(vararg items: Any?) = items.toList()
}

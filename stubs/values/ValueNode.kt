// Stand-in for a minified serialization library's value node (values.ValueNode).
package values

fun interface ValueNode {
    fun resolve(flag: Boolean): Any?
}

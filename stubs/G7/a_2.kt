// Stand-in for a minified pigeon reply callback (G7.a_2): notes the result it gets.
package G7

class a_2(val kind: Int) : stub.Reached(), (Any?) -> Unit {
    override fun invoke(result: Any?) = reach("invoke", result)
}

// Stand-in for a minified library's callback (U9.a_2), invoked on a back gesture.
package U9

class a_2 : stub.Reached() {
    fun invoke() = reach("invoke")
}

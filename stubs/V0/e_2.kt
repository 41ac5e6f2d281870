// Stand-in for a minified countdown (V0.e_2): l counts the runs left, d is what runs at zero.
package V0

class e_2(var l: Int) {
    val d = Done()

    class Done : stub.Reached() {
        fun a() = reach("a")
    }
}

// Stand-in for minified player classes (B0): J_2.b holds the listeners (m) and the analytics (r:
// C() makes an event time, D records an event); I and t_2 are the events sent.
package B0

import stub.Reached

class I(val a: Any)

class t_2(val a: Any, val b: Any, val c: Int)

class J_2 {
    val b = Data()

    class Data {
        val m = Listeners()
        val r = Analytics()
    }

    class Listeners : Reached() {
        fun e(code: Int, event: Any) = reach("e", code, event)
    }

    class Analytics : Reached() {
        fun C(): Any = Any().also { reach("C") }

        fun D(eventTime: Any, code: Int, event: Any) = reach("D", eventTime, code, event)
    }
}

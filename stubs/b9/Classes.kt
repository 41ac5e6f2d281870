// Stand-in for minified classes (b9): n_2 takes tasks (a) and holds a Part in e and a value in d;
// a Part holds b and c and has g(); V1_2 holds a Part; N0_2 is a task made from a Part.
package b9

import stub.Reached

class n_2(val e: Part?) : Reached() {
    var d: Any? = null

    fun a(task: N0_2) = reach("a", task)
}

class Part(val b: Any? = null, val c: Any? = null) : Reached() {
    fun g() = reach("g")
}

class V1_2(val e: Part)

class N0_2(val a: Part, val kind: Int)

class o1_2 : Reached() {
    fun e() = reach("e")
}

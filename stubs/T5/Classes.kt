// Stand-in for minified classes (T5): f_2.d takes the two parts a and b of a b_2.
package T5

class f_2 : stub.Reached() {
    fun d(a: Any, b: Any) = reach("d", a, b)
}

class b_2(val a: Any, val b: Any)

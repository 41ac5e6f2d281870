// Stand-in for minified classes (Z3): j_2 keeps its executor in d; i_2 is the task made from it.
package Z3

class j_2(val d: Any)

class i_2(val a: j_2, val kind: Int)

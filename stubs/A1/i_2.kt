// Stand-in for a minified queue store (A1.i_2): b its SharedPreferences, c the key, d the separator, e the deque.
package A1

class i_2(val b: Any, val c: Any, val d: Any, val e: Any)

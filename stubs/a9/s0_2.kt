// Stand-in for a minified state holder (a9.s0_2) with the two flags c and d.
package a9

class s0_2(val c: Boolean, val d: Boolean)

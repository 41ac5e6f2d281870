// Stand-in for a library's predicate (match.Condition).
package match

interface Condition {
    fun test(other: Any?): Boolean
}

// Stand-in for a library's one-argument function (functions.UnaryFunction), handed on to Kotlin's function type.
package functions

typealias UnaryFunction<A, R> = (A) -> R

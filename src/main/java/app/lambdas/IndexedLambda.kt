package app.lambdas

/** A reply callback that needs nothing from the reply. */
class IndexedLambda(val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {}
}

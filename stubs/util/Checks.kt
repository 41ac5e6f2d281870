// Stand-in for a minified library's precondition helpers (util.Checks).
package util

object Checks {
    @JvmStatic fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }

    @JvmStatic fun <T> checkNotNull(reference: T?): T = reference ?: throw NullPointerException()
}

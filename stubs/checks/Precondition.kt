// Stand-in for a library's precondition helper (checks.Precondition).
package checks

object Precondition {
    @JvmStatic fun <T> checkNotNull(reference: T?, message: Any): T = reference ?: throw NullPointerException(message.toString())
}

// Stand-in for a library's assertions (checks.Checks).
package checks

object Checks {
    @JvmStatic fun hardAssert(condition: Boolean, message: String, vararg args: Any?) {
        if (!condition) throw AssertionError(message.format(*args))
    }
}

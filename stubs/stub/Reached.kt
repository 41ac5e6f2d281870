// Not a library stand-in: the one record that stand-ins with nothing else to do share. A minified
// SDK member that no caller explains notes each call on the object it was handed.
package stub

open class Reached {
    val calls = mutableListOf<List<Any?>>()

    fun reach(vararg call: Any?) {
        calls.add(call.toList())
    }
}

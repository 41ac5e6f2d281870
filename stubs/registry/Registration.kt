// Stand-in for a library's listener registry (registry): Registration in its owner's list; Completer is kotlinx's CompletableDeferred.
package registry

typealias Completer = kotlinx.coroutines.CompletableDeferred<Any?>

class Registration(val owner: Owner, val token: Any?, val listener: Listener?) {
    var removed = false

    class Owner {
        val registrations = ArrayList<Registration>()
    }

    fun interface Listener {
        fun onRemoved(token: Any?)
    }
}

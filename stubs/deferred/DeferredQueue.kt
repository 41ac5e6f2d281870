// Stand-in for a player's queue of deferred items (deferred.DeferredQueue).
package deferred

class DeferredQueue {
    val pending = ArrayList<Any>()
    var current: Any? = null
}

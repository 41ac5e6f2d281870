// Stand-in for a library's cache states and actions (cache.CacheState, cache.Action, cache.ActionHandler).
package cache

sealed class CacheState(val version: Int = 0)

object EmptyState : CacheState()

class ErrorState : CacheState()

class ValueState(version: Int) : CacheState(version)

class FinalState : CacheState()

open class Action

interface ActionHandler {
    fun handle(input: Action): Any?
}

// Stand-in for a library's value flow (flow.ValueFlow, flow.ValueFlows), handed on to kotlinx MutableStateFlow.
package flow

import kotlinx.coroutines.flow.MutableStateFlow

typealias ValueFlow = MutableStateFlow<Any?>

object ValueFlows {
    @JvmStatic fun create(initial: Any?): ValueFlow = MutableStateFlow(initial)
}

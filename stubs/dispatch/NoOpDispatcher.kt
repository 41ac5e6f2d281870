// Stand-in for a minified SDK's do-nothing dispatcher (dispatch.NoOpDispatcher).
package dispatch

import yads.TypedDispatcher
import yads.TypedEvent

object NoOpDispatcher : TypedDispatcher {
    override fun dispatch(event: TypedEvent) {}
}

/*
 * Checks that ForwardingHandler passes a TypedEvent to its TypedDispatcher unchanged, uses
 * NoOpDispatcher when built without one, and fails with ClassCastException on a plain Event.
 */
package app.forward

import dispatch.NoOpDispatcher
import org.junit.Assert.assertSame
import org.junit.Test
import yads.Event
import yads.TypedDispatcher
import yads.TypedEvent

class ForwardingHandlerTest {
    @Test
    fun forwardsTypedEventsOnly() {
        val got = mutableListOf<TypedEvent>()
        val event = TypedEvent()
        ForwardingHandler(object : TypedDispatcher {
            override fun dispatch(event: TypedEvent) { got.add(event) }
        }).dispatch(event)
        assertSame(event, got.single())
        assertSame(NoOpDispatcher, ForwardingHandler().delegate)
        // With the default delegate, dispatching completes without error.
        ForwardingHandler().dispatch(event)
        try {
            ForwardingHandler().dispatch(Event())
            throw AssertionError("a plain Event was forwarded")
        } catch (expected: ClassCastException) {
        }
    }
}

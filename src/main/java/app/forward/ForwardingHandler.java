/*
 * Passes each received event on to a delegate dispatcher fixed at construction.
 */
package app.forward;

import dispatch.NoOpDispatcher;
import yads.Event;
import yads.EventHandler;
import yads.TypedDispatcher;
import yads.TypedEvent;

public final class ForwardingHandler implements EventHandler {
    // Held untyped; cast to TypedDispatcher when an event is forwarded.
    public final Object delegate;

    public ForwardingHandler() {
        this.delegate = NoOpDispatcher.INSTANCE;
    }

    public ForwardingHandler(TypedDispatcher delegate) {
        this.delegate = delegate;
    }

    /**
     * Casts are checked on each call, so a delegate or event of another type throws
     * ClassCastException here, not at construction.
     */
    @Override
    public void dispatch(Event event) {
        ((TypedDispatcher) delegate).dispatch((TypedEvent) event);
    }
}

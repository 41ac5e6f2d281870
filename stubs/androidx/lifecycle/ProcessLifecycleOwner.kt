// Stand-in for androidx.lifecycle's process lifecycle (lifecycle-process, an AAR), under the field
// names the minified callers read: b started count, c resumed count, d pause sent, e stop sent,
// g the registry whose c(event) moves the state and tells the observers.
package androidx.lifecycle

class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    private val observers = LinkedHashMap<LifecycleObserver, LifecycleEventObserver>()
    private var state = State.INITIALIZED
    override val currentState: State get() = state

    /** The observer is brought up to the current state at once, one event at a time. */
    override fun addObserver(observer: LifecycleObserver) {
        val adapted = Lifecycling.lifecycleEventObserver(observer)
        observers[observer] = adapted
        var reached = State.INITIALIZED
        while (reached < state) {
            val event = Event.upFrom(reached)!!
            adapted.onStateChanged(owner, event)
            reached = event.targetState
        }
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    fun c(event: Event) {
        state = event.targetState
        observers.values.toList().forEach { it.onStateChanged(owner, event) }
    }
}

class ProcessLifecycleOwner private constructor() : LifecycleOwner {
    @JvmField var b = 0
    @JvmField var c = 0
    @JvmField var d = true
    @JvmField var e = true
    @JvmField val g = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = g

    companion object {
        private val owner = ProcessLifecycleOwner()

        @JvmStatic fun get(): ProcessLifecycleOwner = owner
    }
}

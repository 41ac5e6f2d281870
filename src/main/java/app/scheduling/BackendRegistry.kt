package app.scheduling

/** The transport backends by name. */
class BackendRegistry(val backends: Map<String, Any>) {
    fun lookup(name: String) = backends[name]
}

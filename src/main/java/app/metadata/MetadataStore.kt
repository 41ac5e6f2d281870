package app.metadata

/** Keeps what is written for each session in [files], by "session/kind". */
open class MetadataStore {
    val files = HashMap<String, Any?>()

    fun writeUserId(sessionId: String, userId: String?) {
        files["$sessionId/user"] = userId
    }

    fun writeKeyData(sessionId: String, keys: Map<*, *>?, internal: Boolean) {
        files[if (internal) "$sessionId/internal-keys" else "$sessionId/keys"] = keys
    }

    fun writeRolloutState(sessionId: String, rollouts: List<*>) {
        files["$sessionId/rollouts"] = rollouts
    }
}

// Stand-in for a crash reporter's metadata store (metastore): what is written, by session id.
package metastore

class MetaDataStore {
    val userIds = HashMap<String, String?>()
    val keys = HashMap<String, Map<*, *>?>()
    val internalKeys = HashMap<String, Map<*, *>?>()

    fun writeUserId(sessionId: String, userId: String?) {
        userIds[sessionId] = userId
    }

    fun writeKeys(sessionId: String, keys: Map<*, *>?, isInternal: Boolean) {
        (if (isInternal) internalKeys else this.keys)[sessionId] = keys
    }
}

class KeysMap {
    val entries = HashMap<String, String>()
}

// Stand-in for a crash reporter's metadata store (metastore): the app's own MetadataStore under
// the name and the writeKeys call of its library callers.
package metastore

import app.metadata.MetadataStore

class MetaDataStore : MetadataStore() {
    fun writeKeys(sessionId: String, keys: Map<*, *>?, isInternal: Boolean) = writeKeyData(sessionId, keys, isInternal)
}

class KeysMap {
    val entries = HashMap<String, String>()
}

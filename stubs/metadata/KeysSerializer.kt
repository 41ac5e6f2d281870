// Stand-in for a crash reporter's custom keys writer (metadata.KeysSerializer).
package metadata

import metastore.KeysMap
import session.UserMetadata
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class KeysSerializer(val owner: UserMetadata, val isInternal: Boolean) {
    val keys = AtomicMarkableReference(KeysMap(), false)
    val queuedWrite = AtomicReference<Runnable?>()
}

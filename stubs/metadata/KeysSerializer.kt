// Stand-in for a crash reporter's custom keys writer (metadata.KeysSerializer): marked keys, the
// queued write, its owner and whether the keys are internal.
package metadata

import metastore.KeysMap
import session.UserMetadata
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class KeysSerializer(val owner: UserMetadata, val isInternal: Boolean) {
    val keys = AtomicMarkableReference(KeysMap(), false)
    val queuedWrite = AtomicReference<Runnable?>()
}

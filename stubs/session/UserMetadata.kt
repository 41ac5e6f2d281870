// Stand-in for a crash reporter's session metadata (session.UserMetadata).
package session

import metastore.MetaDataStore
import java.util.concurrent.atomic.AtomicMarkableReference

class UserMetadata(val sessionId: String, val store: MetaDataStore) {
    val userIdRef = AtomicMarkableReference<String?>(null, false)
}

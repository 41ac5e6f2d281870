package app.metadata

import java.util.concurrent.atomic.AtomicMarkableReference

/** The user's metadata: the [userId], written with the rest to [store]. */
class UserMetadataHolder(val store: MetadataStore) {
    val userId = AtomicMarkableReference<String?>(null, false)
}

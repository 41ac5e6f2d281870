package app.shared

/** Identifies a piece of work by its spec's id. */
data class WorkId(val workSpecId: String)

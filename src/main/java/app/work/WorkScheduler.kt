package app.work

/** Runs work: [schedule] takes work spec ids, [cancel] drops one. */
interface WorkScheduler {
    fun cancel(workSpecId: String)

    fun schedule(workSpecIds: List<String>)
}

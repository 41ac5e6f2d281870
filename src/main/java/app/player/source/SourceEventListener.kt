package app.player.source

/** Hears a media source's events. */
fun interface SourceEventListener {
    fun onEvent(index: Int, periodId: PeriodId, loadData: LoadData)
}

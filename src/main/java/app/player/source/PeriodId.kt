package app.player.source

/** Identifies a media period. */
class PeriodId

package app.player.source

/** The data a load event is about. */
class LoadData

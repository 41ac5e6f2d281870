package app.ads.media

/** What a player value event carries. */
class PlayerInfo

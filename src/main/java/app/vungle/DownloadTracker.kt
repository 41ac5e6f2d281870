package app.vungle

/** Follows an ad's asset downloads for the Vungle SDK. */
class DownloadTracker

package app.holder

/** Told when a video renderer shows its first frame or drops one. */
interface FrameListener {
    fun onFirstFrameRendered()

    fun onFrameDropped()
}
